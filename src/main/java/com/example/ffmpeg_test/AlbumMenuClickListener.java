/*
 * Builds the album detail drop-down menu with four entries and dispatches taps and long presses by
 * entry position. A tap on 0 enters select mode, and a tap on 1 writes the selected rows into the
 * album and reloads it. A tap or long press on 3 switches the sort mode and reapplies it, and a
 * long press on 2 resets the album's loop set. Every handler ends by dismissing the dialog,
 * whether or not the index matched a branch.
 */
package com.example.ffmpeg_test;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.ListMenuDialog;

public final class AlbumMenuClickListener implements View.OnClickListener {
    public final AlbumDetailActivity activity;

    public AlbumMenuClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ListMenuDialog dialog = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        items.add(new MenuAdapter.ActionItem("多选", "multi_sel", R.mipmap.icon_list));
        items.add(new MenuAdapter.ActionItem("所选文件加入本次循环", "add_recycle", R.mipmap.icon_ex_outside));
        items.add(new MenuAdapter.ActionItem("重置循环(长按)", "reset", R.mipmap.reset_ab));
        // The sort entry's label depends on sortMode: 0 or 1 gets one label and any other value
        // gets the other. Both labels use the key sort and always sit at index 3.
        int mode = activity.sortMode;
        MenuAdapter.ActionItem sortItem;
        if (mode == 0 || mode == 1) {
            sortItem = new MenuAdapter.ActionItem("按时长排序", "sort", R.mipmap.icon_sort);
        } else {
            sortItem = new MenuAdapter.ActionItem("按文件名排序", "sort", R.mipmap.icon_sort);
        }
        items.add(sortItem);
        dialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int index) {
                // Positions follow the insertion order above: 0 select, 1 add to loop, 2 reset, 3
                // sort. Index 2 has no tap action here and only closes the menu, so a reset needs
                // a long press.
                if (index == 0) {
                    // Mode 0 enters selection; the add branch below passes -1 to leave it after a
                    // successful write.
                    activity.adapter.setSelectMode(0);
                } else if (index == 1) {
                    FileListAdapter fileList = activity.adapter;
                    Objects.requireNonNull(fileList);
                    ArrayList<Integer> indices = new ArrayList<>();
                    int position = 0;
                    // Each adapter item is cast to FileIconItem, so the list must hold only that
                    // subtype. A state of 1 marks a selected row, and its list position is
                    // collected; for example, states [0, 1, 1] give indices [1, 2].
                    for (FileListAdapter.FileItem item : fileList.items) {
                        FileListAdapter.FileIconItem iconItem = (FileListAdapter.FileIconItem)item;
                        if (iconItem.state == 1) {
                            indices.add(position);
                        }
                        ++position;
                    }
                    String message;
                    // Only a non-empty selection is written. Select mode then ends and the
                    // album reloaded.
                    if (indices.size() > 0) {
                        activity.playlist.addToAlbum(activity.albumId, indices);
                        activity.adapter.setSelectMode(-1);
                        AlbumDetailActivity.reloadData(activity);
                        message = "加入成功";
                    } else {
                        message = "没有选择文件";
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else if (index == 3) {
                    // A tap switches to the other sort family and lands on its even mode: 0 or 1
                    // becomes 2, and 2 or 3 becomes 0. Any other value is left unchanged, but the
                    // sort is still reapplied before the display is updated.
                    int mode = activity.sortMode;
                    if (mode == 0 || mode == 1) {
                        activity.sortMode = 2;
                    } else if (mode == 2 || mode == 3) {
                        activity.sortMode = 0;
                    }
                    AlbumDetailActivity.applySort(activity);
                    activity.updateDisplay();
                }
                dialog.dismiss();
            }

            @Override
            public final void onMenuItemLongClick(int index) {
                // Resetting passes null instead of an index list to addToAlbum, then reloads so
                // the list reflects the reset album.
                if (index == 2) {
                    activity.adapter.setSelectMode(0);
                    activity.playlist.addToAlbum(activity.albumId, null);
                    AlbumDetailActivity.reloadData(activity);
                    Toast.makeText(activity, "重置成功,所有文件都会循环", Toast.LENGTH_SHORT).show();
                } else if (index == 3) {
                    // A long press lands on the odd mode of the other family: 0 or 1 becomes 3,
                    // and 2 or 3 becomes 1. Together with the tap branch, 0–1 and 2–3 act as two
                    // families, each with an even and an odd variant.
                    int mode = activity.sortMode;
                    if (mode == 0 || mode == 1) {
                        activity.sortMode = 3;
                    } else if (mode == 2 || mode == 3) {
                        activity.sortMode = 1;
                    }
                    AlbumDetailActivity.applySort(activity);
                    activity.updateDisplay();
                }
                dialog.dismiss();
            }
        };
        dialog.setMenuItems(items);
        // The width is 185 here, and the four entries give a height of 4 × 45.5 = 182.
        dialog.setSize(185.0F, items.size() * 45.5F);
        dialog.showAsDropDown(view);
    }
}
