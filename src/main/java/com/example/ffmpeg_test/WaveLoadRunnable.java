/*
 * Gets waveform data for a file from the activity's sound engine. It loads that data into the
 * player's wave view together with the duration, lyric lines and starting position. busy is false
 * while this work runs and true after it. A non-null callback is then notified on the UI thread.
 */
package com.example.ffmpeg_test;

import java.io.File;

public final class WaveLoadRunnable implements Runnable {
    public final MainActivity activity;
    public final File file;
    public final int position;
    public final MainActivity.PlaybackCallback callback;

    public WaveLoadRunnable(MainActivity activity, File file, int position, MainActivity.PlaybackCallback callback) {
        this.activity = activity;
        this.file = file;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void run() {
        activity.busy = false;
        byte[] data = activity.soundEngine.sound(file.getAbsolutePath());
        activity.player.waveView.setType(1);
        activity.player.waveView.setData(data);
        activity.player.waveView.setDuration(activity.duration);
        activity.player.waveView.lines = activity.player.lyrics.getLines();
        // The cursor resets to 0 before the position is applied, so the new file's view starts
        // from a clean state.
        activity.player.waveView.cursor = 0;
        activity.player.waveView.setPosition(position);
        // postInvalidate can be called from any thread, unlike invalidate, so the redraw is queued
        // wherever run executes.
        activity.player.waveView.postInvalidate();
        activity.busy = true;
        if (callback != null) {
            // The callback must be a PlaybackListenerImpl; any other implementation fails this
            // cast.
            MainActivity.PlaybackListenerImpl listenerImpl = (MainActivity.PlaybackListenerImpl) callback;
            listenerImpl.activity.runOnUiThread(new PlaybackReadyRunnable(listenerImpl));
        }
    }
}
