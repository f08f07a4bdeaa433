/*
 * Binds TimedRecord rows into user_list_item views; the activity and search watcher fill items
 * through clearItems, addItem and refresh, and each bound row gets click listeners for its
 * position.
 */
package com.example.ffmpeg_test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the user admin list: users, or the lines of the statistics, feedback and orders.
 */
public final class UserListAdapter extends RecyclerView.Adapter {
    /**
     * The activity that shows the list.
     */
    public interface Callback {
    }

    /**
     * A user (online time in seconds, vip days, remark), or a line of text in value.
     */
    public static final class TimedRecord {
        public String uid;
        public String userName;
        public long time;
        public int days;
        public String mark;
        public String value;
    }

    public ArrayList<TimedRecord> items = new ArrayList<>();
    public Callback callback;

    public UserListAdapter(Callback callback) {
        this.callback = callback;
    }

    /**
     * Does not notify the view; callers add a batch and then call refresh once.
     */
    public final void addItem(TimedRecord item) {
        items.add(item);
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public final TimedRecord getItem(int position) {
        return items.get(position);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimedRecord item = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_user_name)).setText(item.value != null ? item.value : item.userName);
        ((TextView) row.findViewById(R.id.tv_user_info)).setText(item.uid != null ? item.uid + " 在线" + item.time / 60 + "分钟 vip" + item.days + "天 " + item.mark : "");
        // Listeners made at each bind carry the position at that moment; the shown callers redraw
        // through notifyDataSetChanged, so rows are rebound after each change.
        row.setOnClickListener(new EmptyClickListener(this, position));
        row.findViewById(R.id.btn_user_more).setOnClickListener(new UserMenuOpenListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
