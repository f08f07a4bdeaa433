/*
 * Shows a drop-down menu with a single entry anchored to the clicked view. Choosing that entry
 * makes the activity's new-album panel visible. Any tap or long press on an entry closes the menu.
 */
package com.example.ffmpeg_test;

import android.view.View;

import java.util.ArrayList;

import app.ui.ListMenuDialog;

public final class AlbumListMenuClickListener implements View.OnClickListener {
    public final AlbumListActivity activity;

    public AlbumListMenuClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ListMenuDialog dialog = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        items.add(new MenuAdapter.ActionItem("新建合集", "create", R.mipmap.new_album));
        dialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int index) {
                if (index == 0) {
                    activity.findViewById(R.id.panel_new_album).setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }

            @Override
            public final void onMenuItemLongClick(int index) {
                dialog.dismiss();
            }
        };
        dialog.setMenuItems(items);
        // The height grows with the entry count. Here one entry gives 1 × 45.5 = 45.5 at a width
        // of 160.
        dialog.setSize(160.0F, items.size() * 45.5F);
        dialog.showAsDropDown(view);
    }
}
