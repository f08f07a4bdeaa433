package com.example.ffmpeg_test;

import org.json.JSONArray;
import org.json.JSONException;

import tasks.ServiceHolder;

/**
 * Fills the user list from a JSON array of name strings.
 */
public final class ParseJsonListTask implements Runnable {
    public final ServiceHolder service;
    public final String json;

    public ParseJsonListTask(ServiceHolder serviceHolder, String str) {
        this.service = serviceHolder;
        this.json = str;
    }

    @Override
    public final void run() {
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                String name = arr.getString(i);
                UserListHost.UserItem user = new UserListHost.UserItem();
                user.name = name;
                service.activity.userAdapter.addItem(user);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // This runs even after a parse error, so the list shows whatever was added.
        service.activity.userAdapter.notifyDataSetChanged();
    }
}
