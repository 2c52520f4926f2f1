/*
 * Callbacks from MediaPlayerWrapper for each state change and for finished preparation.
 */
package com.evlalin.steden;

public interface PlayerListener {

    public void onStateChanged(PlayerState state);

    public void onPrepared();
}
