/*
 * Keeps the latest auth check payload and barrage config in memory, in one process-wide instance.
 * Each update just replaces the old reference, and nothing is persisted.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthCheckBean;
import com.google.gson.JsonObject;

/**
 * Keeps the live check data and the barrage config of the last successful auth check.
 */
public class LiveCheckConfig {
    private static final LiveCheckConfig sInstance = new LiveCheckConfig();

    private AuthCheckBean mCheckData;
    /**
     * Set by its own call, separately from mCheckData, although AuthCheckBean also carries a
     * barrage config.
     */
    private JsonObject mBarrageConfig;

    public static LiveCheckConfig getInstance() {
        return sInstance;
    }

    public void updateCheckDataInfo(AuthCheckBean bean) {
        mCheckData = bean;
    }

    public void updateBarrageConfigInfo(JsonObject barrageConfig) {
        mBarrageConfig = barrageConfig;
    }
}
