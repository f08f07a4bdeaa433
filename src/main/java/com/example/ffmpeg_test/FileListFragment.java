/*
 * Shows a list of media files in one of three modes and handles the menus and dialogs opened from
 * those rows. The mode passed to the constructor picks the source of paths: modes 1 and 3 read the
 * repository's recent files, and mode 2 reads the keys of its segment map. onCreateView turns each
 * path that has an entry in the MediaLibrary map into a FileListAdapter item with a time
 * description. The fragment is the adapter's listener, so row events come back here. A receiver
 * registered in onCreate handles multi-select and add-to-album broadcasts that name this
 * fragment's mode.
 */
package com.example.ffmpeg_test;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.DialogHelper;
import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.MediaUtils;
import com.example.ffmpeg_test.Util.PartListAdapter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import media.MediaLibrary;
import strings.StringTable;
import app.ui.BaseDialog;

public final class FileListFragment extends Fragment implements FileListAdapter.FileListAdapterListener {

    /**
     * Created in onCreateView, so it is null until the view exists; the receiver and dialog
     * callbacks read it.
     */
    public FileListAdapter adapter;

    /**
     * Set to the FileRepository singleton in onCreateView and null before that.
     */
    public FileRepository repository;

    /**
     * Values 1, 2 and 3 select the data source and the dialog shown on a row tap. The mode is also
     * compared with intent_extra_param on incoming broadcasts. Any other value loads no paths.
     */
    public int mode;

    /**
     * Taken from getContext() in both onCreate and onCreateView. It is used for dialogs, toasts,
     * broadcasts and to unregister the receiver.
     */
    public Context context;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public FileActionReceiver receiver;

    // Constructor
    public FileListFragment(int i) {
        this.repository = null;
        this.mode = i;
    }

    // Lifecycle
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();

