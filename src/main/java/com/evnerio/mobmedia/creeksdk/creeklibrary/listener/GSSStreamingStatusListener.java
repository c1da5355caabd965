/*
 * Passes its implementer each GSSLib.StreamingStatus value, such as those GameLiveView sets.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.listener;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;

public interface GSSStreamingStatusListener {
    void statusListener(GSSLib.StreamingStatus status);
}
