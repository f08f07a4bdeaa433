/*
 * Play button handler for RecordDialog. In mode 1, when the shared player is not busy, it starts
 * the dialog's playback; in mode 2 it toggles recording. Other modes and a busy player ignore the
 * tap.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.example.ffmpeg_test.PlaybackState;

import player.PlayerHolder;

public final class PlayToggleClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public PlayToggleClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.mode == 1 && !PlayerHolder.getInstance().busy) {
            // sendBroadcast returns before receivers run, so startPlay is deferred by 500 ms
            // rather than following the PlayCtrolPlay broadcast at once.
            if (PlaybackState.getInstance().isPlaying()) {
                dialog.activity.sendBroadcast(new Intent("PlayCtrolPlay"));
                dialog.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        dialog.startPlay();
                    }
                }, 500);
                return;
            }
            dialog.startPlay();
        } else if (dialog.mode == 2) {
            RecordDialog.toggleRecording(dialog);
        }
    }
}
