package com.example.ffmpeg_test;

import android.media.MediaPlayer;

/**
 * Whether the player on MainActivity is playing, for the dialogs that share its sound.
 */
public final class PlaybackState {
    public static PlaybackState instance;
    public MediaPlayer player;

    public static PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }
        return instance;
    }

    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
