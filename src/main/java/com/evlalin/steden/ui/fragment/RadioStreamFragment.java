/*
 * Shows one radio stream and drives a shared media player from it. The player comes from CityApp,
 * keyed by the view identifier. When the view is created, the fragment binds its widgets, loads
 * its AppView from the id argument and attaches to the player. It then listens for state changes
 * and redraws the play button, spinner and waveform. Clicks on the play button step the player
 * through prepare, start and pause, and the share button sends a text describing what is playing.
 */
package com.evlalin.steden.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.MediaPlayerWrapper;
import com.evlalin.steden.PlayerListener;
import com.evlalin.steden.PlayerState;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.ui.widget.WaveformView;
import com.evlalin.zaandam.android.R;

public class RadioStreamFragment extends BaseFragment implements View.OnClickListener, PlayerListener {

    @Bind(R.id.btnPlayPause)
    protected ImageButton playPlause;
    @Bind(R.id.btnShare)
    protected ImageButton share;
    @Bind(R.id.txtArtist)
    protected TextView artist;
    @Bind(R.id.txtTitle)
    protected TextView title;
    @Bind(R.id.waveform)
    protected WaveformView waveformView;
    @Bind(R.id.loadingIndicator)
    protected ProgressBar loadingIndicator;

    /**
     * Looked up from CityApp by view identifier, so another screen can hand over a player that is
     * already running. Set only by attachPlayer.
     */
    private MediaPlayerWrapper player;

    /**
     * The id is stored under "argViewId" and read back in onCreateView with -1 as the default. It
     * is unboxed for putLong, so it must not be null.
     */
    public static RadioStreamFragment newInstance(Long id) {
        Bundle args = new Bundle();
        args.putLong("argViewId", id);
        RadioStreamFragment fragment = new RadioStreamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Invoked when player is prepared. Starts playing while attached to an activity.
     */
    @Override
    public void onPrepared() {
        // Preparation can finish after the fragment has left its activity, and playback only
        // starts while it is attached.
        if(getActivity() != null) {
            player.start();
        }
    }

    /**
     * Update UI accordingly
     *
     * @param state the new player state
     */
    @Override
    public void onStateChanged(PlayerState state) {
        // handle error
        if(player.getState() == PlayerState.ERROR) {
            // The error check reads the player's state, not the argument. The error branch resets the UI
            // to play, releases the player and removes it from CityApp.
            loadingIndicator.setVisibility(View.GONE);
            playPlause.setVisibility(View.VISIBLE);
            waveformView.setOscillating(false);
            playPlause.setImageResource(R.drawable.icon_play);
            if(getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.radio_error), Toast.LENGTH_LONG).show();
            }
            player.release();
            // Release and removal happen before attachPlayer, so the lookup there runs after this
            // player is gone from CityApp.
            CityApp.removePlayer(getAppView().getIdentifier());
            attachPlayer();
        } else {
            // The button icon follows isPlaying rather than the state argument: a playing player
            // shows pause with an oscillating waveform, anything else shows play.
            if(player.isPlaying()) {
                waveformView.setOscillating(true);
                playPlause.setImageResource(R.drawable.icon_pause);
            } else {
                waveformView.setOscillating(false);
                playPlause.setImageResource(R.drawable.icon_play);
            }

            // Example: while PREPARING the spinner replaces the button so it can't be tapped
            // again. Every other non-error state shows the button again.
            if(state == PlayerState.PREPARING) {
                loadingIndicator.setVisibility(View.VISIBLE);
                playPlause.setVisibility(View.GONE);
            } else {
                loadingIndicator.setVisibility(View.GONE);
                playPlause.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads getAppView(), so it must run after setAppView. It also redraws the bound views through
     * onStateChanged, so ButterKnife must have bound them first.
     */
    public void attachPlayer() {
        player = CityApp.getPlayer(getAppView().getIdentifier());
        // Only a fresh IDLE player gets its data source, so a shared player that is already
        // prepared or playing keeps its stream.
        if(player.getState() == PlayerState.IDLE) {
            player.setDataSource(getAppView().getRadioStream());
        }
        player.setListener(this);
        onStateChanged(player.getState());
    }

    @Override
    public void onClick(View v) {
        // Each tap moves the player one step: INITIALIZED prepares, STARTED pauses, and PAUSED or
        // PREPARED starts. Taps in any other state, such as PREPARING, do nothing.
        if(v.equals(playPlause)) {
            if(player.getState() == PlayerState.INITIALIZED) {
                player.prepare();
            } else if(player.getState() == PlayerState.STARTED) {
                player.pause();
            } else if(player.getState() == PlayerState.PAUSED || player.getState() == PlayerState.PREPARED) {
                player.start();
            }
        } else if(v.equals(share)) {
            String message ="";
            // Example: artist "A" and title "B" give "Ik luister naar A - B via de <app name>
            // app". The subtitle is used only when a text field is null.
            if(artist != null && title != null) {
                message = "Ik luister naar " + artist.getText() + " - " + title.getText();
            } else {
                message = "Ik luister naar " + getAppView().getSubtitle() ;
            }
            message += " via de " + getResources().getString(R.string.app_name) + " app";

            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(intent, getContext().getString(R.string.delen)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = inflater.inflate(R.layout.fragment_radio, container, false);
        // Binding must come before attachPlayer, because onStateChanged touches the bound views.
        ButterKnife.bind(this, contentView);

        // Loads the AppView whose Id matches the argument, before attachPlayer needs its
        // identifier and stream.
        setAppView(CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.Id.eq(getArguments().getLong("argViewId", -1))).unique());
        attachPlayer(); // update radiostream if this hasn't occured yet
        playPlause.setOnClickListener(this);
        share.setOnClickListener(this);
        waveformView.setOscillating(false);



        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The player may have changed state while the fragment was paused, so the UI is resynced
        // from its current state.
        onStateChanged(player.getState());
    }


}
