/*
 * Builds its children in code, in drawing order: the video at the bottom, the completion cover
 * above it, and the close button last, so it stays visible and tappable over the cover. The
 * completion listener shows the cover, and start() hides it again before loading a new URI.
 * setFullScreen and setNormalScreen only change the panel height and the window's fullscreen flag.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Video player panel: a VideoView with a close button in the top right corner and, when a video
 * has played to its end, a "play complete" cover with a replay button. The owner wires closeview
 * and tv_replay.
 */
public class CommonVideoView extends RelativeLayout {

    /**
     * Public, so the owner can attach click listeners and drive playback directly.
     */
    public VideoView videoView;
    public TextView closeview;
    public RelativeLayout rl_playcomplete;
    public TextView tv_replay;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        videoView.setMediaController(new MediaController(context));
        // The listener reads rl_playcomplete, which is created just below. It can only fire after
        // playback started, by which time the constructor has finished.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                rl_playcomplete.setVisibility(VISIBLE);
            }
        });

        // A translucent black cover (alpha 160 of 255), hidden until a video plays to its end.
        rl_playcomplete = new RelativeLayout(context);
        rl_playcomplete.setBackgroundColor(Color.argb(160, 0, 0, 0));
        rl_playcomplete.setVisibility(GONE);
        tv_replay = text(context, "重播");
        LayoutParams replayParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        replayParams.addRule(CENTER_IN_PARENT);
        rl_playcomplete.addView(tv_replay, replayParams);
        addView(rl_playcomplete, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the cover, so it draws above it.
        closeview = text(context, "✕");
        LayoutParams closeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeview, closeParams);
    }

    private TextView text(Context context, String s) {
        TextView text = new TextView(context);
        text.setText(s);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        // 10 dp of padding enlarges the tappable area around the short text.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    /** Plays the video at url from its start. */
    public void start(String url) {
        // Hides the cover so a replay or a new video starts without it.
        rl_playcomplete.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    /** Fills the screen (landscape): the panel takes the parent's full height, status bar hidden. */
    public void setFullScreen() {
        // Needs the panel already attached to a parent; before that getLayoutParams returns null.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        // Only an Activity context gives a window for the flag; with any other context, only the
        // height changes.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Shows the status bar again; the owner sets the panel's height back. */
    public void setNormalScreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
