/*
 * Confirm callback for the all-files album picker. On a true result it empties the album adapter
 * and reloads it through DialogHelper from 0, just as AlbumConfirmListener does; a false result
 * changes nothing.
 */
package com.example.ffmpeg_test;

import com.example.ffmpeg_test.Util.DialogHelper;

public final class AllFilesAlbumConfirmListener implements DialogHelper.DialogResultCallback {

    public final AlbumListAdapter adapter;

    public AllFilesAlbumConfirmListener(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onConfirm(boolean result) {
        if (result) {
            adapter.clearItems();
            DialogHelper.loadAlbumList(adapter, 0);
        }
    }
}
