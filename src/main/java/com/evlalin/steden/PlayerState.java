/*
 * States MediaPlayerWrapper tracks; its methods check them to accept or reject calls.
 */
package com.evlalin.steden;

public enum PlayerState {
    IDLE,
    ERROR,
    INITIALIZED,
    PREPARING,
    PREPARED,
    STARTED,
    STOPPED,
    PLAYBACK_COMPLETE,
    PAUSED
}
