package com.example.ffmpeg_test;

import android.widget.Toast;

import com.example.ffmpeg_test.Util.PartListAdapter;

import app.ui.ListMenuDialog;

/**
 * Menu for a favorite segment. Removal counts as successful when the repository returns 0. The row
 * is dropped whatever the result.
 */
public final class SegmentMenuListener implements ListMenuDialog.MenuItemListener {
    @Override
    public final void onMenuItemClick(int position) {
        String action;
        MenuAdapter.ActionItem item = this.popup.getItem(position);
        if (item != null) {
            action = item.key;
        } else {
            action = "";
        }

        // Any other action, including a missing item read as "", returns before the popup is
        // dismissed.
        if (action == "mark") {
            // Mark the segment at the stored position.
            this.outer.partAdapter.markItem(this.position);
        } else {
            if (action != "remove") {
                return;
            }
            PartListAdapter.PartListItem selectedItem = this.outer.partAdapter.getItem(this.position);
            if (selectedItem != null) {
                // Remove the favorite segment from the repository.
                int result = this.outer.fragment.repository.removeFavoriteSegment(this.outer.item.path, selectedItem.start, selectedItem.end);
                // Display a toast with the result of the operation.
                Toast.makeText(this.outer.fragment.getContext(), result == 0 ? "移除成功" : "移除失败", Toast.LENGTH_SHORT).show();
                // Remove the item from the adapter's data set.
                this.outer.partAdapter.removeItem(this.position);
            }
        }
        this.popup.dismiss(); // Dismiss the popup after a handled action.
    }

    @Override
    public final void onMenuItemLongClick(int position) {
    }

    public final SegmentMarkListener outer;
    public final ListMenuDialog popup;
    public final int position;

    public SegmentMenuListener(SegmentMarkListener outer, ListMenuDialog popup, int position) {
        this.outer = outer;
        this.popup = popup;
        this.position = position;
    }
}
