/*
 * Long-click handler for one album row that forwards the view and its bound position to the
 * adapter's listener, then returns true to consume the event.
 */
package com.example.ffmpeg_test;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AlbumListAdapter adapter;
    public final int position;

    public ItemLongClickListener(AlbumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.listener.onItemLongClick(view, this.position);
        return true;
    }
}