        // Register receiver for broadcast events
        IntentFilter filter = new IntentFilter();
        // Only these three actions reach FileActionReceiver, and each one names its target mode in
        // intent_extra_param.
        filter.addAction("MultiFileSel");
        filter.addAction("MultiFileAddAlbum");
        filter.addAction("AllFileAddAlbum");
        this.receiver = new FileActionReceiver();
        this.context.registerReceiver(this.receiver, filter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getContext();
        View view = inflater.inflate(R.layout.fragment_audio, container, false);

        RecyclerView listView = view.findViewById(R.id.list_file_view);
        listView.setLayoutManager(new LinearLayoutManager(this.context));

        // Mode 1 uses the recent-file row layout; all other modes use the adapter's default
        // layout.
        if (this.mode == 1) {
            this.adapter = new FileListAdapter(this.context, R.layout.recent_file_view_item);
        } else {
            this.adapter = new FileListAdapter(this.context);
        }
        this.adapter.configure(2, this.mode);
        listView.setAdapter(this.adapter);

        // Row events call back into this fragment through showFileMenu, showPartDialog and
        // onFileAction.
        this.adapter.listener = this; // Register listener
        this.repository = FileRepository.getInstance();

        // Load file list based on mode
        LinkedList<String> paths = new LinkedList<>();
        // Mode 2 reloads the segment map first and lists its keys. Modes 1 and 3 both start from
        // the recent files; mode 3 later drops any file that has no favorite segments.
        if (this.mode != 1) {
            if (this.mode == 2) {
                this.repository.loadSegmentMap();
                paths = new LinkedList<>();
                for (String path : this.repository.segmentMap.keySet()) {
                    paths.add(path);
                }
            } else if (this.mode == 3) {
                paths = this.repository.getRecentFiles();
            }
        } else {
            paths = this.repository.getRecentFiles();
        }

        // An empty path list or an empty media map returns the view with no rows and skips
        // refresh.
        if (paths == null || paths.size() == 0) return view;
        LinkedHashMap<String, MediaLibrary.MediaEntry> mediaMap = MediaLibrary.getMediaMap(false);
        if (mediaMap == null || mediaMap.size() == 0) return view;

        // Populate list
        for (int i = paths.size() - 1; i >= 0; i--) {
            String path = paths.get(i);
            MediaLibrary.MediaEntry entry = mediaMap.get(path);
            // A path with no media map entry gets no row.
            if (entry != null) {
                int iconRes = R.mipmap.mp3;
                // The icon starts as the audio one and switches to the movie icon when
                // MediaUtils.isVideo accepts the path.
                if (MediaUtils.isVideo(path)) iconRes = R.mipmap.movie;
                FileListAdapter.FileItem item = new FileListAdapter.FileIconItem(entry.path, iconRes);

                // start and end are multiplied by 1000 before formatTime, the unit entry.duration
                // is passed in, so they are held in seconds.
                FileRepository.FileDuration duration = this.repository.getFileDuration(path);
                int start = duration.start;
                int end = duration.end;

                // The description joins three labelled values from StringTable: the total length,
                // the start and the end.
                String desc = StringTable.texts[45] + MediaUtils.formatTime(entry.duration, 0)
                              + StringTable.texts[57] + MediaUtils.formatTime(start * 1000, 0)
                              + StringTable.texts[58] + MediaUtils.formatTime(end * 1000, 0);

                // Mode 1 shows how far end lies into the file as a percentage. With end = 30 and
                // duration = 119000, 30 * 100 / (119 + 1) = 25. The +1 keeps the divisor above
                // zero for files shorter than one second.
                if (this.mode == 1) {
                    ((FileListAdapter.FileIconItem)item).progress = end * 100 / (entry.duration / 1000 + 1);
                } else if (this.mode == 3) {
                    String segsInfo = StringTable.texts[57] + MediaUtils.formatTime(start * 1000, 0) + StringTable.texts[58] + MediaUtils.formatTime(end * 1000, 0);
                    LinkedList<FileRepository.SegmentRange> segs = this.repository.getFavoriteSegments(path, entry.duration);
                    // Mode 3 lists only files with at least one favorite segment; any other file
                    // is skipped before a row is built.
                    if (segs == null || segs.size() <= 0) {
                        continue;
                    }
                    // In mode 3 the description becomes the start/end text plus the number of
                    // favorite segments.
                    desc = segsInfo + "  收藏段: " + segs.size();
                }
                item.info = entry.info;
                item.description = desc;
                this.adapter.addItem(item);
            }
        }
        // The adapter is refreshed once, after all rows are added.
        this.adapter.refresh();
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    @Override
    public final boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unhandled here.
        return false;
    }

