// Stand-in for the YouTube player API's YouTubePlayerSupportFragment (in no registry), the support-library form of
// YouTubePlayerFragment for players inside support fragments (InfoDialogFragment); its player is StandInPlayer.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
	private final StandInPlayer player = new StandInPlayer(this);

	public static YouTubePlayerSupportFragment newInstance() {
		return new YouTubePlayerSupportFragment();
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
