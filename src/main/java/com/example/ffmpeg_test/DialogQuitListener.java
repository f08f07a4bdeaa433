package com.example.ffmpeg_test;

import ui.CustomDialog;

/**
 * Button handler for a CustomDialog.
 */
public final class DialogQuitListener implements CustomDialog.ButtonActionListener {
    @Override
    public final void onPositive() {
        dialog.dismissedByUser = true;
    }
    @Override
    public final void onNegative() {
    }

    public DialogQuitListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    public final CustomDialog dialog;
}
