package com.example.ffmpeg_test.Util;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ffmpeg_test.AlbumListAdapter;
import com.example.ffmpeg_test.R;

import org.json.JSONObject;

import app.ui.BaseDialog;

/**
 * The album picker's list and its new-album row.
 */
public final class DialogHelper {
    public interface DialogResultCallback {
        void onConfirm(boolean result);
    }

    /**
     * Adds every stored album to the adapter; moreVisible 1 shows each row's more button.
     */
    public static void loadAlbumList(AlbumListAdapter adapter, int moreVisible) {
        for (java.util.Map.Entry<String, JSONObject> album : FileRepository.getInstance().getAlbums().entrySet()) {
            AlbumListAdapter.AlbumItem item = new AlbumListAdapter.AlbumItem(album.getKey());
            item.count = album.getValue().optJSONArray("files").length();
            item.createTime = "" + album.getValue().optLong("time");
            item.creator = album.getValue().optString("creator");
            item.pinned = album.getValue().optInt("pinned");
            item.status = album.getValue().optInt("status");
            item.moreVisible = moreVisible;
            adapter.items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog's new-album button makes an album of the typed name; the callback gets true when
     * one was made.
     */
    public static void setResultCallback(final BaseDialog dialog, final DialogResultCallback callback) {
        dialog.findViewById(R.id.btn_new_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EditText nameEdit = (EditText) dialog.findViewById(R.id.edit_album_name);
                String name = nameEdit.getText().toString().trim();
                boolean created = name.length() > 0 && FileRepository.getInstance().createAlbum(name);
                Toast.makeText(dialog.getContext(), created ? "创建成功" : "创建失败", Toast.LENGTH_SHORT).show();
                callback.onConfirm(created);
            }
        });
    }
}
