/*
 * Shows the order of calls a game makes. It registers the living listener and calls initWithKey
 * from onCreate, and opens the live view only from the init callback once the status is Inited.
 * The streaming callback reads the user after Authed. play() configures the server and hands its
 * gameEnv to the activity through sGameEnv, which must be set before the activity is built. It
 * then pumps the main looper for up to ten seconds until the status reaches Video.
 */
package com.evnerio.mobmedia.creeksdk.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vendor.VendorServer;

/**
 * A game's part: its activity inits the SDK and opens the live view once the SDK is inited, against
 * the stand-in of the vendor's server. Run it with main (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Static because Robolectric builds the activity itself, so there is no constructor to pass it
     * through.
     */
    static String sGameEnv;

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            GSSLib.setIsLivingListener((regionId, avatar, isLiving, streamId) ->
                    System.out.println("living: region " + regionId + ", live " + isLiving + ", stream " + streamId));
            GSSLib.initWithKey(this, "example-app-key", "example-game-token", sGameEnv, "example", "eu-1", "a",
                    "en-US", status -> {
                        System.out.println("init status: " + status);
                        if (status == GSSLib.InitStatus.GSS_InitStatus_Inited) {
                            openLiveView();
                        }
                    });
        }

        private void openLiveView() {
            GSSLib.openGameStreamingWithGameToken(this, "example-game-token", new Rect(), null, status -> {
                System.out.println("streaming status: " + status);
                if (status == GSSLib.StreamingStatus.GSS_StreamingStatus_Authed) {
                    System.out.println("user: " + GSSLib.getUserInfo().getNickName());
                }
            });
        }
    }

    @Test
    public void play() throws Exception {
        VendorServer server = new VendorServer();
        server.start();
        JsonObject config = new JsonObject();
        config.addProperty("checkLiveStatusInterval", 30);
        server.addRegion("eu-1", "example-app-key", config);
        // One streamer is live with the red dot off, so the living listener prints once the first
        // poll answers.
        server.setLive("eu-1", true, false, "streamer-1", "streamer-1.png");
        server.addUser("example-game-token", 1001L, "Player One", "player-one.png");
        sGameEnv = server.gameEnv();

        Robolectric.buildActivity(GameActivity.class).setup();
        long deadline = System.currentTimeMillis() + 10000;
        while (GSSLib.getCurrentStreamingStatus() != GSSLib.StreamingStatus.GSS_StreamingStatus_Video
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stopped before the assert, so a failed run still releases the port.
        server.stop();
        assertEquals(GSSLib.StreamingStatus.GSS_StreamingStatus_Video, GSSLib.getCurrentStreamingStatus());
    }

    public static void main(String[] args) {
        // Set before JUnitCore starts Robolectric. It makes Robolectric instrument the Android
        // jars itself rather than use preinstrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Exits with 0 when every test passes and 1 otherwise.
        System.exit(JUnitCore.runClasses(GameExample.class).wasSuccessful() ? 0 : 1);
    }
}
