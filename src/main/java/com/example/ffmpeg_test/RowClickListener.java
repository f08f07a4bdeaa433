/*
 * Click handler for one album row that forwards the view and the position captured at bind time to
 * the adapter's listener.
 */
package com.example.ffmpeg_test;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {
    public final AlbumListAdapter adapter;
    public final int position;

    public RowClickListener(AlbumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onItemClick(view, this.position);
    }
}
