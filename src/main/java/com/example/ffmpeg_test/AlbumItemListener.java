/*
 * Handles taps in the album picker that FileListFragment opens for selected files. The tapped
 * row's album name and the stored path list go to the FileRepository singleton's addToAlbum, and a
 * toast reports whether the returned count is positive. The picker dialog closes only in that
 * case. Long-press and more-button callbacks do nothing.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.ffmpeg_test.Util.FileRepository;

import java.util.ArrayList;

import app.ui.BaseDialog;

public final class AlbumItemListener implements AlbumListAdapter.AlbumItemListener {
    @Override
    public final void onItemClick(View view, int position) {
        String albumName = this.adapter.getItem(position).name;

        FileRepository repository = FileRepository.getInstance();
        int result = repository.addToAlbum(albumName, this.paths);

        Toast.makeText(this.context, result > 0 ? "添加成功" : "添加失败", Toast.LENGTH_SHORT).show();
        // A result of 0 or less keeps the dialog open, so the user can pick another album.
        if (result > 0) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onItemLongClick(View view, int position) {

    }

    @Override
    public final void onMoreClick(View view, int position) {

    }

    public final AlbumListAdapter adapter;
    public final ArrayList paths;
    public final Context context;
    public final BaseDialog dialog;

    public AlbumItemListener(AlbumListAdapter adapter, ArrayList paths, Context context, BaseDialog dialog) {
        this.adapter = adapter;
        this.paths = paths;
        this.context = context;
        this.dialog = dialog;
    }
}
