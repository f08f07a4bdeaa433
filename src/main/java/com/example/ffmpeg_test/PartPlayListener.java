/*
 * Listener for the mode 2 segment dialog built by FileListFragment. Playing a row selects and
 * redraws it, then sends two broadcasts in order: FileListAction with the file path, then
 * ActionSetAB with the row's start and end. The row menu opens a popup whose choices
 * PartMenuListener carries out against the same adapter, file and fragment.
 */
package com.example.ffmpeg_test;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Switch;

import com.example.ffmpeg_test.Util.PartListAdapter;

import java.util.ArrayList;

import app.ui.ListMenuDialog;

public final class PartPlayListener implements PartListAdapter.PartListListener {
    @Override
    public final void onPartPlay(int position) {
        this.partAdapter.setSelection(position);
        this.partAdapter.refreshItem(position);

        // Send "FileListAction" broadcast to start playing the file
        Intent fileIntent = new Intent("FileListAction");
        fileIntent.putExtra("file_path", this.item.path);
        // An unchecked go-to-play switch adds intent_extra_file_action_no_back = 1; a checked one
        // leaves the extra out.
        if (!this.gotoPlay.isChecked()) {
            fileIntent.putExtra("intent_extra_file_action_no_back", 1);
        }
        this.fragment.context.sendBroadcast(fileIntent);

        // Send "ActionSetAB" broadcast to set the A and B points for the segment
        Intent segmentIntent = new Intent("ActionSetAB");
        // start and end are passed as stored in the part item, with no unit conversion.
        segmentIntent.putExtra("intent_extra_set_aba", this.partAdapter.getItem(position).start);
        segmentIntent.putExtra("intent_extra_set_abb", this.partAdapter.getItem(position).end);
        this.fragment.context.sendBroadcast(segmentIntent);
    }

    @Override
    public final void showPartMenu(View anchorView, int position) {
        ListMenuDialog popup = new ListMenuDialog(this.fragment.getActivity(), null);

        // Populate the menu with actions
        ArrayList<MenuAdapter.ActionItem> actions = new ArrayList<>();
        actions.add(new MenuAdapter.ActionItem("标注", "mark", 0));
        actions.add(new MenuAdapter.ActionItem("删除", "remove", 0));
        popup.setMenuItems(actions);

        // Configure and set up the listener
        popup.setSize(80.0f, actions.size() * 45.5f);
        // The listener keeps position, so a menu choice acts on the row that opened the menu.
        popup.listener = new PartMenuListener(this, popup, position);

        // Adjust height if there are more than 15 items
        int height = actions.size() * 40;
        // The final height is 40 per action, or 600 once there are more than 15 actions, plus 10.
        // With the two actions here that is 2 * 40 + 10 = 90, which replaces the first setSize of
        // 91.
        if (actions.size() > 15) height = 600;
        height += 10;
        popup.setSize(80.0f, height);

        // Show the popup window at the specified location
        if (position >= 4) {
            // Rows at index 4 or higher get a popup centered on the anchor's window; rows 0 to 3
            // get a drop-down under the anchor.
            popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        } else {
            popup.showAsDropDown(anchorView);
        }
    }

    @Override
    public final void onPartDismiss() {
    }

    public final FileListFragment fragment;
    public final PartListAdapter partAdapter;
    public final FileListAdapter.FileItem item;
    public final Switch gotoPlay;

    public PartPlayListener(FileListFragment fragment, PartListAdapter partAdapter, FileListAdapter.FileItem item, Switch gotoPlay) {
        this.fragment = fragment;
        this.partAdapter = partAdapter;
        this.item = item;
        this.gotoPlay = gotoPlay;
    }
}
