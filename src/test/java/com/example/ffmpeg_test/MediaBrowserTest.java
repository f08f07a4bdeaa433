/*
 * Tests the main screen's file browser. Each test writes small WAV or MP4 files under external
 * storage, then start() builds a fresh activity that lists the folders holding them. Helpers read
 * row names in shown or sorted order, open a row's or button's popup and tap an item by index,
 * fill in the newest dialog, and pick from an album picker.
 */
package com.example.ffmpeg_test;

import static com.example.ffmpeg_test.MainActivityTest.latestPopup;
import static com.example.ffmpeg_test.MainActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ffmpeg_test.Util.FileRepository;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.ui.ListMenuDialog;
import app.ui.ScanFileDialog;
import media.MediaLibrary;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest {
    MainActivity activity;

    /** The store and the library are static: each test starts from its own. */
    void start() {
        FileRepository.instance = null;
        MediaLibrary.mediaMap = null;
        // Tests write their files before calling this, so the activity's first listing can include
        // them.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** A silent 8 kHz 8-bit WAV; the retriever knows its duration, as a device would. */
    static File wav(String name, int ms) throws Exception {
        // Names are paths under external storage; mkdirs makes the folder, such as talks, that the
        // browser lists.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // The data is ms * 8 bytes, so 1500 ms gives 12000. The RIFF size, 36 + data, is the file
        // length less its first 8 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + ms * 8).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + ms * 8)
                .put("WAVEfmt ".getBytes()).putInt(16).putInt(0x10001).putInt(8000).putInt(8000).putInt(0x80001)
                .put("data".getBytes()).putInt(ms * 8);
        Files.write(file.toPath(), b.array());
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        return file;
    }

    static ViewGroup laid(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        return (ViewGroup) list;
    }

    /**
     * Names in shown order, for asserts where order matters; sorted() is for those where it
     * doesn't.
     */
    ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        ViewGroup list = laid(activity.findViewById(R.id.list_media));
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    String sorted() {
        return sort(names());
    }

    static String sort(ArrayList<String> names) {
        Collections.sort(names);
        return names.toString();
    }

    View row(String name) {
        return laid(activity.findViewById(R.id.list_media)).getChildAt(names().indexOf(name));
    }

    ListMenuDialog tap(View button, int index, boolean longPress) {
        button.performClick();
        ListMenuDialog menu = (ListMenuDialog) latestPopup();
        View item = rows(menu).getChildAt(index);
        // performClick and performLongClick return true only when a listener handled the event, so
        // a dead menu row fails here.
        assertTrue(longPress ? item.performLongClick() : item.performClick());
        return menu;
    }

    ListMenuDialog more(String name, int index, boolean longPress) {
        return tap(row(name).findViewById(R.id.btn_item_more), index, longPress);
    }

    static void enter(int edit, String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(edit)).setText(text);
        dialog.findViewById(button).performClick();
    }

    /**
     * Returns the picker so a test can check whether it closed after the pick.
     */
    static Dialog pick(int index) {
        Dialog picker = ShadowDialog.getLatestDialog();
        laid(picker.findViewById(R.id.rv_part_list)).getChildAt(index).performClick();
        return picker;
    }

    static String album(String name) throws Exception {
        JSONArray files = FileRepository.getInstance().getAlbums().get(name).getJSONArray("files");
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            names.add(new File(files.getString(i)).getName());
        }
        return sort(names);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void browsesFoldersAndFiles() throws Exception {
        File x = wav("talks/x.wav", 1500);
        wav("talks/y.wav", 3000);
        wav("songs/z.wav", 2000);
        start();
        assertEquals("[songs, talks]", sorted());
        row("talks").performClick();
        assertEquals("[x.wav, y.wav]", sorted());
        // 1500 ms shows as 00:01, so the seconds are cut off, not rounded.
        assertTrue(((TextView) row("x.wav").findViewById(R.id.file_info)).getText().toString().startsWith("00:01  "));
        row("x.wav").performClick();
        // Tapping a file broadcasts FileListAction carrying its path, as the first broadcast the
        // app sent.
        Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("FileListAction", sent.getAction());
        assertEquals(x.getPath(), sent.getStringExtra("file_path"));
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals("[songs, talks]", sorted());
    }

    @Test
    public void findsFiltersAndScans() throws Exception {
        wav("talks/x.wav", 1000);
        wav("films/y.mp4", 1000);
        start();
        View find = activity.findViewById(R.id.btn_find);
        tap(find, 0, false);
        // Upper-case FIL still matches films, so the find filter ignores case.
        activity.findEdit.setText("FIL");
        assertEquals("[films]", sorted());
        activity.findEdit.setText("");
        // Item 2 leaves the folder with the WAV file and item 3 the one with the MP4. Item 3's
        // title gains a check mark.
        tap(find, 2, false);
        assertEquals("[talks]", sorted());
        ListMenuDialog menu = tap(find, 3, false);
        assertEquals("[films]", sorted());
        assertEquals("只看视频文件 √", menu.getItem(3).title);
        tap(find, 4, false);
        // n.wav is written after start. After item 4 and the scan of item 1, which opens a
        // ScanFileDialog, all three folders list.
        wav("new/n.wav", 1000);
        tap(find, 1, false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScanFileDialog);
        assertEquals("[films, new, talks]", sorted());
    }

    @Test
    public void searchesSelectsAddsToAlbumAndSorts() throws Exception {
        wav("talks/long.wav", 5000);
        wav("talks/x.wav", 3000);
        wav("songs/short.wav", 1000);
        start();
        FileRepository.getInstance().createAlbum("专辑");
        View search = activity.findViewById(R.id.btn_search);
        tap(search, 0, false);
        // "o" matches long.wav and short.wav but not x.wav. Item 3 then puts short (1000 ms)
        // before long (5000 ms), the reverse of name order.
        activity.findEdit.setText("o");
        tap(search, 3, false);
        assertEquals("[short.wav, long.wav]", names().toString());
        // Item 1 starts multi-select, two row taps choose both files, and item 2 sends them to the
        // picker; a successful add closes it.
        tap(search, 1, false);
        row("long.wav").performClick();
        row("short.wav").performClick();
        tap(search, 2, false);
        assertFalse(pick(0).isShowing());
        assertEquals("[long.wav, short.wav]", album("专辑"));
    }

    @Test
    public void rowMenuAddsSharesRenamesPinsAndRemoves() throws Exception {
        File x = wav("talks/x.wav", 1000);
        wav("talks/v.wav", 1000);
        File y = wav("songs/y.wav", 1000);
        wav("songs/z.wav", 1000);
        start();
        FileRepository.getInstance().createAlbum("专辑");
        more("songs", 0, false);
        pick(0);
        assertEquals("[y.wav, z.wav]", album("专辑"));
        more("songs", 2, false);
        // Pinning songs and then talks puts talks first, so the later pin leads.
        more("talks", 2, false);
        assertEquals("[talks, songs]", names().toString());
        // A long press on item 2 unpins talks, leaving songs as the only pinned folder.
        assertEquals("长按取消置顶", more("talks", 2, true).getItem(2).title);
        // The regex drops everything from the first slash to the last, leaving the folder name.
        assertEquals("[songs]", FileRepository.getInstance().getPinned(2).toString().replaceAll("/.*/", ""));
        // A long press on item 3 takes songs off the list, yet y.wav stays on disk.
        more("songs", 3, true);
        assertEquals("[talks]", sorted());
        assertTrue(y.exists());

        row("talks").performClick();
        // A file's menu has five items. Item 1 shares the file through a chooser whose inner
        // ACTION_SEND intent carries the file's Uri.
        assertEquals(5, more("x.wav", 1, false).getItemCount());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(x), send.getParcelableExtra(Intent.EXTRA_STREAM));
        more("x.wav", 2, false);
        // Renaming to v.wav fails, since that name is taken; renaming to w.wav renames the file on
        // disk.
        enter(R.id.edit_name, "v.wav", R.id.btn_ok);
        assertEquals("重命名失败", toast());
        more("x.wav", 2, false);
        enter(R.id.edit_name, "w.wav", R.id.btn_ok);
        assertEquals("[v.wav, w.wav]", sorted());
        assertTrue(new File(x.getParent(), "w.wav").exists() && !x.exists());
        more("w.wav", 4, true);
        assertEquals("[v.wav]", sorted());
    }

    @Test
    public void pickerMakesANewAlbumAndAddsToItOnce() throws Exception {
        wav("talks/x.wav", 1000);
        start();
        row("talks").performClick();
        more("x.wav", 0, false);
        // With no album, the picker toasts and offers a name field; the new album then becomes row
        // 0.
        assertEquals("没有合集列表", toast());
        enter(R.id.edit_album_name, "新合集", R.id.btn_new_album);
        assertEquals("创建成功", toast());
        pick(0);
        assertEquals("[x.wav]", album("新合集"));
        // a file joins an album once (the picker stays open); a taken or blank name makes none
        more("x.wav", 0, false);
        assertTrue(pick(0).isShowing());
        assertEquals("添加失败", toast());
        enter(R.id.edit_album_name, "新合集", R.id.btn_new_album);
        assertEquals("创建失败", toast());
        enter(R.id.edit_album_name, " ", R.id.btn_new_album);
        assertEquals("创建失败", toast());
        assertEquals(1, FileRepository.getInstance().getAlbums().size());
        // The search menu's item 2 with nothing selected only toasts.
        tap(activity.findViewById(R.id.btn_search), 2, false);
        assertEquals("没有多选文件", toast());
    }
}
