/*
 * Parses json as an array of strings and appends one TimedRecord per element, with only userName
 * set, to the activity's adapter reached through loader.
 */
package com.example.ffmpeg_test;

import org.json.JSONArray;
import org.json.JSONException;

import handler.IosUserLoader;

public final class ParseJsonListTask implements Runnable {
    public final IosUserLoader loader;
    public final String json;

    public ParseJsonListTask(IosUserLoader loader, String json) {
        this.loader = loader;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                String name = arr.getString(i);
                UserListAdapter.TimedRecord user = new UserListAdapter.TimedRecord();
                user.userName = name;
                loader.activity.adapter.addItem(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so elements added before the failure stay in the list
        // and the list still refreshes.
        loader.activity.adapter.notifyDataSetChanged();
    }
}
