/*
 * Button handler for a BaseDialog: a positive click sets the given dialog's dismissedByUser flag,
 * and a negative click does nothing.
 */
package com.example.ffmpeg_test;

import app.ui.BaseDialog;

/**
 * Button handler for a BaseDialog.
 */
public final class DialogQuitListener implements BaseDialog.ButtonActionListener {
    @Override
    public final void onPositive() {
        dialog.dismissedByUser = true;
    }
    @Override
    public final void onNegative() {
    }

    public DialogQuitListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public final BaseDialog dialog;
}
