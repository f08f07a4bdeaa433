/*
 * Runs the menu choice made for one row of the mode 2 segment dialog. 'mark' asks the part adapter
 * to mark the stored row. 'remove' deletes the file's segment with that start and end from the
 * fragment's repository, drops the row only if a segment came back, and shows a toast with the
 * outcome. Any other key, including the empty key used when no menu item exists at that index,
 * returns without closing the popup.
 */
package com.example.ffmpeg_test;

import android.widget.Toast;

import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.PartListAdapter;

import app.ui.ListMenuDialog;

public final class PartMenuListener implements ListMenuDialog.MenuItemListener {
    @Override
    public final void onMenuItemLongClick(int position) {
    }

    @Override
    public final void onMenuItemClick(int position) {
        String action;
        MenuAdapter.ActionItem item = this.popup.getItem(position);
        if (item != null) {
            action = item.key;
        } else {
            action = "";
        }

        // The menu position picks the action, while the row acted on is the one fixed in the
        // constructor when the menu opened.
        if (action == "mark") {
            // Mark the part at the stored position
            this.outer.partAdapter.markItem(this.position);
        } else {
            if (action != "remove") {
                return;
            }
            PartListAdapter.PartListItem selectedItem = this.outer.partAdapter.getItem(this.position);
            if (selectedItem != null) {
                // Remove the segment from the repository
                FileRepository.SegmentInfo removedSegment = this.outer.fragment.repository.removeSegment(this.outer.item.path, selectedItem.start, selectedItem.end);
                // A null SegmentInfo means nothing matched, so the row stays in the list.
                if (removedSegment != null) {
                    this.outer.partAdapter.removeItem(this.position);
                }
                // Display a toast message with the result
                Toast.makeText(this.outer.fragment.getContext(), removedSegment != null ? "移除成功" : "移除失败", Toast.LENGTH_SHORT).show();
            }
        }
        this.popup.dismiss(); // Dismiss the popup after a handled action
    }

    public final PartPlayListener outer;
    public final ListMenuDialog popup;
    public final int position;

    public PartMenuListener(PartPlayListener outer, ListMenuDialog popup, int position) {
        this.outer = outer;
        this.popup = popup;
        this.position = position;
    }
}
