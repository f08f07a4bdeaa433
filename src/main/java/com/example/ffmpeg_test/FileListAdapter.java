/*
 * Binds FileIconItem rows with icon, name, a text line, a select checkbox, an optional progress
 * bar and a more button. Each bind attaches new listeners that capture the row position. The more
 * button gets a FileMenuClickListener built from flags and the row's top value, a tap either flips
 * the tick or reaches the listener, and a long press goes to showFileMenu. addItem does not
 * notify, so rows appear only after refresh. Every item must be a FileIconItem, because binding
 * and selection cast to it.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of media files or folders. A tap goes to showPartDialog, a long press to showFileMenu, and
 * the more button opens the file-row menu. In select mode a tap ticks the row instead.
 */
public final class FileListAdapter extends RecyclerView.Adapter {
    /**
     * Callbacks to the hosting screen. The adapter and FileMenuClickListener call them with the
     * row position.
     */
    public interface FileListAdapterListener {
        /**
         * True when the listener handles the more button itself, so no file-row menu opens.
         */
        boolean onItemLongClick(View view, int position);

        void showFileMenu(View view, int position);

        void showPartDialog(View view, int position);

        /**
         * A tap on a file-row menu row, with its key.
         */
        void onItemChanged(int position, String action);

        /**
         * A long press on a file-row menu row, with its action.
         */
        void onFileAction(int position, String action);
    }

    public static class FileItem {
        public String path;
        /**
         * On the row, description takes priority over info whenever it is non-null.
         */
        public String info;
        public String description;
        /**
         * 1 for a pinned row.
         */
        public int top;

        public FileItem(String path) {
            this.path = path;
        }
    }

    public static final class FileIconItem extends FileItem {
        /**
         * A drawable resource id passed to setImageResource.
         */
        public int icon;
        /**
         * Drawn only when the row layout has a progress bar.
         */
        public int progress;
        /**
         * -1 outside select mode, 0 not ticked, 1 ticked.
         */
        public int state = -1;

        public FileIconItem(String path, int icon) {
            super(path);
            this.icon = icon;
        }
    }

    /**
     * Caches the row's views. progressBar is null in layouts without file_progress, and
     * onBindViewHolder checks for that.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView infoView;
        public CheckBox checkBox;
        public ProgressBar progressBar;
        public View moreButton;

        public FileViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.file_icon);
            this.nameView = (TextView) view.findViewById(R.id.file_name);
            this.infoView = (TextView) view.findViewById(R.id.file_info);
            this.checkBox = (CheckBox) view.findViewById(R.id.file_check);
            this.progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
            this.moreButton = view.findViewById(R.id.btn_item_more);
        }
    }

    public Context activity;
    /**
     * The default row layout. The two-argument constructor swaps it for another layout that has
     * the same view ids.
     */
    public int layoutResId = R.layout.file_list_view_item;
    /**
     * Filled by addItem without notification; callers call refresh afterwards.
     */
    public ArrayList<FileItem> items = new ArrayList<>();
    public FileListAdapterListener listener;
    /**
     * menuType * 256 + mode.
     */
    public int flags;

    public FileListAdapter(Context context) {
        this.activity = context;
    }

    public FileListAdapter(Context context, int layoutResId) {
        this.activity = context;
        this.layoutResId = layoutResId;
    }

    public final void configure(int menuType, int mode) {
        // Packs both values, e.g. menuType 1 with mode 2 gives 258 and menuType 5 with mode 0
        // gives 1280. Decoding with / 256 and % 256 holds while mode stays below 256.
        this.flags = menuType * 256 + mode;
    }

    public final FileItem getItem(int position) {
        return items.get(position);
    }

    public final void addItem(FileItem item) {
        items.add(item);
    }

    /**
     * Unlike addItem, removal notifies at once.
     */
    public final void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 0 starts select mode with nothing ticked; -1 ends it.
     */
    public final void setSelectMode(int mode) {
        // Sets every row to the same state, so entering select mode unticks all rows.
        for (FileItem item : items) {
            ((FileIconItem) item).state = mode;
        }
        refresh();
    }

    /**
     * Returns the ticked paths in list order. The result is empty outside select mode, where every
     * state is -1.
     */
    public final ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (FileItem item : items) {
            if (((FileIconItem) item).state == 1) {
                paths.add(item.path);
            }
        }
        return paths;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        final FileIconItem item = (FileIconItem) items.get(position);
        holder.iconView.setImageResource(item.icon);
        holder.nameView.setText(new File(item.path).getName());
        holder.infoView.setText(item.description != null ? item.description : item.info);
        // The checkbox shows for states 0 and 1 and is hidden for -1.
        holder.checkBox.setVisibility(item.state >= 0 ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.state == 1);
        if (holder.progressBar != null) {
            holder.progressBar.setProgress(item.progress);
        }
        // position is fixed when the row is bound. refresh notifies the whole list, so every row
        // is rebound with current positions after a change.
        holder.moreButton.setOnClickListener(new FileMenuClickListener(this, position, flags / 256, flags % 256, item.top));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (item.state >= 0) {
                    // 1 - state flips 0 and 1. The refresh redraws the checkbox.
                    item.state = 1 - item.state;
                    refresh();
                } else if (listener != null) {
                    listener.showPartDialog(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                if (listener != null) {
                    listener.showFileMenu(v, position);
                }
                // Returns true even without a listener, so the long press is consumed and no click
                // follows.
                return true;
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
