/*
 * Runs when the rename dialog's OK button is pressed. It renames the row's file inside its current
 * folder and re-keys its MediaLibrary entry under the new absolute path. It then refreshes the
 * adapter so the row shows the new name. On failure it only shows a toast, and the list and
 * library are left unchanged.
 */
package com.example.ffmpeg_test;

import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import app.ui.BaseDialog;
import media.MediaLibrary;

/**
 * Renames the row's file on storage to the typed name, in the same folder, and shows it in the row.
 */
public final class RenameActionListener implements BaseDialog.ButtonActionListener {
    public final MainActivity activity;
    public final BaseDialog dialog;
    public final int position;

    public RenameActionListener(MainActivity activity, BaseDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onPositive() {
        FileListAdapter.FileItem item = activity.fileAdapter.getItem(position);
        File file = new File(item.path);
        // The new name is trimmed and resolved against the old file's parent, so a rename never
        // moves the file to another folder.
        File dest = new File(file.getParent(), ((EditText) dialog.findViewById(R.id.edit_name)).getText().toString().trim());
        // An existing target is refused so that no file is overwritten; renameTo returning false
        // also counts as failure.
        if (dest.exists() || !file.renameTo(dest)) {
            Toast.makeText(activity, "重命名失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The map is keyed by path, so the entry is removed under its old key, its path and the
        // row's path are both updated, and it is put back under the new key.
        MediaLibrary.MediaEntry entry = MediaLibrary.getMediaMap(false).remove(item.path);
        entry.path = item.path = dest.getAbsolutePath();
        MediaLibrary.mediaMap.put(entry.path, entry);
        activity.fileAdapter.refresh();
    }

    @Override
    public final void onNegative() {
    }
}
