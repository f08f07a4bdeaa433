/*
 * Builds and shows a tip dialog from the common_tip_toast layout with the given text. The dialog
 * opens on the activity reached through the owner's outer host.
 */
package com.example.ffmpeg_test;

import android.widget.TextView;

import app.ui.BaseDialog;

public final class ShowTipRunnable implements Runnable {
    public final String content;
    public final MainActivity.ToastHost.ContentToastOwner owner;

    public ShowTipRunnable(MainActivity.ToastHost.ContentToastOwner owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void run() {
        BaseDialog dialog = new BaseDialog(owner.outer.activity, R.layout.common_tip_toast, 320, 300, true);
        TextView text = (TextView) dialog.findViewById(R.id.ToastContentSub);
        text.setText(content);
        // The OK button sets the dialog's dismissedByUser flag. The quit button's listener does
        // nothing on either callback.
        dialog.bindClickAction(R.id.toast_ok, new ToastOkListener(dialog));
        dialog.bindClickAction(R.id.toast_quit, new ToastQuitListener());
        dialog.show();
    }
}
