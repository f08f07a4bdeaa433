/*
 * Lists the names in the "record" directory, sorted, and plays the one that is tapped. A single
 * MediaPlayer is reused for every tap and released in onDestroy.
 */
package com.example.ffmpeg_test;

import android.app.ListActivity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.ffmpeg_test.Util.MediaUtils;

import java.io.File;
import java.util.Arrays;

/**
 * The saved recordings; a tap plays one.
 */
public class RecordFileActivity extends ListActivity {
    public final MediaPlayer player = new MediaPlayer();
    public String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        names = MediaUtils.getDir("record").list();
        // Sorting gives a stable alphabetical order, and names[position] relies on that same array
        // to map a tapped row back to its file.
        Arrays.sort(names);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // reset() lets the same player take a new source even while it is still playing the
        // previous one.
        player.reset();
        try {
            player.setDataSource(new File(MediaUtils.getDir("record"), names[position]).getPath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
