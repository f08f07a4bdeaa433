/*
 * Filters the user list as the search text changes, rebuilding the adapter rows from
 * UserListActivity's users list.
 */
package com.example.ffmpeg_test;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search field: shows the users whose uid or name holds the text.
 */
public final class UserSearchWatcher implements TextWatcher {
    public final UserListActivity activity;

    public UserSearchWatcher(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Resets the mode so the rows are users again even when statistics, feedback or orders
        // were shown.
        activity.mode = "user";
        activity.adapter.clearItems();
        for (UserListAdapter.TimedRecord user : activity.users) {
            // Case-sensitive substring match, kept in server order; empty text matches every user.
            if (user.uid.contains(text) || user.userName.contains(text)) {
                activity.adapter.addItem(user);
            }
        }
        activity.adapter.refresh();
    }
}
