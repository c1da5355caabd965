/*
 * Passes one boolean to its implementer, saying whether the reddot is shown.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.listener;

public interface GSSReddotListener {
    void showReddot(boolean show);
}
