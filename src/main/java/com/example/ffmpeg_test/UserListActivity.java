/*
 * Shows the admin list of users fetched from the server. onCreate wires a RecyclerView to a
 * UserListAdapter, the menu button and the search field, then calls loadUsers, which fetches on a
 * worker thread and fills the shared users list on the UI thread. refreshList and the search
 * watcher both rebuild the adapter's rows from users, so users stays the full set while the
 * adapter holds the shown, filtered or sorted copy.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tasks.Server;

/**
 * The admin list of the app's users, as the app's server gives them.
 */
public class UserListActivity extends Activity implements UserListAdapter.Callback {
    public Context context;
    public UserListAdapter adapter;
    /**
     * Every user the last load parsed, the source each rebuild of the rows starts from.
     */
    public ArrayList<UserListAdapter.TimedRecord> users = new ArrayList<>();
    // what the list shows: user, vip_user, ios_user, statistic, feedback or order
    public String mode = "user";
    // hides delete in the row menu
    public boolean readOnly;
    public boolean iosLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_user_list);
        adapter = new UserListAdapter(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_user_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_user_menu).setOnClickListener(new UserListMenuClickListener(this));
        ((EditText) findViewById(R.id.edit_search)).addTextChangedListener(new UserSearchWatcher(this));
        loadUsers();
    }

    /**
     * Asks the server for the users on a thread, then shows them.
     */
    public final void loadUsers() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // The network call runs here, off the UI thread; the result goes back through
                // runOnUiThread so users and the adapter change on the UI thread.
                final String json = Server.get("/users");
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Clearing before parsing means a reply that fails at its first record
                        // leaves an empty list; getString, getLong and getInt throw when a key is
                        // missing, which ends the loop and keeps only the records before it.
                        users.clear();
                        try {
                            JSONArray array = new JSONArray(json);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject user = array.getJSONObject(i);
                                UserListAdapter.TimedRecord record = new UserListAdapter.TimedRecord();
                                record.uid = user.getString("uid");
                                record.userName = user.getString("name");
                                record.time = user.getLong("time");
                                record.days = user.getInt("days");
                                record.mark = user.getString("mark");
                                users.add(record);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so the list shows whatever was parsed,
                        // unsorted.
                        refreshList(UserListActivity.this, false);
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the users again, the longest online first when sortByOnlineTime.
     */
    public static void refreshList(UserListActivity activity, boolean sortByOnlineTime) {
        // Sorting a copy leaves activity.users in server order, so the search watcher still walks
        // it in that order.
        ArrayList<UserListAdapter.TimedRecord> list = new ArrayList<>(activity.users);
        if (sortByOnlineTime) {
            Collections.sort(list, new Comparator<UserListAdapter.TimedRecord>() {
                @Override
                public final int compare(UserListAdapter.TimedRecord a, UserListAdapter.TimedRecord b) {
                    // Arguments are swapped for descending order: with times 120 and 300, a=120
                    // gives a positive result, so 300 comes first.
                    return Long.compare(b.time, a.time);
                }
            });
        }
        activity.adapter.clearItems();
        for (UserListAdapter.TimedRecord user : list) {
            activity.adapter.addItem(user);
        }
        activity.adapter.refresh();
    }
}
