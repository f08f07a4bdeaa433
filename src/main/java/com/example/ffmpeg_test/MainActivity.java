/*
 * Hosts the media browser and the player on one screen. reload() rebuilds fileAdapter from
 * MediaLibrary using three pieces of state: folder, filter and the lower-cased find text. The
 * listeners created in onCreate and the adapter callbacks change that state and call reload()
 * again. A tap on a file row does not play it here; it sends a "FileListAction" broadcast with the
 * path. The PlayerController is registered as a receiver for its own ACTIONS and is released in
 * onDestroy.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.ui.BaseDialog;
import media.MediaLibrary;
import player.PlayerController;
import player.PlayerHolder;

public class MainActivity extends Activity implements FileListAdapter.FileListAdapterListener {
    // Media browser: folder is null for the folder list, "" for all files (search), else the open folder
    public FileListAdapter fileAdapter;
    public EditText findEdit;
    public String folder;
    /**
     * Filter value passed to MediaLibrary.queryEntries; FindMenuClickListener sets it to 0, 1 or
     * 2.
     */
    public int filter;

    // Player
    public PlayerController player;
    public SoundEngine soundEngine = new SoundEngine();
    public boolean busy;
    /**
     * The open file's duration in ms.
     */
    public int duration;

    public interface PlaybackCallback {
        void onReady();
    }

    /**
     * Shows the wave and the lyric line once WaveLoadRunnable has loaded them, and splits a file
     * that has no segments into its sentences.
     */
    public static final class PlaybackListenerImpl implements PlaybackCallback {
        public final MainActivity activity;

        public PlaybackListenerImpl(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReady() {
            // Clears the shared holder's busy flag once the wave has loaded, before the line is
            // shown.
            PlayerHolder.getInstance().busy = false;
            activity.player.waveView.setVisibility(View.VISIBLE);
            activity.player.showLine();
            // Splitting into sentences runs only when FileRepository has no segments stored for
            // this path, so saved segments are never replaced.
            if (FileRepository.getInstance().getSegments(activity.player.path) == null) {
                activity.player.split(activity.player.waveView.data);
            }
        }
    }

    /**
     * Shows a tip dialog through ShowTipRunnable, from any thread.
     */
    public static final class ToastHost {
        public final MainActivity activity;

        public ToastHost(MainActivity activity) {
            this.activity = activity;
        }

        public static final class ContentToastOwner {
            public final ToastHost outer;

            public ContentToastOwner(ToastHost outer) {
                this.outer = outer;
            }
        }

        public final void showTip(String content) {
            activity.runOnUiThread(new ShowTipRunnable(new ContentToastOwner(this), content));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before reload() below, which is the first call to use FileRepository.getInstance().
        FileRepository.context = getApplicationContext();
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_menu_more).setOnClickListener(new MainMenuClickListener(this));
        // Media browser
        fileAdapter = new FileListAdapter(this);
        fileAdapter.listener = this;
        RecyclerView list = (RecyclerView) findViewById(R.id.list_media);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(fileAdapter);
        findEdit = (EditText) findViewById(R.id.edit_find);
        findEdit.addTextChangedListener(new FindTextWatcher(this));
        findViewById(R.id.btn_back).setOnClickListener(new FolderBackClickListener(this));
        findViewById(R.id.btn_find).setOnClickListener(new FindMenuClickListener(this));
        findViewById(R.id.btn_search).setOnClickListener(new SearchMenuClickListener(this));
        // Needs fileAdapter and findEdit, so it must come after they are set up above.
        reload();
        // Player
        player = new PlayerController(this);
        IntentFilter filter = new IntentFilter();
        for (String action : PlayerController.ACTIONS) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, a receiver registered at runtime must declare whether it is
            // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            registerReceiver(player, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(player, filter);
        }
    }

    // Media browser: folders (menuType 1, mode 2; pinned first) or files (menuType 6), by filter and find text
    public final void reload() {
        fileAdapter.items.clear();
        String text = findEdit.getText().toString().toLowerCase(Locale.ROOT);
        findViewById(R.id.btn_back).setVisibility(folder == null ? View.GONE : View.VISIBLE);
        if (folder == null) {
            fileAdapter.configure(1, 2);
            ArrayList<String> folders = MediaLibrary.getFolders();
            ArrayList<String> paths = FileRepository.getInstance().getPinned(2);
            // Keeps only pinned folders that still exist in the library, in their pinned order,
            // then appends the remaining folders; for example, pinned [B, X] and folders [A, B, C]
            // give [B, A, C] with pinned = 1.
            paths.retainAll(folders);
            int pinned = paths.size();
            folders.removeAll(paths);
            paths.addAll(folders);
            for (int i = 0; i < paths.size(); i++) {
                ArrayList<MediaLibrary.MediaEntry> entries = MediaLibrary.queryEntries(paths.get(i), 2, filter);
                if (entries != null) {
                    // Rows with an index below pinned get top = 1, which marks them as pinned.
                    addRow(paths.get(i), R.mipmap.documents, "文件数: " + entries.size(), i < pinned ? 1 : 0, text);
                }
            }
        } else {
            fileAdapter.configure(6, 0);
            ArrayList<MediaLibrary.MediaEntry> entries = MediaLibrary.queryEntries(folder, 2, filter);
            // A null result from the query gives an empty folder view instead of an exception.
            for (MediaLibrary.MediaEntry entry : entries != null ? entries : new ArrayList<MediaLibrary.MediaEntry>()) {
                addRow(entry.path, MediaUtils.isVideo(entry.path) ? R.mipmap.movie : R.mipmap.mp3,
                        MediaUtils.formatTime(entry.duration, 0) + "  " + entry.info, 0, text);
            }
        }
        fileAdapter.refresh();
    }

    public final void addRow(String path, int icon, String info, int top, String text) {
        // Matches a case-insensitive substring of the file name only; empty find text matches
        // every row.
        if (new File(path).getName().toLowerCase(Locale.ROOT).contains(text)) {
            FileListAdapter.FileIconItem item = new FileListAdapter.FileIconItem(path, icon);
            item.info = info;
            item.top = top;
            fileAdapter.addItem(item);
        }
    }

    @Override
    public final boolean onItemLongClick(View view, int position) {
        return false;
    }

    @Override
    public final void showFileMenu(View view, int position) {
        // The adapter's flags are split into a high part and a low part; for example, 258 gives 1
        // and 2.
        new FileMenuClickListener(fileAdapter, position, fileAdapter.flags / 256, fileAdapter.flags % 256,
                fileAdapter.getItem(position).top).onClick(view);
    }

    @Override
    public final void showPartDialog(View view, int position) {
        String path = fileAdapter.getItem(position).path;
        // In the folder list, a tap opens the folder. The find text is cleared so that the new
        // folder's files are not filtered by a search typed for folder names.
        if (folder == null) {
            folder = path;
            findEdit.setText("");
            reload();
            return;
        }
        // RecentFileActivity's GotoPlayReceiver registers for this same action.
        Intent intent = new Intent("FileListAction");
        intent.putExtra("file_path", path);
        sendBroadcast(intent);
    }

    @Override
    public final void onItemChanged(int position, String action) {
        String path = fileAdapter.getItem(position).path;
        // Pinning changes the row order, so the whole list is rebuilt rather than a single row.
        if (action.equals("place_top_add")) {
            reload();
        } else if (action.equals("share")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(MediaUtils.isVideo(path) ? "video/*" : "audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            startActivity(Intent.createChooser(intent, "分享"));
        } else if (action.equals("rename")) {
            BaseDialog dialog = new BaseDialog(this, R.layout.rename_dlg, 300, 160, false);
            ((EditText) dialog.findViewById(R.id.edit_name)).setText(new File(path).getName());
            dialog.bindClickAction(R.id.btn_ok, new RenameActionListener(this, dialog, position));
            dialog.show();
        }
    }

    /**
     * A removed file or folder leaves the list and the media library until the next scan; nothing
     * is deleted on storage.
     */
    @Override
    public final void onFileAction(int position, String action) {
        String path = fileAdapter.getItem(position).path;
        if (action.equals("place_top_remove")) {
            reload();
        } else if (action.equals("remove")) {
            // The iterator's remove() lets entries be dropped while walking the key set. This
            // removes the path itself and every file whose direct parent is that path, so removing
            // a folder clears its files.
            for (Iterator<String> it = MediaLibrary.getMediaMap(false).keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                if (key.equals(path) || new File(key).getParent().equals(path)) {
                    it.remove();
                }
            }
            fileAdapter.removeItem(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player
        unregisterReceiver(player);
        player.release();
    }
}
