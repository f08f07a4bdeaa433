/*
 * Click handler that only checks the owning UserListAdapter's callback, throwing
 * NullPointerException when it is null; otherwise the click has no effect.
 */
package com.example.ffmpeg_test;

import android.view.View;

import java.util.Objects;

public final class EmptyClickListener implements View.OnClickListener {
    public final UserListAdapter owner;

    public EmptyClickListener(UserListAdapter adapter, int position) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        UserListAdapter.Callback callback = this.owner.callback;
        Objects.requireNonNull(callback);
    }
}
