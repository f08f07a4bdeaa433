package com.example.ffmpeg_test;

import android.content.DialogInterface;

/**
 * Cancel button listener for the file menu; it only closes the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismiss the dialog when the button is clicked
        dialog.dismiss();
    }
}
