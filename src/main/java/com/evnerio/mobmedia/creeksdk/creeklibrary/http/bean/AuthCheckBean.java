/*
 * Holds the auth check payload, which Gson fills from the server's JSON by field name; it exposes
 * only getters. Some switches are ints and others are booleans, so code that copies them into
 * AuthCheckConfig must keep each type. Several AuthCheckConfig setter names differ from the
 * getters here, as with scheduleOnoff and setSchedulePageSwitch.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean;

import com.google.gson.JsonObject;

public class AuthCheckBean {
    private String systemMsg;
    /**
     * The int switches read 0 when the JSON key is absent, because Gson leaves primitive fields at
     * their defaults.
     */
    private int giftEffectSwitch;
    private int chatEffectSwitch;
    private int chatInterval;
    private int chatSwitch;
    private int channelTickInterval;
    /**
     * A long, unlike the other intervals; AuthCheckConfig stores it with putLong and reads it back
     * with a default of 0.
     */
    private long checkLiveStatusInterval;
    /**
     * Gson needs JSON true or false for the boolean fields; a numeric 0 or 1 in the JSON fails
     * parsing with a JsonSyntaxException.
     */
    private boolean chatMonitorOnoff;
    private boolean chatFunctionOnoff;
    private boolean tipsFunctionOnoff;
    /**
     * An int rather than a boolean, unlike the other on/off flags above.
     */
    private int scheduleOnoff;
    /**
     * The icon and name strings stay null when their keys are absent, so readers must handle null.
     */
    private String goldIcon;
    private String goldName;
    private String silverIcon;
    private String silverName;
    private String gameCurrencyIcon;
    private String gameCurrencyName;
    private int silverExchangeOnoff;
    private int goldRechargeMode;
    private String tipsEntranceIcon;
    private String tipsCoinsGuideImg;
    private String silversIcon;
    private String goldsIcon;
    private String gameCurrenciesIcon;
    private boolean videoFunctionOnoff;
    private String clientRankingIconGuide;
    private int serialsFunctionOnoff;
    private String appendComment;
    private String tipsEntranceWebp;
    private boolean stickerFunctionOnoff;
    private boolean guideToFollowFunctionOnoff;
    /**
     * An int count. It is stored by AuthCheckConfig.setTagGssFollowWatchGuideDuration.
     */
    private int guideToFollowWatchDuration;
    /**
     * Kept as a raw JsonObject tree and not mapped to a typed class, so its keys are read only by
     * the code that consumes it; LiveCheckConfig stores it through its own update call.
     */
    private JsonObject barrageConfig;

    public String getSystemMsg() {
        return systemMsg;
    }

    public int getGiftEffectSwitch() {
        return giftEffectSwitch;
    }

    public int getChatEffectSwitch() {
        return chatEffectSwitch;
    }

    public int getChatInterval() {
        return chatInterval;
    }

    public int getChatSwitch() {
        return chatSwitch;
    }

    public int getChannelTickInterval() {
        return channelTickInterval;
    }

    public long getCheckLiveStatusInterval() {
        return checkLiveStatusInterval;
    }

    public boolean isChatMonitorOnoff() {
        return chatMonitorOnoff;
    }

    public boolean isChatFunctionOnoff() {
        return chatFunctionOnoff;
    }

    public boolean isTipsFunctionOnoff() {
        return tipsFunctionOnoff;
    }

    public int getScheduleOnoff() {
        return scheduleOnoff;
    }

    public String getGoldIcon() {
        return goldIcon;
    }

    public String getGoldName() {
        return goldName;
    }

    public String getSilverIcon() {
        return silverIcon;
    }

    public String getSilverName() {
        return silverName;
    }

    public String getGameCurrencyIcon() {
        return gameCurrencyIcon;
    }

    public String getGameCurrencyName() {
        return gameCurrencyName;
    }

    public int getSilverExchangeOnoff() {
        return silverExchangeOnoff;
    }

    public int getGoldRechargeMode() {
        return goldRechargeMode;
    }

    public String getTipsEntranceIcon() {
        return tipsEntranceIcon;
    }

    public String getTipsCoinsGuideImg() {
        return tipsCoinsGuideImg;
    }

    public String getSilversIcon() {
        return silversIcon;
    }

    public String getGoldsIcon() {
        return goldsIcon;
    }

    public String getGameCurrenciesIcon() {
        return gameCurrenciesIcon;
    }

    public boolean isVideoFunctionOnoff() {
        return videoFunctionOnoff;
    }

    public String getClientRankingIconGuide() {
        return clientRankingIconGuide;
    }

    public int getSerialsFunctionOnoff() {
        return serialsFunctionOnoff;
    }

    public String getAppendComment() {
        return appendComment;
    }

    public String getTipsEntranceWebp() {
        return tipsEntranceWebp;
    }

    public boolean isStickerFunctionOnoff() {
        return stickerFunctionOnoff;
    }

    public boolean isGuideToFollowFunctionOnoff() {
        return guideToFollowFunctionOnoff;
    }

    public int getGuideToFollowWatchDuration() {
        return guideToFollowWatchDuration;
    }

    public JsonObject getBarrageConfig() {
        return barrageConfig;
    }
}
