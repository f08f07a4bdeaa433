/*
 * Shows three FileListFragments in one container, each given a mode of 1, 2 or 3 and attached to
 * its own tab. While the activity is alive, a GotoPlayReceiver listens for "FileListAction" and
 * may close this screen. It is registered in onCreate and unregistered in onDestroy.
 */
package com.example.ffmpeg_test;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Recent files, files with segments and files with favourites, one tab each.
 */
public class RecentFileActivity extends FragmentActivity {
    public TabLayout tabs;
    public GotoPlayReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_file);
        tabs = findViewById(R.id.tabs);
        ViewGroup container = findViewById(R.id.fragment_container);
        // The number passed to FileListFragment chooses which list the tab shows.
        tabs.addTab("最近文件", add(container, new FileListFragment(1)));
        tabs.addTab("分段", add(container, new FileListFragment(2)));
        tabs.addTab("收藏", add(container, new FileListFragment(3)));
        findViewById(R.id.btn_menu_more).setOnClickListener(new RecentFileMenuClickListener(this));
        receiver = new GotoPlayReceiver(this);
        registerReceiver(receiver, new IntentFilter("FileListAction"));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so the receiver cannot call finish() on a
        // destroyed activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
