package com.example.ffmpeg_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A part played with the go-to-play switch on closes the list, back to the player; with the
 * switch off ("intent_extra_file_action_no_back") the list stays.
 */
public final class GotoPlayReceiver extends BroadcastReceiver {
    public final RecentFileActivity activity;

    public GotoPlayReceiver(RecentFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!intent.hasExtra("intent_extra_file_action_no_back")) {
            activity.finish();
        }
    }
}
