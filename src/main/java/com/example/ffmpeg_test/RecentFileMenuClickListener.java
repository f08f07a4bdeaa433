/*
 * Shows a drop-down menu under the clicked view with three actions. Choosing one broadcasts an
 * intent named after that action, carrying the selected tab's one-based position, and then closes
 * the menu. The activity reference supplies both the tabs that are read and the context that sends
 * the broadcast.
 */
package com.example.ffmpeg_test;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.ui.ListMenuDialog;

public final class RecentFileMenuClickListener implements View.OnClickListener {
    // 点击显示弹出窗口
    @Override
    public final void onClick(View v) {
        // The item listener reads this dialog back to look up the tapped item and to dismiss it,
        // so it must be final.
        final ListMenuDialog actionPopwin = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> actionItemList = new ArrayList<>();
        actionItemList.add(new MenuAdapter.ActionItem("多选文件",  "mul_sel", 0));
        actionItemList.add(new MenuAdapter.ActionItem("所选文件加入合集", "add", 0));
        actionItemList.add(new MenuAdapter.ActionItem("全部文件加入合集", "add_all", 0));
        actionPopwin.setMenuItems(actionItemList);
        // Three items at 45.5 each give a height of 136.5. The size is set again below, with width
        // 160 and the count from getItemCount(), before the menu is shown.
        actionPopwin.setSize(80.0F, actionItemList.size() * 45.5F);
        actionPopwin.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int pos) {
                MenuAdapter.ActionItem popMenuItem = actionPopwin.getItem(pos);
                // A null item becomes an empty key, which matches no branch below.
                final String action = popMenuItem!=null ? popMenuItem.key : "";
                if(action == "mul_sel") {
                    Intent intent = new Intent("MultiFileSel");
                    // The tab index is sent one-based, so the first tab (position 0) sends 1.
                    intent.putExtra("intent_extra_param", activity.tabs.getSelectedTabPosition() + 1);
                    activity.sendBroadcast(intent);
                }
                else if(action == "add") {
                    Intent intent = new Intent("MultiFileAddAlbum");
                    intent.putExtra("intent_extra_param", activity.tabs.getSelectedTabPosition() + 1);
                    activity.sendBroadcast(intent);
                }
                else if(action == "add_all") {
                    Intent intent = new Intent("AllFileAddAlbum");
                    intent.putExtra("intent_extra_param", activity.tabs.getSelectedTabPosition() + 1);
                    activity.sendBroadcast(intent);
                }
                else {
                    // An unmatched key returns early, so the menu stays open instead of being
                    // dismissed.
                    return;
                }
                actionPopwin.dismiss();
            }
            @Override
            public final void onMenuItemLongClick(int pos) {

            }
        };
        actionPopwin.setSize(160.0F, actionPopwin.getItemCount() * 45.5F);
        actionPopwin.showAsDropDown(v);
    }
    // 页面实例
    public final RecentFileActivity activity;
    // 构造函数
    public RecentFileMenuClickListener(RecentFileActivity activity) {
        this.activity = activity;
    }
}
