/*
 * Click handler that passes its RecordDialog to the static RecordDialog.startPlayback, which holds
 * all the playback logic.
 */
package app.ui;

import android.view.View;

public final class StartClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public StartClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        RecordDialog.startPlayback(dialog);
    }
}
