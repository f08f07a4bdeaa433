/*
 * Shows the user list's drop-down menu and switches the activity between views according to the
 * chosen entry's key. The search, sort, vip and show_user entries work with the activity directly.
 * The ios, statistic, feedback and order entries set the mode, clear the adapter and start a
 * background thread whose loader fills the list. The ios entry is offered only while iosLoaded is
 * false, and choosing it sets that flag. Every tap or long press closes the menu.
 */
package com.example.ffmpeg_test;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.ListMenuDialog;
import handler.FeedbackLoader;
import handler.FeedbackTask;
import handler.IosUserLoader;
import handler.IosUserTask;
import handler.OrderLoader;
import handler.OrderTask;
import handler.StatisticLoader;
import handler.StatisticTask;

public final class UserListMenuClickListener implements View.OnClickListener {
    public final UserListActivity activity;

    public UserListMenuClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ListMenuDialog dialog = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        // Icons are 0 here. Entries are matched by key rather than position because the ios entry
        // may be absent, which shifts later indices.
        items.add(new MenuAdapter.ActionItem("查找", "search", 0));
        items.add(new MenuAdapter.ActionItem("按在线时长排序", "sort", 0));
        items.add(new MenuAdapter.ActionItem("只显示vip用户", "vip", 0));
        items.add(new MenuAdapter.ActionItem("统计信息", "sta", 0));
        items.add(new MenuAdapter.ActionItem("用户反馈", "feedback", 0));
        if (!activity.iosLoaded) {
            items.add(new MenuAdapter.ActionItem("显示ios用户", "ios", 0));
        }
        items.add(new MenuAdapter.ActionItem("重新显示用户", "show_user", 0));
        items.add(new MenuAdapter.ActionItem("今日订单", "order", 0));
        dialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int index) {
                // key stays empty when getItem returns null. An empty key matches no branch, so
                // the menu just closes.
                String key = "";
                MenuAdapter.ActionItem item = dialog.getItem(index);
                if (item != null) {
                    key = item.key;
                }
                if (key == "search") {
                    activity.findViewById(R.id.panel_search).setVisibility(View.VISIBLE);
                } else if (key == "sort") {
                    UserListActivity.refreshList(activity, true);
                } else if (key == "vip") {
                    // The vip view keeps users whose days value is 30 or more, sorts them with
                    // ExpireTimeComparator and shows the count in a toast. With no users at all,
                    // the list stays cleared and a no-data toast is shown.
                    activity.mode = "vip_user";
                    activity.adapter.clearItems();
                    if (activity.users.size() > 0) {
                        ArrayList<UserListAdapter.TimedRecord> vipUsers = new ArrayList<>();
                        for (int i = 0; i < activity.users.size(); i++) {
                            if (activity.users.get(i).days >= 30) {
                                vipUsers.add(activity.users.get(i));
                            }
                        }
                        // For example, records (time 200000, days 30) and (time 3000000, days 31)
                        // give −2392000 and 321600, so the second record comes first.
                        vipUsers.sort(new ExpireTimeComparator());
                        for (int i = 0; i < vipUsers.size(); i++) {
                            activity.adapter.addItem(vipUsers.get(i));
                        }
                        activity.adapter.refresh();
                        Toast.makeText(activity.context, "共有数据: " + vipUsers.size(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.context, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (key == "ios") {
                    activity.mode = "ios_user";
                    activity.adapter.clearItems();
                    // The loader and the task both receive the tag ios, and loading continues on a
                    // new thread. Setting iosLoaded removes this entry the next time the menu
                    // opens.
                    IosUserLoader iosLoader = new IosUserLoader(activity, "ios");
                    new Thread(new IosUserTask("ios", iosLoader)).start();
                    activity.iosLoaded = true;
                } else if (key != "del_") {
                    if (key == "sta") {
                        // The adapter is cleared before the task starts, so the worker's results
                        // are appended to an empty list under the new mode.
                        activity.mode = "statistic";
                        activity.adapter.clearItems();
                        StatisticLoader statLoader = new StatisticLoader(activity);
                        new Thread(new StatisticTask(statLoader)).start();
                    } else if (key == "feedback") {
                        activity.mode = "feedback";
                        activity.adapter.clearItems();
                        FeedbackLoader feedLoader = new FeedbackLoader(activity);
                        new Thread(new FeedbackTask(feedLoader)).start();
                    } else if (key == "show_user") {
                        activity.mode = "user";
                        // This passes false to refreshList, whereas the sort entry passes true.
                        // Scrolling to position 0 then shows the restored user list from its first
                        // row.
                        UserListActivity.refreshList(activity, false);
                        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_user_list);
                        list.scrollToPosition(0);
                    } else if (key == "order") {
                        activity.mode = "order";
                        activity.adapter.clearItems();
                        OrderLoader orderLoader = new OrderLoader(activity);
                        new Thread(new OrderTask(orderLoader)).start();
                    }
                }
                dialog.dismiss();
            }

            @Override
            public final void onMenuItemLongClick(int index) {
                dialog.dismiss();
            }
        };
        dialog.setMenuItems(items);
        // Eight entries give 8 × 45.5 = 364. Once iosLoaded is set, seven entries give 318.5.
        dialog.setSize(160.0F, items.size() * 45.5F);
        dialog.showAsDropDown(view);
    }
}
