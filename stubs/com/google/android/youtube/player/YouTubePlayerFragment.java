// Stand-in for the YouTube player API's YouTubePlayerFragment (in no registry): plays nothing, its view shows the video
// id and state. initialize() answers once the view exists; an empty key fails as DEVELOPER_KEY_INVALID.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {
	private String developerKey;
	private OnInitializedListener pendingListener;
	private OnFullscreenListener fullscreenListener;
	private TextView screen;
	private String videoId = "";
	private boolean initialized, playing, fullscreen;

	public static YouTubePlayerFragment newInstance() {
		return new YouTubePlayerFragment();
	}

	@Override
	public void initialize(String developerKey, OnInitializedListener listener) {
		this.developerKey = developerKey;
		pendingListener = listener;
		if (screen != null) deliver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screen = new TextView(inflater.getContext());
		screen.setGravity(Gravity.CENTER);
		screen.setMinHeight(Math.round(180 * getResources().getDisplayMetrics().density));
		show();
		return screen;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		deliver();
	}

	@Override
	public void onDestroyView() {
		screen = null;
		super.onDestroyView();
	}

	private void deliver() {
		OnInitializedListener listener = pendingListener;
		pendingListener = null;
		if (listener == null) return;
		if (developerKey == null || developerKey.isEmpty()) {
			listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
		} else {
			boolean restored = initialized;
			initialized = true;
			listener.onInitializationSuccess(this, this, restored);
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
