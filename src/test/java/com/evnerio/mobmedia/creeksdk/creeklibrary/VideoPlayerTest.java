/*
 * Exercises playVideoInfo and closeVideoInfo, which put a SinglePlayerWithJumpView into the
 * activity's content and report its close to a callback as JSON strings, collected in messages.
 * Child 0 is the VideoView and child 1 the skip control. Completion and error are fired by calling
 * the listeners Robolectric captured, since no media actually plays there.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.evnerio.mobmedia.creeksdk.creeklibrary.method.bean.OpenVideoMethod;
import com.evnerio.mobmedia.creeksdk.creeklibrary.ui.video.SinglePlayerWithJumpView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class VideoPlayerTest extends GssTestBase {
    private static final String URL = "http://127.0.0.1/video/intro.mp4";

    private final List<String> messages = new ArrayList<>();

    @Test
    public void skipSendsReasonOneAndRemovesThePlayer() throws Exception {
        // Per these tests, the third argument shows the skip control and the fourth closes the
        // player at the end of the video. Here skip is on and auto-close is off.
        play(new OpenVideoMethod(URL, "intro", 1, 0));
        SinglePlayerWithJumpView player = player();
        assertEquals(URL, shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
        View skip = player.getChildAt(1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // Reason 1 marks a skip. The message is compared as an exact string, so key order matters.
        assertEquals("{\"type\":\"videoPlayOnClose\",\"parameters\":{\"reason\":1,\"videoName\":\"intro\"}}",
                messages.get(0));
        assertNull(player());
    }

    @Test
    public void endOfVideoClosesOnlyWithAutoClose() throws Exception {
        play(new OpenVideoMethod(URL, "intro", 0, 0));
        assertEquals(View.GONE, player().getChildAt(1).getVisibility());
        shadowOf((VideoView) player().getChildAt(0)).getOnCompletionListener().onCompletion(null);
        assertTrue(messages.isEmpty());
        // Without auto-close the player stays after completion until it is closed by name.
        GSSLib.closeVideoInfo(activity, "intro");
        assertNull(player());

        play(new OpenVideoMethod(URL, "outro", 0, 1));
        shadowOf((VideoView) player().getChildAt(0)).getOnCompletionListener().onCompletion(null);
        assertEquals(0, new JSONObject(messages.get(0)).getJSONObject("parameters").getInt("reason"));
        assertNull(player());
    }

    @Test
    public void playerErrorSendsReasonTwoWithTheError() throws Exception {
        play(new OpenVideoMethod(URL, "intro", 1, 1));
        // With what=1 and extra=-1004, the test expects what as the error code and extra inside
        // the message. Reason 2 marks an error.
        shadowOf((VideoView) player().getChildAt(0)).getOnErrorListener().onError(null, 1, -1004);
        JSONObject parameters = new JSONObject(messages.get(0)).getJSONObject("parameters");
        assertEquals(2, parameters.getInt("reason"));
        assertEquals(1, parameters.getJSONObject("error").getInt("code"));
        assertTrue(parameters.getJSONObject("error").getString("message").contains("-1004"));
        assertNull(player());
    }

    @Test
    public void secondPlayIsIgnoredAndAMethodWithoutUrlAddsNothing() {
        // A null URL adds no player and does not block the next play.
        play(new OpenVideoMethod(null, "intro", 1, 1));
        assertNull(player());
        play(new OpenVideoMethod(URL, "intro", 1, 1));
        SinglePlayerWithJumpView first = player();
        // While a player is shown, another play is ignored rather than replacing it.
        play(new OpenVideoMethod(URL, "outro", 1, 1));
        assertEquals(1, content().getChildCount());
        assertEquals(first, player());
    }

    private void play(OpenVideoMethod method) {
        GSSLib.playVideoInfo(activity, method, messages::add);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Returns the first player in the content frame, or null when none is attached.
     */
    private SinglePlayerWithJumpView player() {
        ViewGroup content = content();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SinglePlayerWithJumpView) {
                return (SinglePlayerWithJumpView) content.getChildAt(i);
            }
        }
        return null;
    }
}
