package com.example.ffmpeg_test;

import android.view.View;

/**
 * Back from a folder's files to the folder list.
 */
public final class FolderBackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FolderBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.folder = null;
        activity.reload();
    }
}
