// Stand-in for the YouTube player API's YouTubePlayerFragment (in no registry); its player is StandInPlayer.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
	private final StandInPlayer player = new StandInPlayer(this);

	public static YouTubePlayerFragment newInstance() {
		return new YouTubePlayerFragment();
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		player.initialize(developerKey, listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return player.createView(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		player.deliver();
	}

	@Override
	public void onDestroyView() {
		player.destroyView();
		super.onDestroyView();
	}
}
