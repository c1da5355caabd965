/*
 * Checks initWithKey against the local server. It covers a right or wrong app key, an auth answer
 * with no data, an empty game token, the gameEnv URL overrides, the living and red-dot polls, the
 * log upload on a repeat init, and the language codes newLocale maps. Each test reads back what
 * the SDK reported through initStatuses, its listeners, GSSLib's statics or the server's counters.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnerio.mobmedia.creeksdk.creeklibrary.utils.AuthCheckConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class InitTest extends GssTestBase {

    @Test
    public void rightKeyInitsAndStoresTheServerConfig() {
        init(APP_KEY, GAME_TOKEN);
        waitFor(() -> !initStatuses.isEmpty());
        assertEquals(Arrays.asList(GSSLib.InitStatus.GSS_InitStatus_Inited), initStatuses);
        // The server answers a passed check with the region config, so 30 here shows the SDK
        // stored that data.
        assertEquals(POLL_SECONDS, AuthCheckConfig.getInstance(activity).getCheckLiveStatusInterval());
    }

    @Test
    public void wrongKeyFails() {
        init("not-the-key", GAME_TOKEN);
        waitFor(() -> !initStatuses.isEmpty());
        assertEquals(Arrays.asList(GSSLib.InitStatus.GSS_InitStatus_Failed), initStatuses);
    }

    @Test
    public void authCheckWithoutDataReportsNoStatus() throws Exception {
        // Re-adding the region replaces its config with JSON null, so the check passes but carries
        // no data.
        server.addRegion(REGION, APP_KEY, null);
        init(APP_KEY, GAME_TOKEN);
        waitFor(() -> server.getRequestCount() == 1);
        // Twenty rounds of idle plus a 10 ms sleep give a late callback about 200 ms to arrive
        // before the test asserts that none did.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(initStatuses.isEmpty());
    }

    @Test
    public void emptyFieldReportsNoneAndSendsNothing() {
        init(APP_KEY, "");
        // No wait is needed: the empty token must be refused at once, before any request goes out.
        assertEquals(GSSLib.InitStatus.GSS_InitStatus_None, GSSLib.getCurrentInitStatus());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void gameEnvMovesTheUrlsAndSuffixesTheBundleId() {
        init(APP_KEY, GAME_TOKEN);
        assertEquals(server.url("/"), GSSLib.BASE_URL);
        assertEquals(server.url("/data"), GSSLib.DATA_URL);
        assertEquals(server.url("/logan"), GSSLib.LOGAN_URL);
        assertEquals(server.url("/h5"), GSSLib.H5_BASE_URL);
        // Expects the env value from gameEnv, here stub, appended to the package name.
        assertEquals(activity.getPackageName() + "-stub", GSSLib.getBundleID());
    }

    @Test
    public void livingAndReddotListenersFollowTheServer() {
        List<String> reports = new ArrayList<>();
        GSSLib.setIsLivingListener((region, avatar, living, streamId) ->
                reports.add(region + " " + living + " " + streamId + " " + avatar));
        GSSLib.setReddotListener(show -> reports.add("red " + show));
        server.setLive(REGION, true, true, "streamer-7", "s7.png");
        init(APP_KEY, GAME_TOKEN);
        // The first poll gives two reports: living with streamer and avatar, then the red dot.
        waitFor(() -> reports.size() == 2);
        assertEquals(Arrays.asList("eu-1 true streamer-7 s7.png", "red true"), reports);

        server.setLive(REGION, false, true, null, null);
        // Advancing by one interval triggers the next poll. Red stays true, so only the living
        // change adds a report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(POLL_SECONDS));
        waitFor(() -> reports.size() == 3);
        assertEquals("eu-1 false null null", reports.get(2));

        // Nobody live and no streamer id: only the red dot change is reported on the next poll.
        server.setLive(REGION, false, false, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(POLL_SECONDS));
        waitFor(() -> reports.contains("red false"));
        assertEquals(4, reports.size());
    }

    @Test
    public void secondInitUploadsTheLogAndAThirdWithinTheHourDoesNot() {
        init(APP_KEY, GAME_TOKEN);
        init(APP_KEY, GAME_TOKEN);
        // The test waits on the stored upload time because the upload gives no status of its own.
        waitFor(() -> AuthCheckConfig.getInstance(activity).getLatestUploadTime() > 0);
        assertEquals(1, server.logs.size());
        assertTrue(server.logs.get(0).contains("InitWithKey: SUCCESS"));

        // A third init still reports its status but must upload nothing, so logs stays at one.
        init(APP_KEY, GAME_TOKEN);
        waitFor(() -> initStatuses.size() == 3);
        assertEquals(1, server.logs.size());
    }

    @Test
    public void newLocaleMapsLanguages() {
        assertEquals(Locale.SIMPLIFIED_CHINESE, GSSLib.newLocale("zh-CN"));
        assertEquals(Locale.TRADITIONAL_CHINESE, GSSLib.newLocale("zh_tw"));
        // Case and either separator are accepted. A bare language gets a default country, while
        // bare zh and unknown codes fall back to English.
        assertEquals(new Locale("es", "ES"), GSSLib.newLocale("es"));
        assertEquals(Locale.GERMANY, GSSLib.newLocale("DE-de"));
        assertEquals(new Locale("ru", "RU"), GSSLib.newLocale("ru_RU"));
        assertEquals(Locale.ENGLISH, GSSLib.newLocale("fr-FR"));
        assertEquals(Locale.ENGLISH, GSSLib.newLocale("zh"));
    }
}
