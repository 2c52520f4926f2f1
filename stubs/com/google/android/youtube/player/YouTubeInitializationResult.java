// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the API is in no registry).
package com.google.android.youtube.player;

/**
 * Only two of the real enum's results.
 */
public enum YouTubeInitializationResult {
	SUCCESS, DEVELOPER_KEY_INVALID
}
