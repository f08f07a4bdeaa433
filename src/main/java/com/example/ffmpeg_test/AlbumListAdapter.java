/*
 * RecyclerView adapter that renders AlbumItem rows from items: a count line with an optional HTML
 * status label, the name, an optional pinned icon and more button, and a formatted creation time
 * with its creator. Each bind attaches fresh listener objects that carry the bound position and
 * forward row clicks, long clicks and more-button clicks to the shared AlbumItemListener. That
 * listener must be set before rows are clicked.
 */
package com.example.ffmpeg_test;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class AlbumListAdapter extends RecyclerView.Adapter {
    public int layoutResId = R.layout.album_list_view_item;
    /**
     * Raw list of AlbumItem objects; getItem and onBindViewHolder cast each element, so any other
     * type added here fails with ClassCastException.
     */
    public ArrayList items = new ArrayList<>();
    public AlbumItemListener listener;

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public View moreButton;
        public ImageView topIcon;

        public AlbumViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.album_name);
            this.timeView = (TextView) view.findViewById(R.id.album_time);
            this.contentView = (TextView) view.findViewById(R.id.album_content);
            this.moreButton = view.findViewById(R.id.btn_item_more);
            this.topIcon = (ImageView) view.findViewById(R.id.media_file_top);
        }
    }

    /**
     * The int argument is the adapter position captured when the row was bound.
     */
    public interface AlbumItemListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);

        void onMoreClick(View view, int i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        AlbumItem albumItem = (AlbumItem) this.items.get(position);
        // Built as HTML so the bold, colored status suffix renders through Html.fromHtml; status 2
        // and status 1 each append their own label, and any other value shows the count alone.
        String content = "数量: " + albumItem.count;
        int status = albumItem.status;
        if (status == 2) {
            content += "<b><font color=\"#c0c000\">     播放中</font></b>";
        } else if (status == 1) {
            content += "<b><font color=\"#c0c000\">     上次播放</font></b>";
        }
        holder.contentView.setText(Html.fromHtml(content));
        holder.nameView.setText(albumItem.name);
        // Only pinned == 1 shows the icon.
        if (albumItem.pinned == 1) {
            if (holder.topIcon != null) {
                holder.topIcon.setVisibility(View.VISIBLE);
            }
        } else if (holder.topIcon != null) {
            holder.topIcon.setVisibility(View.GONE);
        }
        if (albumItem.moreVisible == 1) {
            if (holder.moreButton != null) {
                holder.moreButton.setVisibility(View.VISIBLE);
            }
        } else if (holder.moreButton != null) {
            holder.moreButton.setVisibility(View.GONE);
        }
        // createTime is seconds since the epoch as a decimal string, scaled to milliseconds: "60"
        // becomes 60000 ms, 1970-01-01 00:01:00 UTC, printed in the device's default time zone; a
        // null or non-numeric value throws NumberFormatException.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(Long.parseLong(albumItem.createTime) * 1000L));
        holder.timeView.setText("创建时间: " + timeStr + "  " + albumItem.creator);

        // Listeners are replaced on every bind so a recycled holder reports its new position, not
        // the one it was first bound to.
        holder.moreButton.setOnClickListener(new ItemClickListener(this, position));
        holder.itemView.setOnClickListener(new RowClickListener(this, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(this.layoutResId, viewGroup, false));
    }

    public final AlbumItem getItem(int i) {
        return (AlbumItem) this.items.get(i);
    }

    public final void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Unset int fields stay 0, which means no status label, no pinned icon and a hidden more
     * button; createTime must be set before the row is bound.
     */
    public static final class AlbumItem {
        public String name;
        public String createTime;
        public String creator;
        public int pinned = 0;
        public int status;
        public int moreVisible;
        public int count;

        public AlbumItem(String name) {
            this.name = name;
        }
    }

}
