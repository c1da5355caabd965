/*
 * Holds the live status payload. Gson fills it by field name, so an absent boolean reads false and
 * an absent string reads null.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean;

public class IsLiveBean {
    private boolean live;
    private boolean red;
    private String streamerID;
    private String streamerAvatar;

    public boolean getLive() {
        return live;
    }

    public boolean getRed() {
        return red;
    }

    public String getStreamerID() {
        return streamerID;
    }

    public String getStreamerAvatar() {
        return streamerAvatar;
    }
}
