/*
 * Shows a dialog with a trimmed info text and, when the video id has text, an embedded YouTube
 * player. newInstance puts both strings in the arguments, and onCreateView reads them back. The
 * player fragment is added as a child and initialised with a listener that loads the video, pauses
 * it and hides the fullscreen button. Without a video id, the player frame is hidden.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

/**
 * Dialog behind the info action item: the info text of the screen and, when an id is given, its
 * YouTube video, loaded paused.
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String ARG_INFO_TEXT = "argInfoText";
    private static final String ARG_YOUTUBE_ID = "argYoutubeId";

    public static InfoDialogFragment newInstance(String infoText, String youtubeId) {
        Bundle args = new Bundle();
        args.putString(ARG_INFO_TEXT, infoText);
        args.putString(ARG_YOUTUBE_ID, youtubeId);

        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_info, container, false);
        getDialog().setTitle(R.string.info);

        // A null text shows as empty, and surrounding whitespace is trimmed.
        String infoText = getArguments().getString(ARG_INFO_TEXT);
        ((TextView) v.findViewById(R.id.txtInfo)).setText(infoText != null ? infoText.trim() : "");

        final String videoId = getArguments().getString(ARG_YOUTUBE_ID);
        if (StringUtils.hasText(videoId)) {
            // The dialog has its own window, so the player goes in through the child manager,
            // which finds the frame in this fragment's view.
            YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.youtube_video, playerFragment).commit();
            playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                    // loadVideo starts playback, so the pause right after leaves the video loaded
                    // but still until the user plays it.
                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.pause();
                    youTubePlayer.setShowFullscreenButton(false);
                }

                // A failed initialisation is ignored; the frame stays visible but shows no video.
                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                }
            });
        } else {
            // GONE also removes the space the player would have taken.
            v.findViewById(R.id.youtube_video).setVisibility(View.GONE);
        }
        return v;
    }
}
