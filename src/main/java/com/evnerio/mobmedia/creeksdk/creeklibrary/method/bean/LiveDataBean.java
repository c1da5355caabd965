/*
 * Holds four URLs, an environment name and a public key, which Gson fills from JSON keys of the
 * same names. The field names must match those keys exactly, upper-case spelling included, or the
 * fields stay null.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean;

public class LiveDataBean {
    private String DATA_URL;
    private String LOGAN_URL;
    private String H5_BASE_URL;
    private String BASE_URL;
    private String env;
    private String pubKey;

    public String getDATA_URL() {
        return DATA_URL;
    }

    public String getLOGAN_URL() {
        return LOGAN_URL;
    }

    public String getH5_BASE_URL() {
        return H5_BASE_URL;
    }

    public String getBASE_URL() {
        return BASE_URL;
    }

    public String getEnv() {
        return env;
    }

    public String getPubKey() {
        return pubKey;
    }
}
