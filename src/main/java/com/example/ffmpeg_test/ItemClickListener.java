/*
 * Binds a fixed adapter position to a view click and forwards the view and position to the host
 * adapter's listener.
 */
package com.example.ffmpeg_test;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final AlbumListAdapter host;
    public final int position;

    public ItemClickListener(AlbumListAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so replacing it on the host later still takes
        // effect.
        host.listener.onItemClick(view, position);
    }
}
