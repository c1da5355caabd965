/*
 * Static entry point of an SDK that overlays live game streaming on a host app, with every piece
 * of state kept in static fields shared by all callers. initWithKey checks its arguments, picks
 * server endpoints from an optional JSON environment string, resets the streaming state and starts
 * an asynchronous auth check. When that check succeeds, the server switches are stored in
 * AuthCheckConfig, the init status becomes Inited and a self-rescheduling live-status poll starts
 * on sHandler. openGameStreamingWithGameToken then adds a full-screen GameLiveView, guarded by
 * sLock, and closeGameStreaming removes it and clears the shared view models and thread pool.
 * Status changes are pushed to the registered listeners, and a separate pair of methods shows and
 * removes a standalone video player view.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelStore;

import com.evnerio.mobmedia.creeksdk.creeklibrary.channel.ChannelInfo;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.RequestClient;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.SignatureUtils;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.api.AuthApi;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthCheckBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthCheckBody;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.BaseModel;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.IsLiveBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.IsLiveBody;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.UserInfoBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.listener.GSSBillingRequestListener;
import com.evnerio.mobmedia.creeksdk.creeklibrary.listener.GSSIsLivingListener;
import com.evnerio.mobmedia.creeksdk.creeklibrary.listener.GSSReddotListener;
import com.evnerio.mobmedia.creeksdk.creeklibrary.listener.GSSStatusListener;
import com.evnerio.mobmedia.creeksdk.creeklibrary.listener.GSSStreamingStatusListener;
import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.EnvBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.LiveDataBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.OpenVideoMethod;
import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.ProductBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.WarningBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.ui.page.GameLiveView;
import com.evnerio.mobmedia.creeksdk.creeklibrary.ui.video.SinglePlayerWithJumpView;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.AuthCheckConfig;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.BIEventHelper;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.DeviceUtils;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.DialogManager;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.GsonUtils;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.LanguageUtils;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.LiveCheckConfig;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.LogHelper;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.LoganHelper;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.RequestUtils;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.threadpool.ThreadPool;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so a process holds one SDK session at a time, and a second initWithKey
 * overwrites the values stored by the first.
 */
public class GSSLib {
    private static final String TAG = GSSLib.class.getSimpleName();
    /**
     * Cleared in closeGameStreaming, so any view model kept here lasts from opening a stream until
     * it is closed.
     */
    public static final ViewModelStore globalViewModelStore = new ViewModelStore();

    private static String sRegionId; //SDK接入方名称
    private static String sLanguage; //用以标识语种，eg. en-US;
    private static String sGameAccessToken; //游戏通用accessToken
    private static String sAccessToken; //用户accessToken
    private static String sPkgChannel; //接入App的渠道包
    private static Locale sLocale;
    private static GameLiveView mLiveInstance;
    private static GSSStatusListener sStatusListener;
    private static GSSStreamingStatusListener sStreamingStatusListener;
    private static String sBundleID;
    /**
     * Starts as an empty string rather than null, so the first TextUtils.equals check in
     * requestIsLive against a non-empty streamer ID counts as a change.
     */
    private static String sLatestStreamId = "";
    private static String sUserAvatar = "";
    private static String sStreamId;
    private static GSSIsLivingListener sIsLivingListener;
    /**
     * Three states: null means no poll result has been reported since the last initWithKey, which
     * forces the next result through to the living listener whatever its value.
     */
    private static Boolean sIsLive;

    private static GSSReddotListener sReddotListener;
    /**
     * Null works like sIsLive: it forces the first red-dot result to reach the listener, and
     * initWithKey resets it to null.
     */
    private static Boolean sShowRedpoint;
    private static GSSBillingRequestListener sBillingListener;

    private static GSSGameStoreRequestListener sGameStoreRequestListener;

    /**
     * Message code of the live-status poll; sendIsLiveMsg removes any pending copy before queuing
     * a new one, so at most one poll is waiting at any time.
     */
    private static final int IS_LIVE_MSG = 26214;

    public static String path;
    public static String DATA_URL;
    public static String BASE_URL;
    public static String H5_BASE_URL;
    public static String LOGAN_URL;
    /**
     * Written by openGameStreamingWithGameToken on each call that gets past the init and activity
     * checks.
     */
    public static Rect mEntryPos;
    static Map<String, ProductBean> sDefaultProductMap;
    public static final String PATH_RANK_TYPE = "4000";
    private static SinglePlayerWithJumpView singlePlayerWithJumpView;
    /**
     * Written only through setInitStatus, which also notifies sStatusListener.
     */
    static InitStatus sCurrentStatus = InitStatus.GSS_InitStatus_None;
    /**
     * Keeps "pro" unless a gameEnv live_data block parses, and in that case the value is also
     * appended to the bundle ID.
     */
    public static String ENV = "pro";
    public static String PUB_KEY;
    public static LiveDataBean sEnvBean;
    public static StreamingStatus sCurrentStreamingStatus = StreamingStatus.GSS_StreamingStatus_None;
    /**
     * Locked when openGameStreamingWithGameToken creates a new live view and released in
     * clearLiveView. Because a ReentrantLock belongs to the thread that locked it, the release
     * only happens when clearLiveView runs on that same thread.
     */
    private final static ReentrantLock sLock = new ReentrantLock();

