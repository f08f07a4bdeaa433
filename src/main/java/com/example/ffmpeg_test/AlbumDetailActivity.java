/*
 * Lists one album's files, sorted and marked when they are in the play cycle. reloadData copies
 * the album's files array from FileRepository into playlist, sorts it by sortMode and rebuilds the
 * rows in updateDisplay. A tap stores this album as playing and broadcasts the path. The row
 * menu's long-press remove takes the file out of the album, then the whole list is reloaded.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.MediaUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;

import media.MediaLibrary;

/**
 * One album's files. A tap plays the file; the menu picks the files of the play cycle and the
 * order: sortMode 0/1 by name, 2/3 by duration, the odd ones descending.
 */
public class AlbumDetailActivity extends Activity implements FileListAdapter.FileListAdapterListener {
    public FileListAdapter adapter;
    public String albumId;
    /**
     * Paths in display order, cleared and refilled on each reload.
     */
    public Playlist playlist = new Playlist();
    /**
     * Starts at 0, which sorts ascending by name.
     */
    public int sortMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        albumId = getIntent().getStringExtra("intent_extra_album");
        ((TextView) findViewById(R.id.album_title)).setText(albumId);
        adapter = new FileListAdapter(this);
        // Menu type 5 with mode 0 gives each row the add entry and a long-press delete entry.
        adapter.configure(5, 0);
        adapter.listener = this;
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_part_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        findViewById(R.id.btn_menu_more).setOnClickListener(new AlbumMenuClickListener(this));
        reloadData(this);
    }

    public static void reloadData(AlbumDetailActivity activity) {
        activity.playlist.clear();
        // Reads the album's paths in their stored order; order is set by the sort that follows.
        JSONArray files = FileRepository.getInstance().getAlbums().get(activity.albumId).optJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            activity.playlist.add(files.optString(i));
        }
        // Sorting runs before updateDisplay, so the rows appear in the chosen order.
        applySort(activity);
        activity.updateDisplay();
    }

    public static void applySort(AlbumDetailActivity activity) {
        // Durations come from the media library map, so files it lacks sort as 0 ms.
        Collections.sort(activity.playlist, new AlbumSortComparator(activity.sortMode, MediaLibrary.getMediaMap(false)));
    }

    /**
     * Shows the playlist's files with their duration; the files of the play cycle are marked.
     */
    public final void updateDisplay() {
        // The cycle list is read once per refresh and used to mark each row.
        ArrayList<String> cycle = FileRepository.getInstance().getCycle(albumId);
        adapter.items.clear();
        for (String path : playlist) {
            // Video files get the movie icon; all others get the audio icon.
            FileListAdapter.FileIconItem item = new FileListAdapter.FileIconItem(path, MediaUtils.isVideo(path) ? R.mipmap.movie : R.mipmap.mp3);
            // A file missing from the media library shows a duration of 0.
            item.description = "时长: " + MediaUtils.formatTime(AlbumSortComparator.duration(MediaLibrary.getMediaMap(false), path), 0)
                    + (cycle.contains(path) ? "  循环中" : "");
            adapter.addItem(item);
        }
        adapter.refresh();
    }

    @Override
    public final boolean onItemLongClick(View view, int position) {
        // Returning false lets the more button open the row menu.
        return false;
    }

    @Override
    public final void showFileMenu(View view, int position) {
        // A long press opens the same menu as the more button, with menu type 5, mode 0 and no pin
        // flag.
        new FileMenuClickListener(adapter, position, 5, 0, 0).onClick(view);
    }

    /**
     * Plays the file: this album becomes the one playing, and the player gets the path.
     */
    @Override
    public final void showPartDialog(View view, int position) {
        // The album is stored as playing before the path is broadcast under FileListAction.
        FileRepository.getInstance().setPlayingAlbum(albumId);
        Intent intent = new Intent("FileListAction");
        intent.putExtra("file_path", adapter.getItem(position).path);
        sendBroadcast(intent);
    }

    @Override
    public final void onItemChanged(int position, String action) {
    }

    @Override
    public final void onFileAction(int position, String action) {
        // Only remove changes data; the list is then rebuilt from the repository.
        if (action == "remove") {
            FileRepository.getInstance().removeFromAlbum(albumId, adapter.getItem(position).path);
            reloadData(this);
        }
    }
}
