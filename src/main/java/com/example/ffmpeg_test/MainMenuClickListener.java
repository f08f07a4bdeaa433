/*
 * Each tap on the menu button builds a ListMenuDialog with five ActionItems and drops it below the
 * tapped view. A click reads the tapped item's key, not its position, to choose which activity to
 * start. It then dismisses the menu, whatever the key. Only the text-to-speech screen gets an
 * extra: the stored "expire_state" value.
 */
package com.example.ffmpeg_test;

import android.content.Intent;
import android.view.View;

import com.example.ffmpeg_test.Util.FileRepository;

import java.util.ArrayList;

import app.ui.ListMenuDialog;

/**
 * The main menu: each row opens one of the app's screens, chosen by its key.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ListMenuDialog dialog = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        items.add(new MenuAdapter.ActionItem("最近文件", "recent", R.mipmap.documents));
        items.add(new MenuAdapter.ActionItem("合集", "album", R.mipmap.new_album));
        // Icon 0 makes MenuAdapter hide the icon view for this row.
        items.add(new MenuAdapter.ActionItem("文本转语音", "word2speech", 0));
        items.add(new MenuAdapter.ActionItem("用户管理", "user_list", 0));
        items.add(new MenuAdapter.ActionItem("关于", "about_me", 0));
        dialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int index) {
                // The key is read back from the dialog's item at the clicked index, so reordering
                // the list above does not change which screen each row opens.
                String key = dialog.getItem(index).key;
                if (key == "recent") {
                    activity.startActivity(new Intent(activity, RecentFileActivity.class));
                } else if (key == "album") {
                    activity.startActivity(new Intent(activity, AlbumListActivity.class));
                } else if (key == "word2speech") {
                    Intent intent = new Intent(activity, WordToSpeechActivity.class);
                    // If nothing is stored for "expire_state", 0 is passed.
                    intent.putExtra("intent_extra_expire", FileRepository.getInstance().getInt("expire_state", 0));
                    activity.startActivity(intent);
                } else if (key == "user_list") {
                    activity.startActivity(new Intent(activity, UserListActivity.class));
                } else if (key == "about_me") {
                    activity.startActivity(new Intent(activity, AboutMeActivity.class));
                }
                dialog.dismiss();
            }

            @Override
            public final void onMenuItemLongClick(int index) {
                // A long click opens nothing; it only closes the menu.
                dialog.dismiss();
            }
        };
        dialog.setMenuItems(items);
        // One row is 45.5 high, so five items give 227.5.
        dialog.setSize(160.0F, items.size() * 45.5F);
        dialog.showAsDropDown(view);
    }
}
