/*
 * Holds one string that Gson fills from the JSON key live_data.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean;

public class EnvBean {
    private String live_data;

    public String getLive_data() {
        return live_data;
    }
}
