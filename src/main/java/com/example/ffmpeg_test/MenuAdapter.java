/*
 * Binds ActionItems to rows inflated from the layout given to the constructor. Each row shows its
 * title, and its icon only when icon is non-zero. Each bind sets new click and long-click
 * listeners that capture that bind's position and forward it to listener, if one is set. The items
 * list is used as passed in, and getItemCount reads its size on each call.
 */
package com.example.ffmpeg_test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of a popup menu: an icon and a title. Clicks and long clicks go to listener by position.
 */
public final class MenuAdapter extends RecyclerView.Adapter {
    public interface MenuAdapterListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public static final class ActionItem {
        public String title;
        public String key;
        public int icon;

        public ActionItem(String title, String key, int icon) {
            this.title = title;
            this.key = key;
            this.icon = icon;
        }

        /**
         * Items made with this constructor have an empty key.
         */
        public ActionItem(String title, int icon) {
            this(title, "", icon);
        }
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public MenuViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.menu_item_icon);
            this.titleView = (TextView) view.findViewById(R.id.menu_item_title);
        }
    }

    public ArrayList<ActionItem> items;
    public int layoutResId;
    public MenuAdapterListener listener;

    public MenuAdapter(ArrayList<ActionItem> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        ActionItem item = items.get(position);
        holder.titleView.setText(item.title);
        // Icon 0 means a row without an icon.
        if (item.icon != 0) {
            holder.iconView.setImageResource(item.icon);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so a recycled view reports the position of its
        // latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Until a listener is set, clicks are ignored instead of throwing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                // Returning true consumes the long click, so the ordinary click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
