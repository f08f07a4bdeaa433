/*
 * Lists all albums and opens AlbumDetailActivity for a tapped one, passing its name as
 * intent_extra_album. The list is reloaded in onResume, so albums added or changed elsewhere
 * appear on return.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.DialogHelper;

/**
 * The albums with their count, play status and creation time; a row tap opens the album.
 */
public class AlbumListActivity extends Activity implements AlbumListAdapter.AlbumItemListener {
    /**
     * Created with the activity and refilled on each resume.
     */
    public AlbumListAdapter adapter = new AlbumListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_part_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.listener = this;
        findViewById(R.id.btn_menu_more).setOnClickListener(new AlbumListMenuClickListener(this));
        findViewById(R.id.btn_new_album).setOnClickListener(new NewAlbumClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a reload from duplicating rows.
        adapter.clearItems();
        DialogHelper.loadAlbumList(adapter, 0);
    }

    @Override
    public final void onItemClick(View view, int i) {
        Intent intent = new Intent(this, AlbumDetailActivity.class);
        // The detail screen uses this name as the key into the repository's album map.
        intent.putExtra("intent_extra_album", adapter.getItem(i).name);
        startActivity(intent);
    }

    @Override
    public final void onItemLongClick(View view, int i) {
    }

    @Override
    public final void onMoreClick(View view, int i) {
    }
}
