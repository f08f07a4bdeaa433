/*
 * Opens a drop-down action menu for one FileListAdapter row, unless the adapter's listener
 * consumes the click. Which entries appear depends on menuType, mode and topFlag. A short click on
 * "add" opens an album picker backed by a fresh AlbumListAdapter, which adds either the file or
 * all media entries under it through FileRepository. A short click on "place_top" pins the item,
 * and long clicks unpin it or remove it. host.flags is split into a category and a type code to
 * decide which of these apply.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseDialog;
import app.ui.ListMenuDialog;

import com.example.ffmpeg_test.Util.DialogHelper;
import com.example.ffmpeg_test.Util.FileRepository;

import media.MediaLibrary;

import java.util.AbstractMap;
import java.util.ArrayList;

public final class FileMenuClickListener implements View.OnClickListener {
    public final FileListAdapter host;
    public final int position;
    /**
     * Selects which entries the menu offers; mode and topFlag matter only when menuType is 1.
     */
    public final int menuType;
    public final int mode;
    public final int topFlag;

    public FileMenuClickListener(FileListAdapter adapter, int position, int menuType, int mode, int topFlag) {
        this.host = adapter;
        this.position = position;
        this.menuType = menuType;
        this.mode = mode;
        this.topFlag = topFlag;
    }

    @Override
    public final void onClick(View v) {
        // A true result means the listener handled the click itself, so no menu opens.
        if (host.listener.onItemLongClick(v, position)) {
            return;
        }
        ListMenuDialog listMenuDialog = new ListMenuDialog((Activity) host.activity, null);
        ArrayList<MenuAdapter.ActionItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuAdapter.ActionItem("添加到合集...", "add", R.mipmap.new_album));
        if (menuType == 6) {
            menuItems.add(new MenuAdapter.ActionItem("分享", "share", R.mipmap.icon_share));
            menuItems.add(new MenuAdapter.ActionItem("重命名", "rename", R.mipmap.icon_list));
        }

        // Entry with an empty label and key between the add group and the pin/remove group;
        // clicking it matches no branch and only reports "" to onItemChanged.
        menuItems.add(new MenuAdapter.ActionItem("", "", 0));

        if (menuType == 1 && mode == 2) {
            String pinLabel = topFlag == 0 ? "置顶" : "长按取消置顶";
            menuItems.add(new MenuAdapter.ActionItem(pinLabel, "place_top", R.mipmap.icon_top));
            menuItems.add(new MenuAdapter.ActionItem("长按删除", "remove", R.mipmap.icon_del));
        }
        // menuType 1 and menuType 5/6 never both hold, so remove appears at most once; removal
        // itself happens only on long click, matching its label.
        if (menuType == 5 || menuType == 6) {
            menuItems.add(new MenuAdapter.ActionItem("长按删除", "remove", R.mipmap.icon_del));
        }

        listMenuDialog.setMenuItems(menuItems);
        // Height grows by 45.5 per entry: menuType 6 gives add, share, rename, separator and
        // remove, so 5 × 45.5 = 227.5.
        listMenuDialog.setSize(160.0f, menuItems.size() * 45.5f);
        listMenuDialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int pos) {
                MenuAdapter.ActionItem item = listMenuDialog.getItem(pos);
                String tag = item != null ? item.key : "";

                if (tag == "add") {
                    AbstractMap albums = FileRepository.getInstance().getAlbums();
                    if (albums == null || albums.size() == 0) {
                        Toast.makeText(host.activity, "没有合集列表", Toast.LENGTH_SHORT).show();
                    }
                    String path = host.getItem(position).path;

                    ArrayList mediaIds = new ArrayList<>();
                    boolean flag = false;

                    // flags holds a category above the low byte and a type code in it: flags 258
                    // gives categoryId 1 and typeCode 2. For category 1 with type 2 or more, the
                    // paths of all media entries under path are collected; a null query result
                    // returns early, which leaves the menu open and skips onItemChanged.
                    int categoryId = host.flags / 256;
                    int typeCode = host.flags % 256;
                    if (categoryId == 1 && typeCode >= 2) {
                        ArrayList<MediaLibrary.MediaEntry> entries = MediaLibrary.queryEntries(path, typeCode, 0);
                        if (entries == null) {
                            return;
                        }
                        for (MediaLibrary.MediaEntry entry : entries) {
                            mediaIds.add(entry.path);
                        }
                        flag = true;
                    }

                    BaseDialog albumDialog =
                        new BaseDialog((Activity) host.activity, R.layout.album_list_dlg, 320, 500, false);
                    RecyclerView recyclerView = (RecyclerView) albumDialog.findViewById(R.id.rv_part_list);
                    Activity activityContext = (Activity) host.activity;
                    AlbumListAdapter adapter = new AlbumListAdapter();
                    recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
                    recyclerView.setAdapter(adapter);
                    // Copied into an effectively final local because flag is reassigned, and the
                    // anonymous listener below can capture only effectively final variables.
                    boolean hasMedia = flag;

                    adapter.listener = new AlbumListAdapter.AlbumItemListener() {
                        @Override
                        public final void onItemClick(View v, int pos) {
                            AlbumListAdapter.AlbumItem selectedItem =
                                adapter.getItem(pos);
                            String selectedName = selectedItem.name;
                            int result;
                            // hasMedia picks a batch add of the collected paths over adding the
                            // single file; only a result above 0 counts as success and closes the
                            // picker, otherwise it stays open for another choice.
                            if (hasMedia) {
                                result = FileRepository.getInstance()
                                    .addToAlbum(selectedName, mediaIds);
                            } else {
                                result = FileRepository.getInstance()
                                    .addFileToAlbum(selectedName, path);
                            }
                            Toast.makeText(host.activity,
                                result > 0 ? "添加成功" : "添加失败", Toast.LENGTH_SHORT).show();
                            if (result > 0) {
                                albumDialog.dismiss();
                            }
                        }

                        @Override
                        public final void onMoreClick(View v, int pos) {
                        }

                        @Override
                        public final void onItemLongClick(View v, int pos) {
                        }
                    };

                    // Fills the picker with albums; the ClearListCallback registered next clears
                    // and reloads this same adapter when it receives a true result.
                    DialogHelper.loadAlbumList(adapter, 0);
                    DialogHelper.setResultCallback(
                        albumDialog,
                        new ClearListCallback(adapter));
                    albumDialog.show();
                } else if (tag == "place_top") {
                    int categoryId = host.flags / 256;
                    int typeCode = host.flags % 256;
                    // Pinning applies only to category 1 with type code exactly 2, e.g. flags 258;
                    // the listener then hears "place_top_add" here and "place_top" below.
                    if (categoryId == 1 && typeCode == 2) {
                        String path = host.getItem(position).path;
                        FileRepository.getInstance().addPinned(2, path);
                        host.listener.onItemChanged(position, "place_top_add");
                    }
                }

                // Every short click that does not return early reports its tag here, including
                // "add" right after the picker opens, then closes the menu.
                host.listener.onItemChanged(position, tag);
                listMenuDialog.dismiss();
            }

            @Override
            public final void onMenuItemLongClick(int pos) {
                MenuAdapter.ActionItem item = listMenuDialog.getItem(pos);
                String tag = item != null ? item.key : "";
                if (tag == "place_top") {
                    int categoryId = host.flags / 256;
                    int typeCode = host.flags % 256;
                    if (categoryId == 1 && typeCode == 2) {
                        String path = host.getItem(position).path;
                        FileRepository.getInstance().removePinned(2, path);
                        host.listener.onFileAction(position, "place_top_remove");
                    }
                } else if (tag == "remove") {
                    FileListAdapter.FileListAdapterListener l = host.listener;
                    if (l != null) {
                        l.onFileAction(position, "remove");
                    }
                }
                listMenuDialog.dismiss();
            }
        };
        // Shown anchored to the clicked view.
        listMenuDialog.showAsDropDown(v);
    }
}