    @Override
    public final void showFileMenu(View view, final int position) {
        // Confirmation dialog; its positive button removes the row at position.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(StringTable.texts[47]);
        builder.setMessage(StringTable.texts[50]);
        builder.setPositiveButton(StringTable.texts[50], new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // position was captured when the menu opened, so it must still index the same row
                // when the button is pressed.
                String path = adapter.getItem(position).path;
                // Only mode 1 also deletes the path from the repository's recent files; other
                // modes only drop the row from the adapter.
                if (FileListFragment.this.mode == 1) {
                    repository.removeRecentFile(path);
                }
                adapter.removeItem(position);
                Toast.makeText(context, StringTable.texts[52], Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // The negative button only closes the dialog.
        builder.setNegativeButton(StringTable.texts[53], new DismissClickListener());
        builder.create().show();
    }

    @Override
    public final void showPartDialog(View view, int position) {
        FileListAdapter.FileItem item = adapter.getItem(position);

        // Mode 2 opens a dialog of the file's stored segments and mode 3 a dialog of its favorite
        // segments. Mode 1 and any other mode broadcast FileListAction with the path instead.
        if (this.mode == 2) {
            BaseDialog dialog = new BaseDialog(getActivity(), R.layout.part_seg_dlg, 320, 350, false);
            RecyclerView partListView = (RecyclerView) dialog.findViewById(R.id.rv_part_list);
            PartListAdapter partAdapter = new PartListAdapter(getContext(), item.path, 1);
            partListView.setLayoutManager(new LinearLayoutManager(getContext()));
            partListView.setAdapter(partAdapter);

            // The go-to-play switch is shown only in these dialogs; the row listeners read its
            // state each time a segment is played.
            Switch gotoPlaySwitch = dialog.findViewById(R.id.switch_goto_play);
            if (gotoPlaySwitch != null) {
                gotoPlaySwitch.setVisibility(View.VISIBLE);
            }

            // PartPlayListener plays rows and, through PartMenuListener, marks them or removes
            // stored segments via this fragment's repository.
            partAdapter.listener = new PartPlayListener(this, partAdapter, item, gotoPlaySwitch);

            ArrayList<FileRepository.SegmentInfo> segments = this.repository.getSegments(item.path);
            if (segments != null && segments.size() > 0) {
                for (int i = 0; i < segments.size(); i++) {
                    int s = segments.get(i).start;
                    int e = segments.get(i).end;
                    String name = segments.get(i).name;
                    partAdapter.addItem(new PartListAdapter.PartListItem(i, s, e, 0, name));
                }
            }
            partAdapter.refresh();
            dialog.show();
        } else if (this.mode == 3) {
            BaseDialog dialog = new BaseDialog(getActivity(), R.layout.part_seg_dlg, 320, 350, false);
            TextView titleText = dialog.findViewById(R.id.ToastContent);
            // The same layout serves both dialogs, so only this one retitles it.
            titleText.setText("收藏列表");
            RecyclerView segmentListView = (RecyclerView) dialog.findViewById(R.id.rv_part_list);
            PartListAdapter partAdapter = new PartListAdapter(getContext(), item.path, 2);
            segmentListView.setLayoutManager(new LinearLayoutManager(getContext()));
            segmentListView.setAdapter(partAdapter);

            Switch gotoPlaySwitch = dialog.findViewById(R.id.switch_goto_play);
            if (gotoPlaySwitch != null) {
                gotoPlaySwitch.setVisibility(View.VISIBLE);
            }

            // SegmentMarkListener sends ActionMarkSegAB instead of ActionSetAB, and its menu
            // removes favorite segments rather than stored ones.
            partAdapter.listener = new SegmentMarkListener(this, partAdapter, item, gotoPlaySwitch);

            LinkedHashMap<String, MediaLibrary.MediaEntry> mediaMap = MediaLibrary.getMediaMap(false);
            MediaLibrary.MediaEntry entry = mediaMap.get(item.path);
            // getFavoriteSegments needs the file's duration, so without a media entry the dialog
            // is never shown.
            if (entry == null) return;

            LinkedList<FileRepository.SegmentRange> segments = this.repository.getFavoriteSegments(item.path, entry.duration);
            if (segments != null && segments.size() > 0) {
                for (int i = 0; i < segments.size(); i++) {
                    int s = segments.get(i).start;
                    int e = segments.get(i).end;
                    // Favorite segments carry no names, so their rows get an empty name.
                    partAdapter.addItem(new PartListAdapter.PartListItem(i, s, e, 0, ""));
                }
            }
            partAdapter.refresh();
            dialog.show();
        } else {
            // The path travels in the file_path extra to whatever receives FileListAction.
            Intent intent = new Intent("FileListAction");
            intent.putExtra("file_path", item.path);
            this.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onItemChanged(int position, String newName) {
    }

    @Override
    public final void onFileAction(int position, String actionType) {
        String path = this.adapter.getItem(position).path;
        // Only the remove action is handled. As in the dialog, the recent-file entry is deleted
        // only in mode 1.
        if (actionType == "remove") {
            if (this.mode == 1) {
                this.repository.removeRecentFile(path);
            }
            this.adapter.removeItem(position);
        }
    }

    // Broadcast Receiver
    @SuppressWarnings("unchecked")
    public final class FileActionReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context receiverContext, Intent intent) {
            // The activity is the context for every toast and album dialog this receiver creates.
            FragmentActivity activity = getActivity();
            // Each branch acts only when intent_extra_param equals this fragment's mode, so one
            // broadcast reaches just the matching list. A missing extra yields -1, which is none
            // of 1, 2 or 3.
            if (intent.getAction().equals("MultiFileSel")) {
                int fragmentId = intent.getIntExtra("intent_extra_param", -1);
                if (fragmentId == FileListFragment.this.mode) {
                    FileListFragment.this.adapter.setSelectMode(0);
                }
            } else if (intent.getAction().equals("MultiFileAddAlbum")) {
                int fragmentId = intent.getIntExtra("intent_extra_param", -1);
                if (fragmentId != FileListFragment.this.mode) return;

                // Only the selected rows are used here; the all-files branch below collects every
                // adapter item instead.
                ArrayList<String> paths = FileListFragment.this.adapter.getSelectedPaths();
                if (paths.size() > 0) {
                    FileRepository repo = FileRepository.getInstance();
                    AbstractMap album = repo.getAlbums();
                    // The album dialog still opens after this toast.
                    if (album == null || album.size() == 0) {
                        Toast.makeText(activity, "没有合集列表", Toast.LENGTH_SHORT).show();
                    }

                    // Show album selection dialog
                    BaseDialog albumDialog = new BaseDialog(activity, R.layout.album_list_dlg, 320, 500, false);
                    // The album picker finds its list under the rv_part_list id inside
                    // album_list_dlg.
                    RecyclerView listView = (RecyclerView) albumDialog.findViewById(R.id.rv_part_list);
                    AlbumListAdapter adapter = new AlbumListAdapter();
                    listView.setLayoutManager(new LinearLayoutManager(activity));
                    listView.setAdapter(adapter);
                    // Tapping an album adds these paths to it and closes the dialog when the
                    // repository returns a positive count.
                    adapter.listener = new AlbumItemListener(adapter, paths, activity, albumDialog);

                    // The album list is filled now, and again by AlbumConfirmListener after a
                    // confirmed result, which clears the rows first.
                    DialogHelper.loadAlbumList(adapter, 0);
                    DialogHelper.setResultCallback(albumDialog, new AlbumConfirmListener(adapter));
                    albumDialog.show();
                } else {
                    Toast.makeText(activity, "没有多选文件", Toast.LENGTH_SHORT).show();
                }
            } else if (intent.getAction().equals("AllFileAddAlbum")) {
                int fragmentId = intent.getIntExtra("intent_extra_param", -1);
                if (fragmentId != FileListFragment.this.mode) return;

                FileListAdapter listAdapter = FileListFragment.this.adapter;
                // Every row's path, in adapter order, regardless of selection.
                ArrayList paths = new ArrayList();
                for (FileListAdapter.FileItem item : listAdapter.items) {
                    paths.add(item.path);
                }

                if (paths.size() > 0) {
                    AbstractMap album = FileRepository.getInstance().getAlbums();
                    if (album == null || album.size() == 0) {
                        Toast.makeText(activity, "没有合集列表", Toast.LENGTH_SHORT).show();
                    }

                    // Show album selection dialog
                    BaseDialog albumDialog = new BaseDialog(activity, R.layout.album_list_dlg, 320, 500, false);
                    RecyclerView listView = (RecyclerView) albumDialog.findViewById(R.id.rv_part_list);
                    AlbumListAdapter adapter = new AlbumListAdapter();
                    listView.setLayoutManager(new LinearLayoutManager(activity));
                    listView.setAdapter(adapter);
                    // The same picker as the multi-select branch, wired to the all-files listener
                    // pair.
                    adapter.listener = new AllFilesAlbumItemListener(adapter, paths, activity, albumDialog);

                    DialogHelper.loadAlbumList(adapter, 0);
                    DialogHelper.setResultCallback(albumDialog, new AllFilesAlbumConfirmListener(adapter));
                    albumDialog.show();
                } else {
                    Toast.makeText(activity, "没有文件", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
