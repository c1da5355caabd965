/*
 * Declares a callback that receives one video message string.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary;

public interface GSSLiveListener {
    void sendVideoMessage(String message);
}