    /**
     * Bound to the looper of the thread that first loads this class. Objects.requireNonNull throws
     * there if that thread has no looper, so GSSLib must first be touched from a looper thread
     * such as the main thread.
     */
    private static final Handler sHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the Context that sendIsLiveMsg stored, and requestIsLive queues the next
            // message, which closes the polling loop.
            if (msg.what == IS_LIVE_MSG) {
                Context context = (Context) msg.obj;
                // periodic live status check
                requestIsLive(context);
            }
        }
    };

    /**
     * Set through setStreamingStatus. Float and Audio also change how the live view's background
     * and warning are shown.
     */
    public enum StreamingStatus {
        GSS_StreamingStatus_None,
        GSS_StreamingStatus_Authed,
        GSS_StreamingStatus_Auth_Fail,
        GSS_StreamingStatus_Video,
        GSS_StreamingStatus_Audio,
        GSS_StreamingStatus_Float,
        GSS_StreamingStatus_Closed
    }

    public enum InitStatus {
        GSS_InitStatus_None,    //默认状态
        GSS_InitStatus_Inited, // Successfully inited
        GSS_InitStatus_Failed,  // Failed to init
    }

    /**
     * Returns 0L while no successful login result sits in the home view model, so requestIsLive
     * sends user ID 0 before login or after closeGameStreaming.
     */
    public static Long getsSUid() {
        // check
        AuthBean authBean = getAuthBean();
        if (authBean == null) {
            return 0L;
        } else {
            return authBean.getSuid();
        }
    }

    /**
     * Returns null both when no map has been set and when the key is absent.
     */
    public static ProductBean getProductMap(String productKey) {
        if (sDefaultProductMap == null) return null;
        else return sDefaultProductMap.get(productKey);
    }

    public static void setProductMap(Map<String, ProductBean> productBeanMap) {
        sDefaultProductMap = productBeanMap;
    }

    /**
     * Returns the same value as getLanguage.
     */
    public static String geLanguage() {
        return sLanguage;
    }

    /**
     * Falls back lazily to the device default locale until initWithKey replaces it with the result
     * of newLocale.
     */
    public static Locale getLocale() {
        if (sLocale == null) {
            sLocale = Locale.getDefault();
        }
        return sLocale;
    }

    public static String getStreamId() {
        return sStreamId;
    }

    public static String getPkgChannel() {
        return sPkgChannel;
    }

    /**
     * A null value, meaning no poll result has been recorded yet, reads as false.
     */
    static boolean getIsLive() {
        return sIsLive == null ? false : sIsLive;
    }

    public static String getLanguage() {
        return sLanguage;
    }

    public static String getGameAccessToken() {
        return sGameAccessToken;
    }


    /**
     * Every early return below sets the status to None and flushes logs through LoganHelper.f().
     * sStatusListener is only replaced further down, so a rejected call notifies the listener from
     * the previous init, or no one.
     */
    public static void initWithKey(final Context context, final String key, final String gameToken,
                                   final String gameEnv, final String pkgChannel,
                                   final String regionId, final String abFactor,
                                   final String language,
                                   GSSStatusListener statusListener) {
        LogHelper.i(TAG, "initWithKey:");
        // The checks run in a fixed order: context, language, key, region, abFactor, game token.
        // The first one that fails decides the reported reason.
        if (context == null) {
            setInitStatus(InitStatus.GSS_InitStatus_None);
            LoganHelper.GssModuleReport("InitWithKey", "ERROR - Context is null");
            LoganHelper.f();
            return;
        }
        if (TextUtils.isEmpty(language)) {
            setInitStatus(InitStatus.GSS_InitStatus_None);
            LoganHelper.GssModuleReport("InitWithKey", "LanguageError");
            LoganHelper.f();
            return;
        }
        if (TextUtils.isEmpty(key)) {
            setInitStatus(InitStatus.GSS_InitStatus_None);
            LoganHelper.GssModuleReport("InitWithKey", "AppKeyError");
            LoganHelper.f();
            return;
        }
        if (TextUtils.isEmpty(regionId)) {
            setInitStatus(InitStatus.GSS_InitStatus_None);
            LoganHelper.GssModuleReport("InitWithKey", "RegionIDError");
            LoganHelper.f();
            return;
        }
        if (TextUtils.isEmpty(abFactor)) {
            setInitStatus(InitStatus.GSS_InitStatus_None);
            LoganHelper.GssModuleReport("InitWithKey", "ABFactorError");
            LoganHelper.f();
            return;
        }
        if (TextUtils.isEmpty(gameToken)) {
            setInitStatus(InitStatus.GSS_InitStatus_None);
            LoganHelper.GssModuleReport("OpenGameStreaming", "GameTokenError");
            LoganHelper.f();
            return;
        }
        // The endpoints are set to defaults before gameEnv is read, so an empty or unparsable
        // environment still leaves every URL set.
        sPkgChannel = pkgChannel;
        DATA_URL = "https://data.vendor.example/sdk/online";
        LOGAN_URL = "https://logan.vendor.example";
        H5_BASE_URL = "https://www.vendor.example";
        BASE_URL = "https://api-fast.vendor.example";
        // If this returns null, init stops at the bundle ID check below, after the token, region,
        // language and listener have already been stored.
        sBundleID = DeviceUtils.getPackageInfo(context);
        // There are three outcomes. An empty gameEnv clears sEnvBean and keeps the defaults. A
        // gameEnv without a usable live_data keeps the defaults and empties PUB_KEY. A live_data
        // that parses supplies every endpoint, ENV and PUB_KEY.
        if (TextUtils.isEmpty(gameEnv)) {
            sEnvBean = null;
            LogHelper.e(TAG, "Game Env is empty, fallback to ptr as default.");
            LoganHelper.w("GameEnv: param is empty!");
        } else {
            // The parse has two levels: gameEnv is JSON whose live_data field is a string that is
            // parsed again, into LiveDataBean.
            EnvBean env = GsonUtils.json2Bean(gameEnv, EnvBean.class);
            String liveData = env == null ? null : env.getLive_data();
            if (TextUtils.isEmpty(liveData)) {
                DATA_URL = "https://data.vendor.example/sdk/online";
                LOGAN_URL = "https://logan.vendor.example";
                H5_BASE_URL = "https://www.vendor.example";
                BASE_URL = "https://api-fast.vendor.example";
                PUB_KEY = "";
                LoganHelper.w("GameEnv: failed to parse gameEnv [" + gameEnv +"]");
            } else {
                // If live_data is non-empty but does not parse, only a warning is logged and the
                // default URLs set above remain.
                sEnvBean = GsonUtils.json2Bean(liveData, LiveDataBean.class);
                if (sEnvBean != null) {
                    DATA_URL = sEnvBean.getDATA_URL();
                    LOGAN_URL = sEnvBean.getLOGAN_URL();
                    H5_BASE_URL = sEnvBean.getH5_BASE_URL();
                    BASE_URL = sEnvBean.getBASE_URL();
                    ENV = sEnvBean.getEnv();
                    PUB_KEY = sEnvBean.getPubKey();
                    // For example, bundle "com.sample.game" with ENV "test" becomes
                    // "com.sample.game-test".
                    sBundleID = sBundleID + "-" + ENV;
                    LogHelper.e(TAG, "Game Env - " + ENV + ", is set successfully!");
                } else {
                    LoganHelper.w("GameEnv: failed to parse gameEnv - livedata [" + gameEnv +"]");
                }
            }
        }
        sGameAccessToken = gameToken;

        BIEventHelper.getInstance().updateGoogleClientInfo(context.getApplicationContext());

        // close current streaming, if you re-login in streaming mode
        if (sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Audio
                || sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Video
                || sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Auth_Fail
                || sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Float
        ) {
            // An active or half-open session from an earlier login is closed before the streaming
            // state is reset below.
            LoganHelper.GssModuleReport("InitWithKey", "ReInit");
            closeGameStreaming();
        }
        // The old streaming listener still receives this None status, because it is only dropped
        // on the next line.
        setStreamingStatus(StreamingStatus.GSS_StreamingStatus_None);
        sStreamingStatusListener = null;
        // Both cached poll results are cleared, so the first poll after this init reports to the
        // listeners whatever their earlier values were.
        sIsLive = null;
        sShowRedpoint = null;

        sRegionId = regionId;
        sLanguage = language;
        sStatusListener = statusListener;
        // newLocale calls toLowerCase on its argument, which is safe here only because the
        // empty-language check above already returned on null.
        sLocale = newLocale(sLanguage);

        if (sBundleID == null) {
            setInitStatus(InitStatus.GSS_InitStatus_None);
            LoganHelper.GssModuleReport("InitWithKey", "BundleIDError");
            LoganHelper.f();
            return;
        }
        // The app key is masked as "***" in this report, and only its MD5 leaves the method,
        // through requestAuthCheck.
        LoganHelper.GssModuleReport("InitWithKey", "SUCCESS -- Bundle = " + getBundleID() + ", abFactor = " + abFactor + ", Key = ***, Region = " + sRegionId + ", Lang = " + sLanguage + ", GSS ver. = GSS=" + DeviceUtils.getSDKversionName() + "(" + DeviceUtils.getSDKversionCode() + "), Android = " + DeviceUtils.getAndroidVersion());
        // Cancels any poll left from a previous init. Polling restarts only when the auth check
        // below succeeds.
        sHandler.removeMessages(IS_LIVE_MSG);
        // request auth check info which is asynchronously
        requestAuthCheck(context, sRegionId, abFactor, SignatureUtils.getMd5ByString(key));
        // enable all function switches
        AuthCheckConfig.getInstance(context).setAllFuncSwitch(true);
        // report remained logan-logs
        if (AuthCheckConfig.getInstance(context).getGSSInited()) {
            // Runs only on re-inits, because the flag read here is set right after, on the first
            // init.
            loganUpdate(context);
        }
        // set the flag which means the first GSSInit completed
        AuthCheckConfig.getInstance(context).setGSSInited(true);
    }

    /**
     * Uploads pending logs when the last upload is more than 1000*60*60 = 3,600,000 ms old. For
     * example, an upload 90 minutes ago gives 5,400,000, which is greater, so the upload runs; one
     * 30 minutes ago gives 1,800,000, which is not, so nothing is sent.
     */
    private static void loganUpdate(Context context) {
        // report remained data
        long timeLoganSend = AuthCheckConfig.getInstance(context).getLatestUploadTime();
        long nd = System.currentTimeMillis() - timeLoganSend;
        if (nd > 1000 * 60 * 60) {
            LoganHelper.upload(context);
        }
    }

    /**
     * The status is always stored, but the callback and the log reports happen only while a
     * listener is registered.
     */
    static void setInitStatus(InitStatus status) {
        sCurrentStatus = status;
        if (sStatusListener != null) {
            sStatusListener.statusListener(sCurrentStatus);
            LoganHelper.GssModuleReport("InitStatusChanged", sCurrentStatus.name());
            LogHelper.i(TAG, "  ----   current init status : " + sCurrentStatus.name());
        }
    }

    /**
     * Beyond storing and reporting the status, this also changes the live view. Float removes its
     * background so the content behind it shows through, and any other status puts the loading
     * background back only when none is set. Float and Audio both clear the game warning by
     * passing null.
     */
    public static void setStreamingStatus(StreamingStatus status) {
        sCurrentStreamingStatus = status;
        if (sStreamingStatusListener != null) {
            sStreamingStatusListener.statusListener(sCurrentStreamingStatus);
            LoganHelper.GssModuleReport("StreamingStatusChanged", sCurrentStreamingStatus.name());
            LogHelper.i(TAG, "  ----   current stream status : " + sCurrentStreamingStatus.name());
        }
        if (sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Float && mLiveInstance != null) {
            mLiveInstance.setBackground(null);
        } else if (mLiveInstance != null && mLiveInstance.getBackground() == null) {
            mLiveInstance.setBackgroundResource(R.drawable.gss_resun_full_screen_loading_bg);
        }
        if (sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Float || sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Audio) {
            showGameWarningStatus(null);
        }
    }

    /**
     * Matching ignores case and accepts a hyphen or an underscore. For example, "ZH_TW" lowercases
     * to "zh_tw" and gives TRADITIONAL_CHINESE, while "fr-FR" and a bare "zh" both fall to
     * ENGLISH. A null argument throws.
     */
    static Locale newLocale(String language) {
        switch (language.toLowerCase(Locale.ENGLISH)) {
            case "zh-cn":
            case "zh_cn":
                return Locale.SIMPLIFIED_CHINESE;
            case "zh-tw":
            case "zh_tw":
                return Locale.TRADITIONAL_CHINESE;
            case "es-es":
            case "es_es":
            case "es":
                return new Locale("es", "ES");
            case "de-de":
            case "de_de":
            case "de":
                return Locale.GERMANY;
            case "ru-ru":
            case "ru_ru":
            case "ru":
                return new Locale("ru", "RU");
            default:
                return Locale.ENGLISH;
        }
    }

    public static String getBundleID() {
        return sBundleID;
    }

    public static String getAccessToken() {
        return sAccessToken;
    }

    public static void setAccessToken(String newAccessToken) {
        sAccessToken = newAccessToken;
    }

    public static InitStatus getCurrentInitStatus() {
        return sCurrentStatus;
    }

    public static StreamingStatus getCurrentStreamingStatus() {
        return sCurrentStreamingStatus;
    }

    static GSSStatusListener getStatusListener() {
        return sStatusListener;
    }

    static GSSStreamingStatusListener getStreamingStatusListener() {
        return sStreamingStatusListener;
    }

    public static void setStreamId(String streamId) {
        sStreamId = streamId;
    }

    /**
     * Copies the auth check response into the AuthCheckConfig and LiveCheckConfig singletons; bean
     * must be non-null, which the caller checks. The check-live-status interval stored here is
     * later read by sendIsLiveMsg as a number of seconds.
     */
    private static void setAuthCheckInfo(Context context, AuthCheckBean bean) {
        AuthCheckConfig config = AuthCheckConfig.getInstance(context);

        // init functional switchs
        config.setSystemMsg(bean.getSystemMsg());
        config.setGiftEffectSwitch(bean.getGiftEffectSwitch());
        config.setChatEffectSwitch(bean.getChatEffectSwitch());
        config.setChatInterval(bean.getChatInterval());

        // messages functional switches
        config.setChatSwitch(bean.getChatSwitch());

        // live channel tick switch
        config.setChannelTickInterval(bean.getChannelTickInterval());

        // live status checker interval
        config.setCheckLiveStatusInterval(bean.getCheckLiveStatusInterval());

        // chat menu functional switches
        config.setChatMonitorSwitch(bean.isChatMonitorOnoff());
        config.setChatFuncSwitch(bean.isChatFunctionOnoff());
        config.setTipFuncSwitch(bean.isTipsFunctionOnoff());
        config.setSchedulePageSwitch(bean.getScheduleOnoff());

        // Currency names and icons from the server are stored as received, with no checks in this
        // method.
        config.setGoldIcon(bean.getGoldIcon());
        config.setGoldName(bean.getGoldName());
        config.setSilverIcon(bean.getSilverIcon());
        config.setSilverName(bean.getSilverName());
        config.setGameCurrencyIconUrl(bean.getGameCurrencyIcon());
        config.setGameCurrencyName(bean.getGameCurrencyName());
        config.setSilverExSwitch(bean.getSilverExchangeOnoff());
        config.setGoldChargeMode(bean.getGoldRechargeMode());
        config.setGiftEntranceImg(bean.getTipsEntranceIcon());
        config.setCoinsGuideImg(bean.getTipsCoinsGuideImg());
        config.setSilversIcon(bean.getSilversIcon());
        config.setGoldsIcon(bean.getGoldsIcon());
        config.setGameCurrenciesIconUrl(bean.getGameCurrenciesIcon());

        config.setVideoFunctionOnoff(bean.isVideoFunctionOnoff());
        config.setClientRankingIcon(bean.getClientRankingIconGuide());
        config.setTagGssSerialsOnStatus(bean.getSerialsFunctionOnoff());
        config.setAppendComment(bean.getAppendComment());
        config.setGiftEntranceWebpImg(bean.getTipsEntranceWebp());
        config.setGifFunctionOnoff(bean.isStickerFunctionOnoff());

        // guide to follow
        config.setTagGssFollowGuide(bean.isGuideToFollowFunctionOnoff());
        config.setTagGssFollowWatchGuideDuration(bean.getGuideToFollowWatchDuration());

        // live check config data
        LiveCheckConfig.getInstance().updateCheckDataInfo(bean);
        // barrage config info
        LiveCheckConfig.getInstance().updateBarrageConfigInfo(bean.getBarrageConfig());
    }

    /**
     * 进行授权校验
     *
     * @param context   GSS上下文
     * @param regionID  接入方的regionId
     * @param abFactor  AB测试因子
     * @param secret    接入方key经SignatureUtils.getMd5ByString计算后的值
     */
    private static void requestAuthCheck(Context context, String regionID, String abFactor, String secret) {
        // secret carries the MD5 of the app key computed by initWithKey, never the raw key.
        AuthCheckBody body = new AuthCheckBody();
        body.regionID = regionID;
        body.secret = secret;
        body.abFactor = abFactor;

        RequestClient.getApi(AuthApi.class, context).authCheck(body).enqueue(new Callback<BaseModel<AuthCheckBean>>() {
            @Override
            public void onResponse(Call<BaseModel<AuthCheckBean>> call, Response<BaseModel<AuthCheckBean>> response) {
                // Timing and trace headers are read from the raw HTTP response. The header
                // defaults "" and "0" apply when the server omits them.
                String logId = response.raw().header("x-logid","");
                long duration = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis();
                String cost = response.raw().header("x-cost","0");
                LoganHelper.DataStoreModuleReport("AuthCheck", " TotalCost = " + duration + ", x-cost = " + cost + ", x-logid = " + logId);
                // There are three outcomes. Success with data marks the SDK Inited. A business
                // error or HTTP error marks it Failed. Success with null data only logs, leaving
                // the init status as it was with no listener call.
                if (response.isSuccessful() && response.body() != null) {
                    BaseModel<AuthCheckBean> baseModel = response.body();
                    if (baseModel.isSuccess()) {
                        AuthCheckBean authCheckBean = baseModel.getData();
                        if (authCheckBean == null) {
                            LogHelper.e(TAG, "authCheck() AuthCheckBean is null");
                            debugToastShort(context, LanguageUtils.getInstance().getString("gss_res_data_is_null"));
                            //AuthCheckBean is null.
                            LoganHelper.DataStoreModuleReport("AuthCheck", "Error: Data is Null");
                        } else {
                            // if auth success, save the auth info
                            // and set the initial GSS status to Inited
                            setAuthCheckInfo(context, authCheckBean);
                            // The order matters. The config is stored before Inited so a listener
                            // reacting to Inited sees it, and Inited is set before requestIsLive,
                            // which returns at once unless the status is Inited.
                            setInitStatus(InitStatus.GSS_InitStatus_Inited);
                            // app could then check whether someone is living
                            requestIsLive(context);
                            LoganHelper.DataStoreModuleReport("AuthCheck", "Success-logId-" + logId);
                        }
                    } else {
                        LogHelper.e(TAG, baseModel.getMessage());
                        debugToastShort(context, baseModel.getMessage());
                        // if auth failed, set the init status to error
                        setInitStatus(InitStatus.GSS_InitStatus_Failed);
                        LoganHelper.DataStoreModuleReport("AuthCheck", "Error- " + baseModel.getMessage());
                    }
                } else {
                    LogHelper.e(TAG, response.message());
                    debugToastShort(context, response.message());
                    // if auth failed, set the init status to error
                    setInitStatus(InitStatus.GSS_InitStatus_Failed);
                    LoganHelper.DataStoreModuleReport("AuthCheck", "Error- code - " + response.code() + ", message -" + response.message());
                }
            }

            // Network errors and conversion exceptions end here, and they mark the init Failed
            // just like a rejected auth.
            @Override
            public void onFailure(Call<BaseModel<AuthCheckBean>> call, Throwable t) {
                // if fetching auth failed, set the init status to error
                setInitStatus(InitStatus.GSS_InitStatus_Failed);
                // and show message
                LogHelper.e(TAG, t.getMessage());
                debugToastShort(context, t.getMessage());
                //报错--授权校验发生异常
                LoganHelper.DataStoreModuleReport("AuthCheck", "Error: " + t.getMessage());
            }
        });
    }

    public static String getAvatarUrl() {
        return sUserAvatar;
    }

    /**
     * Returns null until the login LiveData holds a successful result, and again after
     * closeGameStreaming clears it.
     */
    public static UserInfoBean getUserInfo() {
        AuthBean authBean = getAuthBean();
        if (authBean == null) {
            return null;
        } else {
            return authBean.getUserInfo();
        }
    }

    /**
     * Setting a listener does not trigger a callback. Because sIsLive changes only while a
     * listener is set, a replacement listener is called only on the next change in live state,
     * streamer ID or avatar.
     */
    public static void setIsLivingListener(GSSIsLivingListener listener) {
        sIsLivingListener = listener;
        LogHelper.i(TAG, "IsLivingListener is set.");
    }

    public static void setReddotListener(GSSReddotListener listener) {
        sReddotListener = listener;
        LogHelper.i(TAG, "RedotListener is set.");
    }

    public static void setBillingListener(GSSBillingRequestListener listener) {
        sBillingListener = listener;
        LogHelper.i(TAG, "BillingListener is set.");
    }

    public static GSSBillingRequestListener getBillingListener() {
        return sBillingListener;
    }

    /**
     * Only stored and handed out through getGamestoreListener; this file itself never calls it.
     */
    public static void setGamestoreListener(GSSGameStoreRequestListener listener) {
        sGameStoreRequestListener = listener;
        LogHelper.i(TAG, "GameStoreRequestListener is set.");
    }

    public static GSSGameStoreRequestListener getGamestoreListener() {
        return sGameStoreRequestListener;
    }

    static GSSIsLivingListener getIsLiveListener() {
        return sIsLivingListener;
    }

    public static String getLatestStreamId() {
        return sLatestStreamId;
    }

    /**
     * Returns without queuing the next poll when the status is not Inited, so the poll loop stops
     * once the init status moves away from Inited. Otherwise it sends gameToken, regionId and the
     * user ID. The next poll is queued right after the request starts, not when the response
     * arrives.
     */
    static void requestIsLive(Context context) {
        if (sCurrentStatus != InitStatus.GSS_InitStatus_Inited) {
            LoganHelper.DataStoreModuleReport("CheckLiveStatus", "Error : Invalid Init Status");
            return;
        }
        IsLiveBody isLiveBody = new IsLiveBody();
        isLiveBody.setGameToken(sGameAccessToken);
        isLiveBody.setRegionId(sRegionId);
        isLiveBody.setUserId(getsSUid());
        RequestClient.getApi(AuthApi.class, context).isLive(isLiveBody).enqueue(new Callback<BaseModel<IsLiveBean>>() {
            @Override
            public void onResponse(Call<BaseModel<IsLiveBean>> call, Response<BaseModel<IsLiveBean>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseModel<IsLiveBean> baseModel = response.body();
                    IsLiveBean live = baseModel.getData();

                    if (live == null) {
                        LogHelper.e(TAG, "isLive() LiveBean is null");
                        debugToastShort(context, LanguageUtils.getInstance().getString("gss_res_data_is_null"));
                        // LiveBean is null.
                        LoganHelper.DataStoreModuleReport("CheckLiveStatus", "ISLIVE ERROR: Data is Null");
                    } else {
                        boolean streamerIsLiving = live.getLive();
                        // In audio mode the living callback is skipped and the cached values stay
                        // as they were. A change that happens during audio mode is therefore
                        // reported on the first poll after leaving it.
                        if (sIsLivingListener != null && sCurrentStreamingStatus != StreamingStatus.GSS_StreamingStatus_Audio) {
                            // Fires on the first result, on a flip of the live flag, or when the
                            // streamer ID or avatar differs. For example, a cache of true and "s1"
                            // against a response of true and "s2" reports "s2".
                            if (sIsLive == null || sIsLive != streamerIsLiving ||
                                    !TextUtils.equals(sLatestStreamId, live.getStreamerID()) ||
                                    !TextUtils.equals(sUserAvatar, live.getStreamerAvatar())) { // 上一次的状态不同于本次状态 或者  流Id不同
                                sLatestStreamId = live.getStreamerID();
                                sUserAvatar = live.getStreamerAvatar();
                                sIsLivingListener.isLiving(sRegionId, sUserAvatar, streamerIsLiving, sLatestStreamId);
                                sIsLive = streamerIsLiving;
                            }
                        }
                        // The red dot is handled whatever the streaming status, and only
                        // transitions, plus the first result, reach the listener.
                        boolean showRedDot = live.getRed();
                        if (sReddotListener != null) {
                            if (sShowRedpoint == null || sShowRedpoint != showRedDot) {
                                sShowRedpoint = showRedDot;
                                sReddotListener.showReddot(showRedDot);
                            }
                        }
                    }
                } else {
                    LogHelper.e(TAG, response.message());
                    debugToastShort(context, response.message());
                    //报错--直播状况检查错误
                    LoganHelper.DataStoreModuleReport("CheckLiveStatus", "ISLIVE ERROR: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<IsLiveBean>> call, Throwable t) {
                LogHelper.e(TAG, t.getMessage());
                debugToastShort(context, t.getMessage());
                //报错--直播状况检查错误
                LoganHelper.DataStoreModuleReport("CheckLiveStatus", "ERROR: " + t.getMessage());
            }
        });
        // Reschedules no matter what the request returns, so HTTP errors and failed requests do
        // not stop the polling.
        sendIsLiveMsg(context);
    }

    public static String getRegionId() {
        return sRegionId;
    }

    static GameLiveView getLiveView() {
        return mLiveInstance;
    }

    /**
     * Detaches the view from its parent and reports Closed only when a view exists, but always
     * nulls the reference and releases sLock if this thread holds it.
     */
    private static void clearLiveView() {
        if (mLiveInstance != null) {
            ViewParent parent = mLiveInstance.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mLiveInstance);
            }
            setStreamingStatus(StreamingStatus.GSS_StreamingStatus_Closed);
            LoganHelper.w("FE_GSS_CLEAR_LIVE_VIEW");
        }
        mLiveInstance = null;
        // release the live view lock if this thread holds it
        if (sLock.isHeldByCurrentThread()) {
            LoganHelper.w("FE_GSS_CLOSE_LIVE_VIEW: release liveview lock");
            sLock.unlock();
        }
    }

    /**
     * Ignored while no live view exists or the view is detached.
     */
    public static void enterAudioMode() {
        if (mLiveInstance != null && mLiveInstance.getParent() != null) {
            mLiveInstance.enterAudioMode();
        }
    }

    /**
     * The listener and path are stored before any check, so a rejected call still reports None to
     * the new listener. There are three paths: a floating view returns to full screen, an audio or
     * auth-failed view returns to video, and otherwise a new view is created under sLock.
     */
    public static void openGameStreamingWithGameToken(final Activity activity, final String token, Rect entryPos, String path, GSSStreamingStatusListener streamingStatusListener) {
        sStreamingStatusListener = streamingStatusListener;
        GSSLib.path = path;
        if (sCurrentStatus != InitStatus.GSS_InitStatus_Inited) {
            setStreamingStatus(StreamingStatus.GSS_StreamingStatus_None);
            LoganHelper.GssModuleReport("OpenGameStreaming", "ERROR: reason - check init failure");
            LoganHelper.f();
            return;
        }
        if (activity == null) {
            setStreamingStatus(StreamingStatus.GSS_StreamingStatus_None);
            LoganHelper.GssModuleReport("OpenGameStreaming", "ERROR: reason - activity is null");
            LoganHelper.f();
            return;
        }
        // Running off the UI thread only shows a debug toast, and execution carries on.
        if (!ThreadPool.isUiThread()) {
            debugToastShort(activity.getApplicationContext(), "Not in a UI thread.");
        }
        LogHelper.i(TAG, "openGameStreamingWithGameToken:");
        // entryPos must be non-null, because flattenToString is called on it here.
        LogHelper.i(TAG, "  ----   entryPos: " + entryPos.flattenToString());
        LogHelper.i(TAG, "  ----   current status: " + sCurrentStreamingStatus.name());
        mEntryPos = entryPos;

        if (sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Float && mLiveInstance != null) {
            LoganHelper.GssModuleReport("OpenGameStreaming", "FromFloatToVideo");
            mLiveInstance.exitLiveFloatMode();
            DialogManager.getInstance().resume();
        } else if ((sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Audio || sCurrentStreamingStatus == StreamingStatus.GSS_StreamingStatus_Auth_Fail) && mLiveInstance != null) {
            LoganHelper.IXPlayerModuleReport("SwitchAudioToVideoBtnClick", "OpenLiveStreaming");
            BIEventHelper.getInstance().reportSourceEvent("player_EnterLiveRoom", "3");
            mLiveInstance.exitAudioMode();
            DialogManager.getInstance().resume();
            LoganHelper.GssModuleReport("OpenGameStreaming", "FromAudioToVideo");
            LoganHelper.f();
        } else {
            // isLocked is true while any thread holds sLock, which lasts from the last successful
            // open until clearLiveView releases it, so a repeated open in that time is only
            // logged.
            if (sLock.isLocked()) {
                LoganHelper.GssModuleReport("OpenGameStreaming", " ERROR - LiveView is locked");
            } else {
                LoganHelper.GssModuleReport("OpenGameStreaming", "SUCCESS - and locked LiveView");
                sLock.lock();
                ThreadPool.startup();
                // Video, or Auth_Fail with no view, means a session is already running, so it is
                // closed instead of being replaced.
                if (sCurrentStreamingStatus != StreamingStatus.GSS_StreamingStatus_Video && sCurrentStreamingStatus != StreamingStatus.GSS_StreamingStatus_Auth_Fail) {
                    // The token passed here replaces the one from initWithKey only when a new view
                    // is created.
                    sGameAccessToken = token;
                    mLiveInstance = new GameLiveView(activity);
                    mLiveInstance.setBackgroundResource(R.drawable.gss_resun_full_screen_loading_bg);
                    // The view is added over the activity's existing content at full width and
                    // height.
                    activity.addContentView(mLiveInstance, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    LoganHelper.GssModuleReport("OpenGameStreaming", "request login with game token");
                } else {
                    closeGameStreaming();
                    LoganHelper.GssModuleReport("OpenGameStreaming", "ERROR: While Streaming, force close streaming.");
                }
            }
        }
    }

    /**
     * Like onBackPage and sendTickChannel, this forwards to the live view only while it is
     * attached, and otherwise drops the call.
     */
    public static void openPage(int pageType, Object param1) {
        if (mLiveInstance != null && mLiveInstance.getParent() != null) {
            mLiveInstance.openPage(pageType, param1);
        }
    }

    public static void onBackPage() {
        if (mLiveInstance != null && mLiveInstance.getParent() != null) {
            mLiveInstance.onBack();
        }
    }

    public static void sendTickChannel(Long channelId, String url) {
        if (mLiveInstance != null && mLiveInstance.getParent() != null) {
            mLiveInstance.tickChannelMsg(channelId, url);
        }
    }

    /**
     * Returns whatever value the live view model currently holds, which can be null.
     */
    public static ChannelInfo getCurrentChannelInfo() {
        return RequestUtils.getLiveViewModel().getChannelInfoMutableLiveData().getValue();
    }

    /**
     * LiveData.setValue throws unless called on the main thread, so this method must be called
     * there. Clearing the login result makes getAuthBean return null and getsSUid return 0
     * afterwards. The view removal is posted to the UI thread rather than done inline.
     */
    public static void closeGameStreaming() {
        BIEventHelper.getInstance().reportEvent("session_end");
        BIEventHelper.getInstance().reportEvent("launch_end");
        LoganHelper.GssModuleReport("CloseGameStreaming", "Success");
        ThreadPool.runOnUi(() -> clearLiveView());
        RequestUtils.getHomeViewModel().getLoginAuthLiveData().setValue(null);
        globalViewModelStore.clear();
        ThreadPool.shutdown();
        LoganHelper.f();
    }

    /**
     * The stored interval is in seconds; for example, 30 queues the next poll after 30,000 ms. A
     * zero or negative interval queues nothing, and since the pending message was removed first,
     * that stops the polling.
     */
    private static void sendIsLiveMsg(Context context) {
        sHandler.removeMessages(IS_LIVE_MSG);
        Message msg = sHandler.obtainMessage();
        msg.what = IS_LIVE_MSG;
        msg.obj = context;
        long interval = AuthCheckConfig.getInstance(context).getCheckLiveStatusInterval();
        if (interval > 0) {
            sHandler.sendMessageDelayed(msg, interval * 1000);
        }
    }

    /**
     * This is a prefix test on "en" or "zh". For example, "en-US" and "zh-cn" are returned
     * unchanged, while "de-de" gives "en". sLanguage must be set by initWithKey first, or
     * startsWith throws.
     */
    public static String getVideoSupportLanguage() {
        if (sLanguage.startsWith(Locale.ENGLISH.getLanguage()) || sLanguage.startsWith(Locale.CHINESE.getLanguage())) {
            return sLanguage;
        }
        return Locale.ENGLISH.getLanguage();

    }

    /**
     * Only one player can exist at a time, and a call made while one is shown returns without
     * playing. closeEnable and autoClose are true only for the value 1.
     */
    public static void playVideoInfo(Activity activity, OpenVideoMethod method, GSSLiveListener listener) {
        if (activity == null) {
            LoganHelper.GssModuleReport("GameVideoStreaming", "ERROR: reason - activity is null");
            LoganHelper.f();
            return;
        }

        if (method == null || TextUtils.isEmpty(method.getUrl())) {
            LoganHelper.GssModuleReport("GameVideoStreaming", "ERROR: reason - date is null");
            LoganHelper.f();
            return;
        }

        if (singlePlayerWithJumpView != null) {
            LoganHelper.GssModuleReport("GameVideoStreaming", "warning: reason - play view not is null");
            LoganHelper.f();
            return;
        }
        singlePlayerWithJumpView = new SinglePlayerWithJumpView(activity);
        activity.addContentView(singlePlayerWithJumpView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        singlePlayerWithJumpView.showAndPlay(method.getUrl(), method.getCloseEnable() == 1, method.getAutoClose() == 1, (reason, errorCode, message) -> {

            // The view is removed before the listener is told, so the listener may call
            // playVideoInfo again right away.
            removeVideoView();

            LoganHelper.GssModuleReport("GameVideoStreaming", "player over:reason_" + reason);
            if (listener != null) {
                // Builds, for example,
                // {"type":"videoPlayOnClose","parameters":{"reason":R,"videoName":N}}, and adds an
                // "error" object with code and message only when the reason is REASON_ERROR.
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "videoPlayOnClose");
                    JSONObject data = new JSONObject();
                    data.put("reason", reason);
                    data.put("videoName", method.getVideoName());
                    if (reason == SinglePlayerWithJumpView.REASON_ERROR) {
                        JSONObject error = new JSONObject();
                        error.put("code", errorCode);
                        error.put("message", message);
                        data.put("error", error);
                        LogHelper.i(TAG,"video play error: " +errorCode+ " & " + message);
                    }
                    json.put("parameters", data);
                    listener.sendVideoMessage(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoganHelper.GssModuleReport("GameVideoStreaming", "warning:json_exception_reason_" + e.getMessage());
                }
            }
        });
    }

    /**
     * Requires a non-null singlePlayerWithJumpView, which both callers make sure of before
     * calling.
     */
    private static void removeVideoView() {
        ViewParent viewParent = singlePlayerWithJumpView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(singlePlayerWithJumpView);
        }
        singlePlayerWithJumpView = null;
    }

    /**
     * Removes the player if one is shown, otherwise logs a warning; activity is only checked for
     * null.
     */
    public static void closeVideoInfo(Activity activity, String videoName) {
        if (activity == null) {
            LoganHelper.GssModuleReport("GameVideoStreaming", "ERROR:close_video_reason - activity is null");
            LoganHelper.f();
            return;
        }
        if (singlePlayerWithJumpView == null) {
            LoganHelper.GssModuleReport("GameVideoStreaming", "warning:close_video_reason - play view is null");
            LoganHelper.f();
            return;
        }
        removeVideoView();
    }

    /**
     * setStreamingStatus passes null here on entering Float or Audio, and the call is ignored
     * unless the live view is attached.
     */
    public static void showGameWarningStatus(WarningBean bean) {
        if (mLiveInstance != null && mLiveInstance.getParent() != null) {
            mLiveInstance.showGameWarning(bean);
        }
    }


    /**
     * Returns null when the LiveData holds no value or holds an unsuccessful result.
     */
    public static AuthBean getAuthBean() {
        BaseModel<AuthBean> authBeanBaseModel = RequestUtils.getHomeViewModel().getLoginAuthLiveData().getValue();
        if (authBeanBaseModel != null && authBeanBaseModel.isSuccess()) {
            return authBeanBaseModel.getData();
        }
        return null;
    }

    private static void debugToastShort(Context context, String text) {
        // Shown only by debuggable apps, and posted, as callers may be off the main thread.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ThreadPool.runOnUi(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }


}
