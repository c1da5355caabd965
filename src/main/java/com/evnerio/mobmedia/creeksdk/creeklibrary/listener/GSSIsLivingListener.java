/*
 * Passes its implementer a region id, an avatar, a living flag and a stream id.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.listener;

public interface GSSIsLivingListener {
    void isLiving(String regionId, String avatar, boolean isLiving, String streamId);
}
