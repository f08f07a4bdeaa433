/*
 * Opens a per-row action menu on click, casting the adapter's callback to UserListActivity; a null
 * callback throws NullPointerException. Only mode "user" yields entries: vip and mark always, and
 * del only when readOnly is false. With no entries, no menu is shown. Choices go to
 * UserMenuItemListener with the captured position.
 */
package com.example.ffmpeg_test;

import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.ListMenuDialog;

public final class UserMenuOpenListener implements View.OnClickListener {
    public final UserListAdapter owner;
    public final int position;

    public UserMenuOpenListener(UserListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        UserListActivity activity = (UserListActivity) this.owner.callback;
        Objects.requireNonNull(activity);
        ListMenuDialog listMenuDialog = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> menuItems = new ArrayList<>();
        if (Objects.equals(activity.mode, "user")) {
            menuItems.add(new MenuAdapter.ActionItem("设置vip", "vip", 0));
            menuItems.add(new MenuAdapter.ActionItem("备注", "mark", 0));
            if (!activity.readOnly) {
                menuItems.add(new MenuAdapter.ActionItem("删除", "del", 0));
            }
        }
        if (menuItems.size() > 0) {
            listMenuDialog.setMenuItems(menuItems);
            // Three entries give a height of 3 × 45.5 = 136.5.
            listMenuDialog.setSize(160.0f, menuItems.size() * 45.5f);
            listMenuDialog.listener = new UserMenuItemListener(activity, listMenuDialog, this.position);
            listMenuDialog.showAsDropDown(view);
        }
    }
}
