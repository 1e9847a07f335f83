// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// package registry serves: the base activity of a screen that holds a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty, unlike the real class, which runs its player views' lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
