/*
 * Wraps an Android MediaPlayer and keeps its own PlayerState in step with it. Each control method
 * checks the current state against the states it accepts, throws RuntimeException otherwise, calls
 * the player and records the new state through setState, which also tells the optional
 * PlayerListener. Callbacks from the player reach private listener fields that update the state
 * and then call the overridable onX hooks. A caller goes setDataSource from IDLE, then prepare,
 * waits for onPrepared, and only then may start or pause.
 */
package com.evlalin.steden;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.EnumSet;

public class MediaPlayerWrapper{

    static String TAG = "MediaPlayerWrapper";
    private MediaPlayer player;

    /**
     * Changed only through setState, so every change reaches the listener if one is set; it is
     * IDLE before the constructor returns.
     */
    private PlayerState state;

    /**
     * May be null; each use checks it first.
     */
    private PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor's call reaches no listener, since none can be set yet, so IDLE is never
     * reported.
     */
    private void setState(PlayerState state){
        this.state = state;
        if(this.listener != null){
            this.listener.onStateChanged(state);
        }
    }

    MediaPlayerWrapper() {
        player = new MediaPlayer();

        setState(PlayerState.IDLE);

        // The listener fields are initialized before the constructor body runs, so none of these
        // registrations passes null.
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
    }

    public void setDataSource(String path) {
        // A second call throws, because a success moves the state to INITIALIZED.
        if (state != PlayerState.IDLE){
            throw new RuntimeException();
        }
        try {
            player.setDataSource(path);
            setState(PlayerState.INITIALIZED);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void prepare(){
        Log.d(TAG, "prepareAsync()");
        if(!EnumSet.of(PlayerState.INITIALIZED, PlayerState.STOPPED).contains(state)){
            throw new RuntimeException();
        }
        player.prepareAsync();
        // PREPARING holds until the player reports back through preparedListener, which sets
        // PREPARED.
        setState(PlayerState.PREPARING);
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(TAG, "on prepared");
            // The state is PREPARED before the hook runs, so a PlayerListener may call start()
            // from onPrepared.
            setState(PlayerState.PREPARED);
            self.onPrepared(mp);
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(TAG, "on completion");
            setState(PlayerState.PLAYBACK_COMPLETE);
            self.onCompletion(mp);
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Log.d(TAG, "on buffering update");
            // Buffering progress changes no state.
            self.onBufferingUpdate(mp, percent);
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "on error");
            setState(PlayerState.ERROR);
            self.onError(mp, what, extra);
            // Reported as handled, so the MediaPlayer does not go on to call onCompletion, which
            // would replace ERROR with PLAYBACK_COMPLETE and let start restart a broken player.
            return true;
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "on info");
            self.onInfo(mp, what, extra);
            return false;
        }
    };

    /**
     * Names the wrapper inside the anonymous listeners, where this would mean the listener object
     * itself.
     */
    MediaPlayerWrapper self = this;

    /**
     * An override must call super if PlayerListener.onPrepared should still fire.
     */
    public void onPrepared(MediaPlayer mp) {
        if(listener != null){
            listener.onPrepared();
        }
    }

    /**
     * This hook and the three after it do nothing here; subclasses override them to react to
     * player events.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    public void onCompletion(MediaPlayer mp) {

    }

    boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void start() {
        Log.d(TAG, "start()");
        // PLAYBACK_COMPLETE is accepted so a finished track can be started again.
        if(!EnumSet.of(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.PLAYBACK_COMPLETE).contains(state)){
            throw new RuntimeException();
        }
        player.start();
        setState(PlayerState.STARTED);
    }

    public PlayerState getState() {
        Log.d(TAG, "getState() " + state.name());
        return state;
    }

    public void pause() {
        Log.d(TAG, "pause()");
        // Pausing while already paused is allowed and leaves the state PAUSED.
        if(!EnumSet.of(PlayerState.STARTED, PlayerState.PAUSED).contains(state)){
            throw new RuntimeException();
        }
        player.pause();
        setState(PlayerState.PAUSED);
    }

    public boolean isPlaying() {
        Log.d(TAG, "isPlaying()");
        // Only ERROR is rejected; every other state asks the player directly.
        if (state == PlayerState.ERROR){
            throw new RuntimeException();
        }
        return player.isPlaying();
    }

    public void release() {
        Log.d(TAG, "release()");
        player.release();
    }
}
