/*
 * Button action for the mark dialog's quit button: the positive action only sets the dialog's
 * dismissedByUser flag, and the negative action does nothing.
 */
package com.example.ffmpeg_test;

import app.ui.BaseDialog;

public final class MarkDialogQuitListener implements BaseDialog.ButtonActionListener {
    public final BaseDialog dialog;

    public MarkDialogQuitListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public final void onPositive() {
        this.dialog.dismissedByUser = true;
    }

    @Override
    public final void onNegative() {
    }
}
