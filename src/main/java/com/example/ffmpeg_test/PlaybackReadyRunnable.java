/*
 * Calls PlaybackListenerImpl.onReady() from run(), so the callback can be posted as a Runnable.
 */
package com.example.ffmpeg_test;

public final class PlaybackReadyRunnable implements Runnable {
    public final MainActivity.PlaybackListenerImpl listener;

    public PlaybackReadyRunnable(MainActivity.PlaybackListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onReady();
    }
}
