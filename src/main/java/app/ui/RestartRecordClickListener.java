package app.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

public final class RestartRecordClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public RestartRecordClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Both players are stopped and reset only if they exist.
        dialog.getContext().sendBroadcast(new Intent("ActionRestartRecord"));
        MediaPlayer mediaPlayer = dialog.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            dialog.player.reset();
        }
        MediaPlayer mediaPlayer2 = dialog.subPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            dialog.subPlayer.reset();
        }
        RecordDialog recordDialog = dialog;
        // Must be set before dismiss(): a BaseDialog built with reopenOnDismiss shows itself again
        // unless this flag is true.
        recordDialog.dismissedByUser = true;
        recordDialog.dismiss();
    }
}
