/*
 * Drives openGameStreamingWithGameToken and the calls that act on an open live view. It covers
 * login by game token, auth failure, opening before init, audio mode, H5 pages, channel ticks,
 * warnings and closing. Views are found by position: in GSSLib.getLiveView(), child 0 is the
 * VideoView and child 1 the warning TextView. Pages are the latest Robolectric dialog, whose
 * content frame holds a WebView.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evnerio.mobmedia.creeksdk.creeklibrary.channel.ChannelInfo;
import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.WarningBean;
import com.evnerio.mobmedia.creeksdk.creeklibrary.ui.page.GameLiveView;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LiveViewTest extends GssTestBase {

    @Test
    public void knownTokenLogsInAndOpensThePath() {
        openLiveView(GSSLib.PATH_RANK_TYPE);
        // Authed must come before Video, with nothing reported in between.
        assertEquals(Arrays.asList(GSSLib.StreamingStatus.GSS_StreamingStatus_Authed,
                GSSLib.StreamingStatus.GSS_StreamingStatus_Video), streamingStatuses);
        assertEquals(Long.valueOf(42), GSSLib.getsSUid());
        assertEquals("Ada", GSSLib.getUserInfo().getNickName());
        assertFalse(GSSLib.getAccessToken().isEmpty());
        // Expects the live view attached directly under the activity's content frame.
        assertSame(activity.findViewById(android.R.id.content), GSSLib.getLiveView().getParent());
        // Expects PATH_RANK_TYPE to load page 4000 under the server's /h5 base.
        assertEquals(server.url("/h5") + "/4000", loadedUrl(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void unknownTokenFailsTheAuth() {
        init(APP_KEY, GAME_TOKEN);
        waitFor(() -> !initStatuses.isEmpty());
        GSSLib.openGameStreamingWithGameToken(activity, "unknown-token", new Rect(), null, streamingStatuses::add);
        waitFor(() -> !streamingStatuses.isEmpty());
        assertEquals(Arrays.asList(GSSLib.StreamingStatus.GSS_StreamingStatus_Auth_Fail), streamingStatuses);
        // A failed login leaves the user id at zero.
        assertEquals(Long.valueOf(0), GSSLib.getsSUid());
    }

    @Test
    public void openingBeforeASuccessfulInitReportsNoneAndAddsNoView() {
        // The empty token leaves the SDK uninited, so opening must report None at once without any
        // wait.
        init(APP_KEY, "");
        GSSLib.openGameStreamingWithGameToken(activity, GAME_TOKEN, new Rect(), null, streamingStatuses::add);
        assertEquals(Arrays.asList(GSSLib.StreamingStatus.GSS_StreamingStatus_None), streamingStatuses);
        assertNull(GSSLib.getLiveView());
    }

    @Test
    public void audioModeHidesVideoAndPagesAndOpeningAgainBringsThemBack() {
        openLiveView(null);
        GSSLib.openPage(4000, null);
        Dialog page = ShadowDialog.getLatestDialog();
        // Taken before audio mode so the same view can be checked after video returns.
        View video = GSSLib.getLiveView().getChildAt(0);

        GSSLib.enterAudioMode();
        assertEquals(GSSLib.StreamingStatus.GSS_StreamingStatus_Audio, GSSLib.getCurrentStreamingStatus());
        assertEquals(View.GONE, video.getVisibility());
        assertFalse(page.isShowing());

        // Opening again while in audio mode restores the video and the hidden page on the same
        // views, with no wait. Afterwards the server must receive a player_EnterLiveRoom event
        // with source 3.
        GSSLib.openGameStreamingWithGameToken(activity, GAME_TOKEN, new Rect(), null, streamingStatuses::add);
        assertEquals(GSSLib.StreamingStatus.GSS_StreamingStatus_Video, GSSLib.getCurrentStreamingStatus());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(page.isShowing());
        waitFor(() -> server.events.stream().anyMatch(event ->
                event.get("name").getAsString().equals("player_EnterLiveRoom")
                        && event.get("source").getAsString().equals("3")));
    }

    @Test
    public void openPageLoadsTheH5PageAndBackClosesIt() {
        openLiveView(null);
        GSSLib.openPage(4000, "week");
        Dialog page = ShadowDialog.getLatestDialog();
        // The page argument becomes a query parameter named param.
        assertEquals(server.url("/h5") + "/4000?param=week", loadedUrl(page));
        GSSLib.onBackPage();
        assertFalse(page.isShowing());
    }

    @Test
    public void channelTickIsTheCurrentChannelAndPlays() {
        openLiveView(null);
        // Checked right away with no looper run, so the tick must update the channel info and the
        // VideoView URI synchronously.
        GSSLib.sendTickChannel(7L, "http://127.0.0.1/live/7.m3u8");
        ChannelInfo channel = GSSLib.getCurrentChannelInfo();
        assertEquals(Long.valueOf(7), channel.getChannelId());
        assertEquals("http://127.0.0.1/live/7.m3u8", channel.getUrl());
        VideoView video = (VideoView) GSSLib.getLiveView().getChildAt(0);
        assertEquals("http://127.0.0.1/live/7.m3u8", shadowOf(video).getVideoURIString());
    }

    @Test
    public void warningShowsAndNullHidesIt() {
        openLiveView(null);
        TextView warning = (TextView) GSSLib.getLiveView().getChildAt(1);
        // Casting child 1 relies on the live view's child order; reordering its children breaks
        // this test.
        GSSLib.showGameWarningStatus(new WarningBean("Low battery"));
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("Low battery", warning.getText().toString());
        GSSLib.showGameWarningStatus(null);
        assertEquals(View.GONE, warning.getVisibility());
    }

    @Test
    public void closeGivesClosedRemovesTheViewAndReportsTheSessionEnd() {
        // Set before opening so the reported events carry this device id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        openLiveView(null);
        GameLiveView liveView = GSSLib.getLiveView();
        GSSLib.closeGameStreaming();
        // Idles the looper so any teardown posted to the main thread has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GSSLib.StreamingStatus.GSS_StreamingStatus_Closed, GSSLib.getCurrentStreamingStatus());
        assertNull(liveView.getParent());
        assertEquals(Long.valueOf(0), GSSLib.getsSUid());
        // Exactly two events are expected, in either order, hence the set of names. Each must
        // carry the device id and the suffixed bundle id.
        waitFor(() -> server.events.size() == 2);
        Set<String> names = new HashSet<>();
        for (JsonObject event : server.events) {
            names.add(event.get("name").getAsString());
            assertEquals("device-1", event.get("clientId").getAsString());
            assertEquals(activity.getPackageName() + "-stub", event.get("bundleId").getAsString());
        }
        assertEquals(new HashSet<>(Arrays.asList("session_end", "launch_end")), names);
    }

    /**
     * Assumes the dialog's content frame holds the WebView as its first child. Returns the last
     * URL Robolectric recorded as loaded.
     */
    private static String loadedUrl(Dialog page) {
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
