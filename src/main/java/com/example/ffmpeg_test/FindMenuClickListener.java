/*
 * Each tap on the find button builds a new FindMenuDialog, marks the row of the current filter and
 * drops the menu below the tapped view. The item listener works only through MainActivity's public
 * state: it shows findEdit, or writes activity.filter, and then calls activity.reload() so the
 * list follows the choice. markFilter ties rows 2 to 4 to filter values with the same (i + 2) % 3
 * mapping that the click handler uses, so the √ lands on the row whose value equals
 * activity.filter.
 */
package com.example.ffmpeg_test;

import android.view.View;

import app.ui.FindMenuDialog;
import app.ui.ListMenuDialog;
import app.ui.ScanFileDialog;
import media.MediaLibrary;

/**
 * The find menu: 0 shows the find field, 1 scans again, 2 audio only, 3 video only, 4 all files;
 * the √ marks the filter in use.
 */
public final class FindMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FindMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final FindMenuDialog dialog = new FindMenuDialog(activity, null);
        dialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int index) {
                if (index == 0) {
                    activity.findEdit.setVisibility(View.VISIBLE);
                    activity.findEdit.requestFocus();
                } else if (index == 1) {
                    new ScanFileDialog(activity).show();
                    MediaLibrary.getMediaMap(true);
                    // reload() rebuilds the rows from MediaLibrary, so it runs after
                    // getMediaMap(true) has been called.
                    activity.reload();
                } else {
                    // rows 2, 3, 4 are filters 1, 2, 0
                    activity.filter = (index + 2) % 3;
                    markFilter(dialog);
                    activity.reload();
                }
                dialog.dismiss();
            }

            @Override
            public final void onMenuItemLongClick(int index) {
            }
        };
        markFilter(dialog);
        // Width 160 and five rows of 45.5 each, which gives a height of 227.5.
        dialog.setSize(160.0F, 5 * 45.5F);
        dialog.showAsDropDown(view);
    }

    public final void markFilter(FindMenuDialog dialog) {
        for (int i = 2; i < 5; i++) {
            // A previous mark is stripped first, so repeated calls never stack √ marks; with
            // filter 0, only i = 4 gives (4 + 2) % 3 = 0 and gets the mark.
            String title = dialog.getItem(i).title.replace(" √", "");
            dialog.updateItemText(i, (i + 2) % 3 == activity.filter ? title + " √" : title);
        }
    }
}
