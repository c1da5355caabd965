/*
 * Holds the nickname and avatar strings from the login payload's userInfo object.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean;

public class UserInfoBean {
    private String nickName;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
