/*
 * Dialog result callback that, on a true result, empties the album adapter and has DialogHelper
 * reload it with argument 0; a false result does nothing.
 */
package com.example.ffmpeg_test;

import com.example.ffmpeg_test.Util.DialogHelper;

public final class ClearListCallback implements DialogHelper.DialogResultCallback {
    public final AlbumListAdapter adapter;

    public ClearListCallback(AlbumListAdapter albumListAdapter) {
        this.adapter = albumListAdapter;
    }

    @Override
    public final void onConfirm(boolean result) {
        if (result) {
            adapter.clearItems();
            DialogHelper.loadAlbumList(adapter, 0);
        }
    }
}
