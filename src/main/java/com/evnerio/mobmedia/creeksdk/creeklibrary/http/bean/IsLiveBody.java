/*
 * Builds the live status request body through setters. Gson writes the fields by name and, by
 * default, leaves out any field that was never set.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean;

public class IsLiveBody {
    private String gameToken;
    private String regionId;
    private Long userId;

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
