/*
 * Builds a black full-screen view with a VideoView and a skip button at the top end, and reports
 * each end of playback to a listener. showAndPlay sets the button, completion and error handlers
 * before it starts the video. Every way of ending goes through end(), which stops playback before
 * it notifies.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.ui.video;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.evnerio.mobmedia.creeksdk.creeklibrary.R;

/**
 * A full-screen video player with a skip button.
 */
public class SinglePlayerWithJumpView extends FrameLayout {
    /**
     * The reason codes passed to OnPlayEndListener.onEnd. The error code and message are nonzero
     * and non-null only with REASON_ERROR.
     */
    public static final int REASON_ENDED = 0;
    public static final int REASON_SKIPPED = 1;
    public static final int REASON_ERROR = 2;

    public interface OnPlayEndListener {
        void onEnd(int reason, int errorCode, String message);
    }

    private final VideoView mVideoView;
    private final Button mJumpButton;

    public SinglePlayerWithJumpView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(activity);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mJumpButton = new Button(activity);
        mJumpButton.setText(R.string.gss_video_skip);
        addView(mJumpButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * Plays url. The skip button shows only when closeEnable; the end of the video ends the play
     * only when autoClose, else the view stays until it is skipped or closed.
     */
    public void showAndPlay(String url, boolean closeEnable, boolean autoClose, OnPlayEndListener listener) {
        mJumpButton.setVisibility(closeEnable ? VISIBLE : GONE);
        // The click handler is set even when the button is hidden, so skipping needs only the
        // button to be made visible.
        mJumpButton.setOnClickListener(v -> end(listener, REASON_SKIPPED, 0, null));
        // When autoClose is false, completion does nothing and the listener is not called.
        mVideoView.setOnCompletionListener(player -> {
            if (autoClose) {
                end(listener, REASON_ENDED, 0, null);
            }
        });
        mVideoView.setOnErrorListener((player, what, extra) -> {
            end(listener, REASON_ERROR, what, "player error " + what + ", extra " + extra);
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not also call the completion handler.
            return true;
        });
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    private void end(OnPlayEndListener listener, int reason, int errorCode, String message) {
        mVideoView.stopPlayback();
        // The listener must not be null. Each showAndPlay replaces the previous handlers, so only
        // the latest listener is ever called.
        listener.onEnd(reason, errorCode, message);
    }
}
