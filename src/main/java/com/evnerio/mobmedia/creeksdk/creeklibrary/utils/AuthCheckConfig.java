/*
 * Persists the auth check's switches and values, plus the SDK's init flag and last log upload
 * time, in a private SharedPreferences file. One instance is kept per application context. Every
 * setter writes one key with apply(), so reads in this process see the value at once while the
 * disk write happens later. Several stored keys differ from their setter names, so the key string,
 * not the method name, must stay stable for stored data to be read back.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored configuration: the switches and values of the last auth check, and its own
 * flags, in the app's SharedPreferences.
 */
public class AuthCheckConfig {
    private static final String PREFS_NAME = "gss_auth_check_config";
    /**
     * The keys that setAllFuncSwitch sets together. Each also has its own setter below, and the
     * spellings here must stay equal to the keys those setters use.
     */
    private static final String[] FUNC_SWITCHES = {"ChatMonitorSwitch", "ChatFuncSwitch",
            "TipFuncSwitch", "VideoFunctionOnoff", "GifFunctionOnoff", "TagGssFollowGuide"};
    /**
     * Guarded by the synchronized getInstance.
     */
    private static AuthCheckConfig sInstance;

    /**
     * Always the application context, so holding it never keeps an Activity alive.
     */
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private AuthCheckConfig(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AuthCheckConfig getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance is replaced only when a different application context arrives, so callers
        // passing any Activity of the same app share one instance.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new AuthCheckConfig(appContext);
        }
        return sInstance;
    }

    public void setAllFuncSwitch(boolean on) {
        // One editor batches all six keys into a single apply.
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : FUNC_SWITCHES) {
            editor.putBoolean(key, on);
        }
        editor.apply();
    }

    public boolean getGSSInited() {
        // False until setGSSInited(true) has been stored.
        return mPrefs.getBoolean("GSSInited", false);
    }

    public long getLatestUploadTime() {
        // 0 means no upload has been recorded; LoganHelper.upload stores the time after a
        // successful post.
        return mPrefs.getLong("LatestUploadTime", 0L);
    }

    public long getCheckLiveStatusInterval() {
        // Read with getLong, so the key must only ever be written by setCheckLiveStatusInterval's
        // putLong; a value stored as another type makes getLong throw ClassCastException.
        return mPrefs.getLong("CheckLiveStatusInterval", 0L);
    }

    public void setSystemMsg(String value) {
        // Under SharedPreferences rules a null value removes the key, and later reads get their
        // default.
        mPrefs.edit().putString("SystemMsg", value).apply();
    }

    public void setGiftEffectSwitch(int value) {
        mPrefs.edit().putInt("GiftEffectSwitch", value).apply();
    }

    public void setChatEffectSwitch(int value) {
        mPrefs.edit().putInt("ChatEffectSwitch", value).apply();
    }

    public void setChatInterval(int value) {
        mPrefs.edit().putInt("ChatInterval", value).apply();
    }

    public void setChatSwitch(int value) {
        mPrefs.edit().putInt("ChatSwitch", value).apply();
    }

    public void setChannelTickInterval(int value) {
        mPrefs.edit().putInt("ChannelTickInterval", value).apply();
    }

    public void setCheckLiveStatusInterval(long value) {
        // A long, to match AuthCheckBean's checkLiveStatusInterval field.
        mPrefs.edit().putLong("CheckLiveStatusInterval", value).apply();
    }

    public void setChatMonitorSwitch(boolean value) {
        mPrefs.edit().putBoolean("ChatMonitorSwitch", value).apply();
    }

    public void setChatFuncSwitch(boolean value) {
        mPrefs.edit().putBoolean("ChatFuncSwitch", value).apply();
    }

    public void setTipFuncSwitch(boolean value) {
        mPrefs.edit().putBoolean("TipFuncSwitch", value).apply();
    }

    public void setSchedulePageSwitch(int value) {
        // The stored key is spelled ScedulePageSwitch, and any reader must use that exact string.
        mPrefs.edit().putInt("ScedulePageSwitch", value).apply();
    }

    public void setGoldIcon(String value) {
        mPrefs.edit().putString("GoldIcon", value).apply();
    }

    public void setGoldName(String value) {
        mPrefs.edit().putString("GoldName", value).apply();
    }

    public void setSilverIcon(String value) {
        mPrefs.edit().putString("SilverIcon", value).apply();
    }

    public void setSilverName(String value) {
        mPrefs.edit().putString("SilverName", value).apply();
    }

    public void setGameCurrencyIconUrl(String value) {
        mPrefs.edit().putString("GameCurrencyIconUrl", value).apply();
    }

    public void setGameCurrencyName(String value) {
        mPrefs.edit().putString("GameCurrencyName", value).apply();
    }

    public void setSilverExSwitch(int value) {
        mPrefs.edit().putInt("SilverExSwitch", value).apply();
    }

    public void setGoldChargeMode(int value) {
        mPrefs.edit().putInt("GoldChargeMode", value).apply();
    }

    public void setGiftEntranceImg(String value) {
        mPrefs.edit().putString("GiftEntranceImg", value).apply();
    }

    public void setCoinsGuideImg(String value) {
        mPrefs.edit().putString("CoinsGuideImg", value).apply();
    }

    public void setSilversIcon(String value) {
        mPrefs.edit().putString("SilversIcon", value).apply();
    }

    public void setGoldsIcon(String value) {
        mPrefs.edit().putString("GoldsIcon", value).apply();
    }

    public void setGameCurrenciesIconUrl(String value) {
        mPrefs.edit().putString("GameCurrenciesIconUrl", value).apply();
    }

    public void setVideoFunctionOnoff(boolean value) {
        mPrefs.edit().putBoolean("VideoFunctionOnoff", value).apply();
    }

    public void setClientRankingIcon(String value) {
        // The stored key is spelled ClentRankingIcon, and any reader must use that exact string.
        mPrefs.edit().putString("ClentRankingIcon", value).apply();
    }

    public void setTagGssSerialsOnStatus(int value) {
        mPrefs.edit().putInt("TagGssSerialsOnStatus", value).apply();
    }

    public void setAppendComment(String value) {
        mPrefs.edit().putString("AppendComment", value).apply();
    }

    public void setGiftEntranceWebpImg(String value) {
        mPrefs.edit().putString("GiftEntranceWebpImg", value).apply();
    }

    public void setGifFunctionOnoff(boolean value) {
        // GifFunctionOnoff is also in FUNC_SWITCHES, so a later setAllFuncSwitch overwrites this
        // value.
        mPrefs.edit().putBoolean("GifFunctionOnoff", value).apply();
    }

    public void setTagGssFollowGuide(boolean value) {
        // TagGssFollowGuide is also in FUNC_SWITCHES, so a later setAllFuncSwitch overwrites this
        // value.
        mPrefs.edit().putBoolean("TagGssFollowGuide", value).apply();
    }

    public void setTagGssFollowWatchGuideDuration(int value) {
        mPrefs.edit().putInt("TagGssFollowWatchGuideDuration", value).apply();
    }

    public void setGSSInited(boolean value) {
        mPrefs.edit().putBoolean("GSSInited", value).apply();
    }

    public void setLatestUploadTime(long value) {
        // Epoch milliseconds, as LoganHelper.upload passes System.currentTimeMillis().
        mPrefs.edit().putLong("LatestUploadTime", value).apply();
    }
}
