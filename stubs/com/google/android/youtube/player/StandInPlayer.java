// Stand-in for the YouTube player API (in no registry): the player behind YouTubePlayerFragment and
// YouTubePlayerSupportFragment. It plays nothing; its view shows the video id and state. initialize() answers once
// the view exists; an empty key fails as DEVELOPER_KEY_INVALID.
package com.google.android.youtube.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class StandInPlayer implements YouTubePlayer {
	private final Provider provider;
	private String developerKey;
	private OnInitializedListener pendingListener;
	private OnFullscreenListener fullscreenListener;
	private TextView screen;
	private String videoId = "";
	private boolean initialized, playing, fullscreen;

	StandInPlayer(Provider provider) {
		this.provider = provider;
	}

	void initialize(String developerKey, OnInitializedListener listener) {
		this.developerKey = developerKey;
		pendingListener = listener;
		if (screen != null) deliver();
	}

	View createView(Context context) {
		screen = new TextView(context);
		screen.setGravity(Gravity.CENTER);
		screen.setMinHeight(Math.round(180 * context.getResources().getDisplayMetrics().density));
		show();
		return screen;
	}

	void destroyView() {
		screen = null;
	}

	void deliver() {
		OnInitializedListener listener = pendingListener;
		pendingListener = null;
		if (listener == null) return;
		// Any non-empty key succeeds; the real API has the key checked by the YouTube service.
		if (developerKey == null || developerKey.isEmpty()) {
			listener.onInitializationFailure(provider, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
		} else {
			// wasRestored is true for any success after the first; in the real API it means the
			// player was restored from saved state.
			boolean restored = initialized;
			initialized = true;
			listener.onInitializationSuccess(provider, this, restored);
		}
	}

	private void show() {
		if (screen != null) screen.setText(videoId + (playing ? " \u25B6" : " \u23F8") + (fullscreen ? " \u26F6" : ""));
	}

	@Override
	public void loadVideo(String videoId) {
		this.videoId = videoId;
		playing = true;
		show();
	}

	@Override
	public void pause() {
		playing = false;
		show();
	}

	@Override
	public void setFullscreen(boolean fullscreen) {
		if (this.fullscreen == fullscreen) return;
		this.fullscreen = fullscreen;
		show();
		if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
	}

	@Override
	public void setShowFullscreenButton(boolean show) {
		// The stand-in view draws no controls.
	}

	@Override
	public void setOnFullscreenListener(OnFullscreenListener listener) {
		fullscreenListener = listener;
	}
}
