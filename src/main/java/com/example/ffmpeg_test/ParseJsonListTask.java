package com.example.ffmpeg_test;

import org.json.JSONArray;
import org.json.JSONException;

import handler.IosUserLoader;

/**
 * Fills the user list from a JSON array of name strings.
 */
public final class ParseJsonListTask implements Runnable {
    public final IosUserLoader service;
    public final String json;

    public ParseJsonListTask(IosUserLoader serviceHolder, String str) {
        this.service = serviceHolder;
        this.json = str;
    }

    @Override
    public final void run() {
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                String name = arr.getString(i);
                UserListAdapter.TimedRecord user = new UserListAdapter.TimedRecord();
                user.userName = name;
                service.activity.adapter.addItem(user);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // This runs even after a parse error, so the list shows whatever was added.
        service.activity.adapter.notifyDataSetChanged();
    }
}
