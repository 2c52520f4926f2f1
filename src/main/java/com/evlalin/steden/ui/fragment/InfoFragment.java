package com.evlalin.steden.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.ViewColors;
import com.evlalin.zaandam.android.R;

/**
 * Info screen showing a stored text, an optional video and an optional link button. All of it
 * comes from preferences and is reloaded when a CONFIG_UPDATED event arrives.
 */
public class InfoFragment extends BaseFragment {

    @Bind(R.id.txtInfo)
    protected TextView txtInfo;
    @Bind(R.id.btnInfoAction)
    protected TextView btnInfoAction;

    /**
     * Set only after the player initializes successfully. It stays null when no video is stored or
     * initialization fails, and is cleared with the view, so every use must check for null.
     */
    YouTubePlayer player = null;

    // Generated id given to the video frame so the player fragment can replace it
    private final int playerViewId = ViewColors.nextId();

    public static InfoFragment newInstance() {
        Bundle args = new Bundle();

        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-reads every info setting on each call. Missing keys default to "", which leaves the text
     * empty, skips the video and hides the button.
     */
    public void showInfo() {
        SharedPreferences preferences = AppPrefs.getPreferences(getContext().getApplicationContext());
        txtInfo.setText(preferences.getString("cityApp.InfoText", "").trim());

        final String videoId = preferences.getString("cityApp.youtubeVideoId", "");
        if (StringUtils.isNotEmpty(videoId) && StringUtils.isNotEmpty("YOUR_YOUTUBE_API_KEY")) {
            YouTubePlayerFragment playerFragment = YouTubePlayerFragment.newInstance();

            // The frame must already carry playerViewId, which onCreateView sets before its first
            // call here. Each call commits a new player fragment that replaces the previous one.
            getActivity().getFragmentManager().beginTransaction().replace(playerViewId, playerFragment).commit();
            playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                    // loadVideo also starts playback, so pausing right after leaves the video
                    // waiting for the user.
                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.pause();
                    youTubePlayer.setShowFullscreenButton(false);
                    player = youTubePlayer;

                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                }
            });
        }
        final String url = AppPrefs.getPreferences(getContext().getApplicationContext()).getString("cityApp.InfoUrl", "");
        // On click the URL is read again from preferences rather than reusing this value, so a tap
        // uses whatever is stored at that moment.
        if (StringUtils.isNotEmpty(url)) {
            btnInfoAction.setVisibility(View.VISIBLE);
            btnInfoAction.setText(preferences.getString("cityApp.InfoUrlTitle", ""));
            btnInfoAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewFragment fragment = WebViewFragment.newInstance(AppPrefs.getPreferences(getContext().getApplicationContext()).getString("cityApp.InfoUrl", ""), null, null, null,   "Info");
                    getFragmentHost().showFragment(fragment, false);
                }
            });
        } else {
            // Hidden explicitly so a button shown for an earlier configuration does not stay after
            // the URL is removed.
            btnInfoAction.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        final String currentName = CityAppDataHelper.getCurrentName();
        // Falls back to the app name when no current name is available.
        return (currentName == null) ? getString(R.string.app_name) : currentName;
    }

    @com.squareup.otto.Subscribe
    public void onApiNotification(BusEvent busEvent) {

        if (busEvent.getType()== EventType.CONFIG_UPDATED) {
            showInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView v = (ScrollView) inflater.inflate(R.layout.fragment_info, container, false);
        // Any scroll of the page pauses the video. Before the player is ready this does nothing.
        v.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                if (player != null) {
                    player.pause();
                }
            }
        });
        CityApp.getEventBus().register(this);

        setColors("#000000", "#FFFFFF");

        // Binding must come before showInfo, which writes to txtInfo and btnInfoAction.
        ButterKnife.bind(this, v);

        // The frame gets the generated id so the replace in showInfo can find it. If the layout
        // has no such frame, the id is not set.
        FrameLayout videoFrame = (FrameLayout) v.findViewById(R.id.youtube_video);
        if (videoFrame != null) {
            videoFrame.setId(playerViewId);
        }

        showInfo();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CityApp.getEventBus().unregister(this);
        ButterKnife.unbind(this);
        // The player fragment sits in the activity's manager, in a frame of this view: it goes
        // with the view and releases its player, at once, while the frame is still on screen.
        // onCreateView adds a new one.
        android.app.Fragment playerFragment = getActivity().getFragmentManager().findFragmentById(playerViewId);
        if (playerFragment != null && playerFragment.isAdded()) {
            getActivity().getFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
            getActivity().getFragmentManager().executePendingTransactions();
        }
        player = null;
    }

}
