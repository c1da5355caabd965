/*
 * Holds an immutable request to play a video: its URL, its name and two int flags.
 * SinglePlayerWithJumpView.showAndPlay takes closeEnable and autoClose as booleans, so a caller
 * must convert these ints before passing them on.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean;

public class OpenVideoMethod {
    private final String url;
    private final String videoName;
    private final int closeEnable;
    private final int autoClose;

    public OpenVideoMethod(String url, String videoName, int closeEnable, int autoClose) {
        this.url = url;
        this.videoName = videoName;
        this.closeEnable = closeEnable;
        this.autoClose = autoClose;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getCloseEnable() {
        return closeEnable;
    }

    public int getAutoClose() {
        return autoClose;
    }
}
