/*
 * Parses a JSON array of strings and appends each string as the value of a new TimedRecord in the
 * owning loader's activity adapter. The adapter is then refreshed once, after all items are added.
 */
package com.example.ffmpeg_test;

import org.json.JSONArray;
import org.json.JSONException;

import handler.FeedbackLoader;

public final class FeedbackJsonLoader implements Runnable {
    public final FeedbackLoader owner;
    public final String json;

    public FeedbackJsonLoader(FeedbackLoader owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONArray array = new JSONArray(json);
            for (int index = 0; index < array.length(); ++index) {
                UserListAdapter.TimedRecord item = new UserListAdapter.TimedRecord();
                item.value = array.getString(index);
                owner.activity.adapter.addItem(item);
            }
        } catch (JSONException e) {
            // A parse error or element error stops the loop. Records added before it stay, and the
            // refresh below still runs, so a partial list is shown.
            e.printStackTrace();
        }
        owner.activity.adapter.refresh();
    }
}
