/*
 * Button listener whose positive and negative callbacks both do nothing.
 */
package com.example.ffmpeg_test;

import app.ui.BaseDialog;

public final class ToastQuitListener implements BaseDialog.ButtonActionListener {
    @Override
    public final void onPositive() {
    }

    @Override
    public final void onNegative() {
    }
}
