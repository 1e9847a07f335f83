// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// package registry serves: the reason an initialization failed (the stand-in never fails).
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
