/*
 * Click handler that pauses playback when the RecordDialog is in mode 3 and resumes it in mode 4.
 * Any other mode ignores the click.
 */
package app.ui;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public ModeClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.mode == 3) {
            dialog.pausePlay();
        } else if (dialog.mode == 4) {
            dialog.resumePlay();
        }
    }
}
