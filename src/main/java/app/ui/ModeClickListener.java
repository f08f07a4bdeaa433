package app.ui;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public ModeClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        RecordDialog dlg = dialog;
        int mode = dlg.mode;
        // Mode 3 pauses and mode 4 resumes. In any other mode the click does nothing.
        if (mode == 3) {
            dlg.pausePlay();
        } else if (mode == 4) {
            dlg.resumePlay();
        }
    }
}
