/*
 * Button listener that sets the bound dialog's dismissedByUser flag on the positive action and
 * ignores the negative action.
 */
package com.example.ffmpeg_test;

import app.ui.BaseDialog;

public final class ToastOkListener implements BaseDialog.ButtonActionListener {
    public final BaseDialog dialog;

    public ToastOkListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPositive() {
        dialog.dismissedByUser = true;
    }

    @Override
    public final void onNegative() {
    }
}
