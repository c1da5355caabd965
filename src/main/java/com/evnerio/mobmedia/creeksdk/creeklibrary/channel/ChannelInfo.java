/*
 * Holds an immutable pair of a channel id and a stream URL. GameLiveView builds one on each
 * channel tick and publishes it to the live view model.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.channel;

public class ChannelInfo {
    private final Long channelId;
    private final String url;

    public ChannelInfo(Long channelId, String url) {
        this.channelId = channelId;
        this.url = url;
    }

    public Long getChannelId() {
        return channelId;
    }

    public String getUrl() {
        return url;
    }
}
