/*
 * Holds the immutable text that GameLiveView.showGameWarning shows in its warning banner.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean;

public class WarningBean {
    private final String content;

    public WarningBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
