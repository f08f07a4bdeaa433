/*
 * Parses a JSON array of statistic strings and appends each string, in order, as the value of a
 * new TimedRecord in the owning loader's activity adapter. The adapter is then refreshed.
 */
package com.example.ffmpeg_test;

import org.json.JSONArray;
import org.json.JSONException;

import handler.StatisticLoader;

public final class StatisticJsonLoader implements Runnable {
    public final StatisticLoader owner;
    public final String json;

    public StatisticJsonLoader(StatisticLoader owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String key = array.getString(i);
                UserListAdapter.TimedRecord record = new UserListAdapter.TimedRecord();
                record.value = key;
                owner.activity.adapter.addItem(record);
            }
        } catch (JSONException e) {
            // A JSON error ends the loop early, but the records added so far stay and the refresh
            // below still happens.
            e.printStackTrace();
        }
        owner.activity.adapter.refresh();
    }
}
