/*
 * When the album dialog reports a confirmed result, this clears the album adapter's rows and
 * reloads them through DialogHelper, starting from 0. A false result leaves the list as it is.
 */
package com.example.ffmpeg_test;

import com.example.ffmpeg_test.Util.DialogHelper;

public final class AlbumConfirmListener implements DialogHelper.DialogResultCallback {
    @Override
    public final void onConfirm(boolean result) {
        if (result) {
            this.fileAdapter.clearItems();
            DialogHelper.loadAlbumList(this.fileAdapter, 0);
        }
    }

    public final AlbumListAdapter fileAdapter;

    public AlbumConfirmListener(AlbumListAdapter adapter) {
        this.fileAdapter = adapter;
    }
}
