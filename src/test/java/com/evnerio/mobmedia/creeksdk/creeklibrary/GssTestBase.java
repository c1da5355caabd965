/*
 * Sets up each Robolectric test with a local VendorServer and a fresh Activity. The server holds
 * one region, its app key, a poll interval of POLL_SECONDS and one user. After each test it tears
 * the SDK down. Subclasses call init or openLiveView, whose listeners record every status the SDK
 * reports into initStatuses and streamingStatuses. They then call waitFor, which pumps the paused
 * main looper until SDK callbacks have arrived.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;

import com.evnerio.mobmedia.creeksdk.creeklibrary.listener.GSSStatusListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vendor.VendorServer;

/**
 * A game's activity and the vendor's stand-in server, with one region, its key and one user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GssTestBase {
    static final String REGION = "eu-1";
    static final String APP_KEY = "app-key-eu-1";
    static final String GAME_TOKEN = "game-token-1";
    /**
     * Sent as checkLiveStatusInterval in the region config. Tests read it back, and advance the
     * looper by this many seconds to reach the next live-status poll.
     */
    static final long POLL_SECONDS = 30;

    VendorServer server;
    Activity activity;
    /**
     * Filled in arrival order by the listeners. Tests compare whole lists, so a repeated or extra
     * status fails them.
     */
    final List<GSSLib.InitStatus> initStatuses = new ArrayList<>();
    final List<GSSLib.StreamingStatus> streamingStatuses = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new VendorServer();
        server.start();
        JsonObject config = new JsonObject();
        config.addProperty("checkLiveStatusInterval", POLL_SECONDS);
        server.addRegion(REGION, APP_KEY, config);
        server.addUser(GAME_TOKEN, 42L, "Ada", "ada.png");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeAll() throws Exception {
        // The live view is closed only when one exists, while closeVideoInfo always runs. idle()
        // then runs anything posted to the main thread before the server stops.
        if (GSSLib.getLiveView() != null) {
            GSSLib.closeGameStreaming();
        }
        GSSLib.closeVideoInfo(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    void init(String key, String gameToken) {
        GSSStatusListener listener = initStatuses::add;
        GSSLib.initWithKey(activity, key, gameToken, server.gameEnv(), "test", REGION, "a", "en-US", listener);
    }

    /** Inits with the right key and opens the live view, up to the status Video. */
    void openLiveView(String path) {
        init(APP_KEY, GAME_TOKEN);
        waitFor(() -> initStatuses.contains(GSSLib.InitStatus.GSS_InitStatus_Inited));
        GSSLib.openGameStreamingWithGameToken(activity, GAME_TOKEN, new Rect(), path, streamingStatuses::add);
        waitFor(() -> streamingStatuses.contains(GSSLib.StreamingStatus.GSS_StreamingStatus_Video));
    }

    /** Runs the main looper until condition holds, for five seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        // The condition is checked before each round, so one that already holds costs no wait. The
        // 10 ms sleep lets work on other threads, such as HTTP calls, progress between rounds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not met within 5 s", condition.getAsBoolean());
    }
}
