/*
 * Reads and trims the album name from the new-album panel and asks FileRepository to create the
 * album. On success, it hides the panel and refills activity.adapter from the stored album list. A
 * toast reports success or failure in both cases.
 */
package com.example.ffmpeg_test;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ffmpeg_test.Util.DialogHelper;
import com.example.ffmpeg_test.Util.FileRepository;

/**
 * The new-album panel's button: makes an album of the typed name and shows it in the list.
 */
public final class NewAlbumClickListener implements View.OnClickListener {
    public final AlbumListActivity activity;

    public NewAlbumClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String name = ((EditText) activity.findViewById(R.id.edit_album_name)).getText().toString().trim();
        // An empty name short-circuits, so createAlbum is never called with it.
        boolean created = name.length() > 0 && FileRepository.getInstance().createAlbum(name);
        if (created) {
            activity.findViewById(R.id.panel_new_album).setVisibility(View.GONE);
            // The adapter is cleared first so that reloading the album list does not add every
            // album twice.
            activity.adapter.clearItems();
            DialogHelper.loadAlbumList(activity.adapter, 0);
        }
        Toast.makeText(activity, created ? "创建成功" : "创建失败", Toast.LENGTH_SHORT).show();
    }
}
