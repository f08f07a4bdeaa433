/*
 * Drives the search-menu drop-down on the main screen: each tap builds a fresh menu dialog whose
 * listener closes it and acts on the tapped index by changing MainActivity's folder, search field
 * and file adapter. Entry 2 runs addSelected, which turns the selected paths into a list of files
 * and hands it to an album picker dialog filled through DialogHelper.
 */
package com.example.ffmpeg_test;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.BaseDialog;
import app.ui.ListMenuDialog;
import app.ui.SearchMenuDialog;
import media.MediaLibrary;

/**
 * The search menu: 0 searches all files by name, 1 starts multi-select, 2 adds the selected files
 * (a folder's media files) to an album through the picker, 3 sorts the list by duration.
 */
public final class SearchMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final SearchMenuDialog dialog = new SearchMenuDialog(activity, null);
        dialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int index) {
                dialog.dismiss();
                if (index == 0) {
                    // An empty folder, not null, marks the search as covering all files;
                    // addSelected tests for null, so while this holds it adds the selected paths
                    // as they are.
                    activity.folder = "";
                    activity.findEdit.setVisibility(View.VISIBLE);
                    activity.findEdit.requestFocus();
                    activity.reload();
                } else if (index == 1) {
                    activity.fileAdapter.setSelectMode(0);
                } else if (index == 2) {
                    addSelected();
                } else {
                    // Any index other than 0, 1 and 2 also lands here, sorting the adapter's list
                    // in place before redrawing it.
                    Collections.sort(activity.fileAdapter.items, new DurationComparator());
                    activity.fileAdapter.refresh();
                }
            }

            @Override
            public final void onMenuItemLongClick(int index) {
            }
        };
        // The height is four times 45.5, one share for each of the four entries.
        dialog.setSize(160.0F, 4 * 45.5F);
        dialog.showAsDropDown(view);
    }

    public final void addSelected() {
        ArrayList<String> paths = new ArrayList<>();
        for (String path : activity.fileAdapter.getSelectedPaths()) {
            // Only when folder is null is each selected path queried for its media entries;
            // otherwise, or when the query gives null, the path itself is added.
            ArrayList<MediaLibrary.MediaEntry> entries = activity.folder == null ? MediaLibrary.queryEntries(path, 2, 0) : null;
            if (entries == null) {
                paths.add(path);
            } else {
                for (MediaLibrary.MediaEntry entry : entries) {
                    paths.add(entry.path);
                }
            }
        }
        if (paths.size() == 0) {
            Toast.makeText(activity, "没有多选文件", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picker gets the full path list through AlbumItemListener; loadAlbumList is passed 0
        // rather than 1, so the rows' more buttons are not shown.
        BaseDialog albumDialog = new BaseDialog(activity, R.layout.album_list_dlg, 320, 500, false);
        RecyclerView listView = (RecyclerView) albumDialog.findViewById(R.id.rv_part_list);
        AlbumListAdapter adapter = new AlbumListAdapter();
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        adapter.listener = new AlbumItemListener(adapter, paths, activity, albumDialog);
        DialogHelper.loadAlbumList(adapter, 0);
        DialogHelper.setResultCallback(albumDialog, new AlbumConfirmListener(adapter));
        albumDialog.show();
    }
}
