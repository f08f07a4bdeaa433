/*
 * Listener for the mode 3 favorite-segment dialog built by FileListFragment. Playing a row selects
 * and redraws it, then broadcasts FileListAction with the file path followed by ActionMarkSegAB
 * with the row's start and end. It differs from PartPlayListener in that broadcast action and in
 * handing menu choices to SegmentMenuListener, which removes favorite segments rather than stored
 * ones. The fragment, part adapter, file item and switch are fixed at construction and shared with
 * the menu listener.
 */
package com.example.ffmpeg_test;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Switch;

import com.example.ffmpeg_test.Util.PartListAdapter;

import java.util.ArrayList;

import app.ui.ListMenuDialog;

public final class SegmentMarkListener implements PartListAdapter.PartListListener {
    @Override
    public final void onPartDismiss() {
    }

    @Override
    public final void showPartMenu(View anchorView, int position) {
        ListMenuDialog popup = new ListMenuDialog(this.fragment.getActivity(), null);

        // Populate the menu with the actions SegmentMenuListener handles
        ArrayList<MenuAdapter.ActionItem> actions = new ArrayList<>();
        actions.add(new MenuAdapter.ActionItem("标注", "mark", 0));
        actions.add(new MenuAdapter.ActionItem("删除", "remove", 0));
        popup.setMenuItems(actions);

        // This size is only provisional: two actions give 91 here, and it is replaced below.
        popup.setSize(80.0f, actions.size() * 45.5f);
        popup.listener = new SegmentMenuListener(this, popup, position);

        // Adjust the height of the popup if it has many actions
        int newHeight = actions.size() * 40;
        // With two actions the result is 2 * 40 + 10 = 90; more than 15 actions would give 600 +
        // 10 = 610.
        if (actions.size() > 15) newHeight = 600;
        newHeight += 10;
        popup.setSize(80.0f, newHeight);

        // Show the popup window at the correct location
        if (position >= 4) {
            // Index 4 and up centers the popup on the anchor's window instead of dropping it below
            // the row.
            popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        } else {
            popup.showAsDropDown(anchorView);
        }
    }

    @Override
    public final void onPartPlay(int position) {
        // The selection is updated and redrawn before either broadcast is sent.
        this.partAdapter.setSelection(position);
        this.partAdapter.refreshItem(position);

        // Broadcast "FileListAction" to signal that a file segment action has occurred
        Intent fileActionIntent = new Intent("FileListAction");
        fileActionIntent.putExtra("file_path", this.item.path);
        // An unchecked switch adds intent_extra_file_action_no_back = 1; a checked one omits it.
        if (!this.gotoPlay.isChecked()) {
            fileActionIntent.putExtra("intent_extra_file_action_no_back", 1);
        }
        this.fragment.context.sendBroadcast(fileActionIntent);

        // Broadcast "ActionMarkSegAB" to set the A-B markers for the segment
        Intent markSegmentIntent = new Intent("ActionMarkSegAB");
        // The row at position holds the favorite-segment bounds returned by getFavoriteSegments,
        // and they are sent without conversion.
        markSegmentIntent.putExtra("intent_extra_set_aba", this.partAdapter.getItem(position).start);
        markSegmentIntent.putExtra("intent_extra_set_abb", this.partAdapter.getItem(position).end);
        this.fragment.context.sendBroadcast(markSegmentIntent);
    }

    public final FileListFragment fragment;
    public final PartListAdapter partAdapter;
    public final FileListAdapter.FileItem item;
    public final Switch gotoPlay;

    public SegmentMarkListener(FileListFragment fragment, PartListAdapter partAdapter, FileListAdapter.FileItem item, Switch gotoPlay) {
        this.fragment = fragment;
        this.partAdapter = partAdapter;
        this.item = item;
        this.gotoPlay = gotoPlay;
    }
}
