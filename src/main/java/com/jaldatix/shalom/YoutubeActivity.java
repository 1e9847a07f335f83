/*
 * Plays one YouTube video whose id arrives as the "Url" string extra of the launching intent.
 * onCreate sets the layout, stores that id in videoId, then initializes the player view, and the
 * success callback cues the stored id. The id therefore has to be read before
 * initYouTubePlayerView runs.
 */
package com.jaldatix.shalom;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActivity extends YouTubeBaseActivity {

    private String videoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        // If the intent has no "Url" extra, getStringExtra returns null, and that null replaces
        // the empty default.
        videoId = getIntent().getStringExtra("Url");
        initYouTubePlayerView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initYouTubePlayerView() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // cueVideo loads the video without starting it, so playback begins only when the
                // user presses play.
                youTubePlayer.cueVideo(videoId);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
