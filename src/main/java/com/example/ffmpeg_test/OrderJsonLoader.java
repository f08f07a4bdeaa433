/*
 * Turns a JSON array of order strings into TimedRecord entries in the owning loader's activity
 * adapter, one per element in array order. The adapter is refreshed once at the end.
 */
package com.example.ffmpeg_test;

import org.json.JSONArray;
import org.json.JSONException;

import handler.OrderLoader;

public final class OrderJsonLoader implements Runnable {
    public final OrderLoader owner;
    public final String json;

    public OrderJsonLoader(OrderLoader owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONArray orders = new JSONArray(json);
            for (int i = 0; i < orders.length(); i++) {
                String order = orders.getString(i);
                UserListAdapter.TimedRecord item = new UserListAdapter.TimedRecord();
                item.value = order;
                owner.activity.adapter.addItem(item);
            }
        } catch (JSONException e) {
            // When parsing fails partway, the orders already added are kept, and the refresh still
            // runs so they are displayed.
            e.printStackTrace();
        }
        owner.activity.adapter.refresh();
    }
}
