/*
 * Shows a file's parts as numbered rows of start and end times, name and a star when marked, and
 * passes taps and long presses to a PartListListener by row position. Rows live in the public
 * items list, filled through addItem. addItem and setSelection only change state, and the caller
 * redraws with refresh or refreshItem. markItem also writes the part's range to the FileRepository
 * favourites of path, so the star and the stored favourite agree.
 */
package com.example.ffmpeg_test.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.R;

import java.util.ArrayList;

/**
 * Rows of a file's parts (type 1 stored segments, 2 favourites), times in ms. A tap plays the
 * part, a long press opens its menu.
 */
public final class PartListAdapter extends RecyclerView.Adapter {
    /**
     * Each callback gets the adapter position bound into the row, which indexes items.
     */
    public interface PartListListener {
        void onPartPlay(int position);

        void showPartMenu(View view, int position);

        void onPartDismiss();
    }

    /**
     * index counts from 0, and the row shows it plus one.
     */
    public static final class PartListItem {
        public int index;
        /**
         * start and end are in ms, formatted by MediaUtils.formatTime.
         */
        public int start;
        public int end;
        /**
         * 1 once marked.
         */
        public int mark;
        public String name;

        public PartListItem(int index, int start, int end, int mark, String name) {
            this.index = index;
            this.start = start;
            this.end = end;
            this.mark = mark;
            this.name = name;
        }
    }

    public static final class PartViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public PartViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.part_text);
        }
    }

    public ArrayList<PartListItem> items = new ArrayList<>();
    /**
     * At -1 no row is highlighted, since no position equals it.
     */
    public int selection = -1;
    /**
     * May stay null, and taps and long presses are then ignored.
     */
    public PartListListener listener;
    /**
     * The file whose favourites markItem updates.
     */
    public String path;

    public PartListAdapter(Context context, String path, int type) {
        this.path = path;
    }

    public final void addItem(PartListItem item) {
        items.add(item);
    }

    public final PartListItem getItem(int position) {
        return items.get(position);
    }

    public final void setSelection(int position) {
        selection = position;
    }

    /**
     * Rebinds every row, not only the one at position.
     */
    public final void refreshItem(int position) {
        notifyDataSetChanged();
    }

    /**
     * A marked part is kept among the file's favourites, once.
     */
    public final void markItem(int position) {
        // The part's start and end are the repository key; removing the range before adding it is
        // how a second mark still leaves a single favourite.
        PartListItem item = items.get(position);
        item.mark = 1;
        FileRepository.getInstance().removeFavoriteSegment(path, item.start, item.end);
        FileRepository.getInstance().addFavoriteSegment(path, item.start, item.end);
        notifyDataSetChanged();
    }

    public final void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.part_list_view_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PartListItem item = items.get(position);
        TextView textView = ((PartViewHolder) viewHolder).textView;
        // For index 0 the row begins "1. ", then the two formatted times and the name, with " ★"
        // added only when mark is 1.
        textView.setText((item.index + 1) + ". " + MediaUtils.formatTime(item.start, 1) + " - "
                + MediaUtils.formatTime(item.end, 1) + " " + item.name + (item.mark == 1 ? " ★" : ""));
        // The selected row gets the colour 0xffc5cae9, and every other row gets 0, which is
        // transparent, so a recycled view loses an old highlight.
        textView.setBackgroundColor(position == selection ? 0xffc5cae9 : 0);
        // Listeners are set anew on each bind, so a recycled view calls back with the position it
        // was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onPartPlay(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                if (listener != null) {
                    listener.showPartMenu(v, position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
