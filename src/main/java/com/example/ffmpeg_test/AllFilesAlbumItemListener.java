/*
 * Adds a fixed list of file paths to whichever album row the user taps, through the FileRepository
 * singleton, and reports the outcome with a toast. FileListFragment builds this path list from
 * every row of its file adapter, not only the selected ones. The list, context and dialog arrive
 * through the constructor and are never changed afterward. Long-press and more-button taps are
 * ignored.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.ffmpeg_test.Util.FileRepository;

import java.util.ArrayList;

import app.ui.BaseDialog;

public final class AllFilesAlbumItemListener implements AlbumListAdapter.AlbumItemListener {

    public final AlbumListAdapter adapter;
    public final ArrayList paths;
    public final Context context;
    public final BaseDialog dialog;

    public AllFilesAlbumItemListener(AlbumListAdapter adapter, ArrayList paths, Context context, BaseDialog dialog) {
        this.adapter = adapter;
        this.paths = paths;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The album is looked up by name only, taken from the row at position in the adapter that
        // owns this listener.
        String albumName = adapter.getItem(position).name;

        FileRepository repository = FileRepository.getInstance();
        // Call method to add files to the album
        int result = repository.addToAlbum(albumName, this.paths);

        // Show a toast message and dismiss the dialog on success.
        Toast.makeText(this.context, result > 0 ? "添加成功" : "添加失败", Toast.LENGTH_SHORT).show();
        // Only a positive count closes the dialog; with 0 or less it stays open for another
        // choice.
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
}
