/*
 * Builds a view that stacks a full-size video player under a hidden warning banner, and starts a
 * login as soon as it is constructed. The login runs on a ThreadPool worker and hands its result
 * back to the UI thread. There it is published to the home view model, then the access token and
 * streaming status are set in GSSLib and any page named in GSSLib.path is opened. Pages open as
 * WebView dialogs pushed onto the shared DialogManager stack, which back() pops and detaching
 * empties. Audio mode hides the video and the dialogs, and each channel tick replaces the playing
 * stream.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;
import com.evnerio.mobmedia.creeksdk.creeklibrary.channel.ChannelInfo;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.RequestClient;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.api.AuthApi;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.AuthBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean.BaseModel;
import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.WarningBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.DialogManager;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.LoganHelper;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.RequestUtils;
import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.threadpool.ThreadPool;

import java.io.IOException;

/**
 * The full-screen live view: it logs in with the game token, plays the live channel, and opens the
 * H5 pages as dialogs.
 */
public class GameLiveView extends FrameLayout {
    private final VideoView mVideoView;
    private final TextView mWarningView;

    public GameLiveView(Activity activity) {
        super(activity);
        mVideoView = new VideoView(activity);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWarningView = new TextView(activity);
        mWarningView.setTextColor(Color.WHITE);
        // A semi-transparent black backing keeps the white warning text readable over the video.
        mWarningView.setBackgroundColor(0x99000000);
        mWarningView.setVisibility(GONE);
        addView(mWarningView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Login starts from the constructor, so just creating the view sends the request; onLogin
        // later checks getParent() and skips a view that is no longer attached.
        login();
    }

    private void login() {
        AuthApi api = RequestClient.getApi(AuthApi.class, getContext());
        // The token and region are read on the calling thread before the hand-off, so the worker
        // uses the values current at this moment.
        String gameToken = GSSLib.getGameAccessToken();
        String regionId = GSSLib.getRegionId();
        ThreadPool.execute(() -> {
            BaseModel<AuthBean> result = null;
            try {
                // execute() blocks, which is why it runs on a pool thread; a non-2xx response
                // gives a null body, so the result ends up null just as on an IOException.
                result = api.login(gameToken, regionId).execute().body();
            } catch (IOException e) {
                LoganHelper.GssModuleReport("Login", "ERROR: " + e.getMessage());
            }
            // Copied into an effectively final local so that the UI lambda can capture it.
            BaseModel<AuthBean> answer = result;
            ThreadPool.runOnUi(() -> onLogin(answer));
        });
    }

    private void onLogin(BaseModel<AuthBean> answer) {
        if (getParent() == null) {
            // closed while logging in
            return;
        }
        // Published before the success check, so observers also receive null and failed answers;
        // setValue must run on the main thread, so onLogin must only be called from there.
        RequestUtils.getHomeViewModel().getLoginAuthLiveData().setValue(answer);
        // Three cases fail alike: no answer at all, a nonzero code, or a successful code with no
        // data.
        if (answer == null || !answer.isSuccess() || answer.getData() == null) {
            LoganHelper.GssModuleReport("Login", "ERROR: " + (answer == null ? "no answer" : answer.getMessage()));
            GSSLib.setStreamingStatus(GSSLib.StreamingStatus.GSS_StreamingStatus_Auth_Fail);
            return;
        }
        GSSLib.setAccessToken(answer.getData().getAccessToken());
        // Authed is set before Video, so status listeners see the two steps in that order.
        GSSLib.setStreamingStatus(GSSLib.StreamingStatus.GSS_StreamingStatus_Authed);
        GSSLib.setStreamingStatus(GSSLib.StreamingStatus.GSS_StreamingStatus_Video);
        // The page in GSSLib.path opens only after a successful login, never on failure.
        if (!TextUtils.isEmpty(GSSLib.path)) {
            showPage(GSSLib.path);
        }
    }

    /**
     * Publishes the channel, then points the player at its URL; every call restarts playback, even
     * when the URL is unchanged.
     */
    public void tickChannelMsg(Long channelId, String url) {
        RequestUtils.getLiveViewModel().getChannelInfoMutableLiveData().setValue(new ChannelInfo(channelId, url));
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    public void enterAudioMode() {
        mVideoView.setVisibility(GONE);
        // The dialogs are hidden, not dismissed, so they stay on the DialogManager stack.
        DialogManager.getInstance().pause();
        GSSLib.setStreamingStatus(GSSLib.StreamingStatus.GSS_StreamingStatus_Audio);
    }

    public void exitAudioMode() {
        // Only the video is shown again here; the dialogs hidden by enterAudioMode return only
        // through DialogManager.resume().
        mVideoView.setVisibility(VISIBLE);
        GSSLib.setStreamingStatus(GSSLib.StreamingStatus.GSS_StreamingStatus_Video);
    }

    public void exitLiveFloatMode() {
        // Leaving float mode does the same as leaving audio mode: the video becomes visible and
        // the status becomes Video.
        exitAudioMode();
    }

    public void openPage(int pageType, Object param1) {
        // Builds the page path: pageType 3 with param1 "abc" gives "3?param=abc", and with a null
        // param1 gives "3". param1 is appended through its string form, without URL encoding.
        showPage(param1 == null ? String.valueOf(pageType) : pageType + "?param=" + param1);
    }

    private void showPage(String page) {
        WebView webView = new WebView(getContext());
        // The page is appended after a slash, so "3?param=abc" loads H5_BASE_URL + "/3?param=abc".
        webView.loadUrl(GSSLib.H5_BASE_URL + "/" + page);
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(webView);
        // Each call makes a new dialog and pushes it, so opening the same page twice stacks two
        // dialogs.
        DialogManager.getInstance().show(dialog);
    }

    public void onBack() {
        // Closes only the newest dialog; with none open it does nothing.
        DialogManager.getInstance().back();
    }

    public void showGameWarning(WarningBean bean) {
        // A null bean clears the text and hides the banner; any non-null bean shows the banner
        // with its content.
        mWarningView.setText(bean == null ? null : bean.getContent());
        mWarningView.setVisibility(bean == null ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties the whole shared stack when the view leaves its window, including dialogs pushed
        // by any other caller.
        DialogManager.getInstance().dismissAll();
    }
}
