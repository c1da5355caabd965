/*
 * The JSON body of the auth check request, with public fields that Gson serializes by name.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean;

public class AuthCheckBody {
    public String regionID;
    public String secret;
    public String abFactor;
}
