/*
 * Passes its implementer each GSSLib.InitStatus value that is reported.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.listener;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;

public interface GSSStatusListener {
    void statusListener(GSSLib.InitStatus status);
}
