/*
 * Holds the login payload: the suid value, the access token that GameLiveView stores in GSSLib,
 * and the user's profile.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean;

public class AuthBean {
    private Long suid;
    private String accessToken;
    private UserInfoBean userInfo;

    public Long getSuid() {
        return suid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
