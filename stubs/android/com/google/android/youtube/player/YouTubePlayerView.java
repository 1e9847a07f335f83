// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// package registry serves: a view that reports success when initialized and whose player shows
// "Video: <id>" for the video it was cued with (nothing is played).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView tvVideo;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvVideo = new TextView(context);
        tvVideo.setGravity(Gravity.CENTER);
        addView(tvVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores the key and reports success at once; the real view can fail initialization.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                tvVideo.setText("Video: " + videoId);
            }
        }, false);
    }
}
