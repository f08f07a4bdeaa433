/*
 * Handles a long press on the update text by disabling that text view and looking for a downloaded
 * package named after the stored last remote version. If the file's length equals the stored
 * download total, the package is installed. Otherwise any existing file is deleted, the progress
 * bar and tip are shown, and a new download task starts.
 */
package com.example.ffmpeg_test;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.MediaUtils;

import java.io.File;

public final class UpdateLongClickListener implements View.OnLongClickListener {
    public final AboutMeActivity activity;
    public final TextView view;

    public UpdateLongClickListener(AboutMeActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean consumed;
        // This uses the stored TextView field, not the parameter, which has the same name.
        this.view.setEnabled(false);
        String lastVersion = FileRepository.getInstance().getSetting("last_remote_version");
        File apkFile = new File(MediaUtils.getDir("download"), lastVersion + ".apk");
        if (apkFile.exists()) {
            long size = apkFile.length();
            long total = FileRepository.getInstance().getLong("last_download_total");
            // A size mismatch, for example 5 MB on disk against a stored total of 12 MB, is
            // treated as an incomplete download. The file is removed before downloading again.
            if (size == total) {
                consumed = true;
                AboutMeActivity.installApk(activity, apkFile);
            } else {
                apkFile.delete();
                consumed = false;
            }
        } else {
            consumed = false;
        }
        if (!consumed) {
            ProgressBar progress = (ProgressBar) activity.findViewById(R.id.download_update_process);
            progress.setVisibility(View.VISIBLE);
            TextView tip = (TextView) activity.findViewById(R.id.download_update_tip);
            tip.setVisibility(View.VISIBLE);
            activity.new DownloadTask().start();
        }
        // Returns false on every path, so the long press is never reported as consumed. The
        // consumed local only chooses between installing and downloading.
        return false;
    }
}
