/*
 * Click handler that broadcasts ActionRestartRecord, stops and resets each of the RecordDialog's
 * two players if present, and then dismisses the dialog.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

public final class RestartRecordClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public RestartRecordClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getContext().sendBroadcast(new Intent("ActionRestartRecord"));
        if (dialog.player != null) {
            dialog.player.stop();
            dialog.player.reset();
        }
        if (dialog.subPlayer != null) {
            dialog.subPlayer.stop();
            dialog.subPlayer.reset();
        }
        // Set before dismiss so that BaseDialog's dismiss listener removes the activity from
        // openDialogs instead of showing the dialog again.
        dialog.dismissedByUser = true;
        dialog.dismiss();
    }
}
