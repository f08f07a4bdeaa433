/*
 * Drives the album screens through the UI. openList writes small WAV files to external storage,
 * registers their durations with the Robolectric shadows, files them all under album A and walks
 * from the main menu to the album list; openAlbum goes one screen further. Helpers find popup rows
 * by key and lay lists out so their rows exist. Tests cover album creation, the play cycle,
 * sorting, removal and the playing status kept across albums.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ffmpeg_test.Util.FileRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;

import app.ui.ListMenuDialog;
import media.MediaLibrary;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    FileRepository repo;
    MainActivity main;
    ArrayList<String> files = new ArrayList<>();

    /** Album "A" of WAVs (8 kHz, 8 bit, the digit gives the seconds); main menu, albums. */
    AlbumListActivity openList(String... names) throws Exception {
        // Both stores are static, so they are cleared before the activity starts; otherwise albums
        // and files from an earlier test would remain.
        FileRepository.instance = null;
        MediaLibrary.mediaMap = null;
        for (String name : names) {
            File f = new File(android.os.Environment.getExternalStorageDirectory(), name + ".wav");
            // The name's second character is the length in seconds: "a2" gives 2 * 8000 = 16000
            // data bytes.
            int n = (name.charAt(1) - '0') * 8000;
            Files.write(f.toPath(), ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes())
                    .putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putInt(65537).putInt(8000).putInt(8000)
                    .putInt(524289).put("data".getBytes()).putInt(n).array());
            // Both shadows get n / 8 milliseconds: 16000 / 8 = 2000 for "a2", which the album row
            // shows as 00:02.
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 9, n / 8 + "");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(n / 8, 0));
            files.add(f.getPath());
        }
        main = Robolectric.setupActivity(MainActivity.class);
        repo = FileRepository.getInstance();
        repo.createAlbum("A");
        repo.addToAlbum("A", files);
        main.findViewById(R.id.btn_menu_more).performClick();
        item("album").performClick();
        return Robolectric.buildActivity(AlbumListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    AlbumDetailActivity openAlbum(String... names) throws Exception {
        AlbumListActivity list = openList(names);
        rows(list).getChildAt(0).performClick();
        return Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Walks the latest popup's items until the key matches, then returns the row view at the same
     * index. The key must be in the menu.
     */
    static View item(String key) {
        ListMenuDialog menu = (ListMenuDialog) MainActivityTest.latestPopup();
        int i = 0;
        while (!menu.getItem(i).key.equals(key)) i++;
        return MainActivityTest.rows(menu).getChildAt(i);
    }

    static void menu(Activity a, String key, boolean longPress) {
        a.findViewById(R.id.btn_menu_more).performClick();
        if (longPress) item(key).performLongClick(); else item(key).performClick();
    }

    static ViewGroup rows(Activity a) {
        View list = a.findViewById(R.id.rv_part_list);
        // An exact 480-pixel width with an unspecified height lays the list out, so its row views
        // exist for getChildAt.
        list.measure(View.MeasureSpec.EXACTLY | 480, 0);
        return (ViewGroup) list;
    }

    static String text(Activity a, int row, int id) {
        return ((TextView) rows(a).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsAndMakesAlbums() throws Exception {
        AlbumListActivity list = openList("a1");
        assertEquals("数量: 1", text(list, 0, R.id.album_content));
        // The create item shows the name field and button on the list screen. A second press with
        // B again must fail, since an album of that name exists.
        menu(list, "create", false);
        ((TextView) list.findViewById(R.id.edit_album_name)).setText("B");
        list.findViewById(R.id.btn_new_album).performClick();
        assertEquals("B", text(list, 1, R.id.album_name));
        list.findViewById(R.id.btn_new_album).performClick();
        assertEquals("创建失败", getTextOfLatestToast());
    }

    /** The tapped file plays; when it ends, the cycle plays on; a file of the browser not in it just ends. */
    @Test
    public void opensAlbumAndPlaysTappedFile() throws Exception {
        // c1 leaves album A after the screen opened; a2 is row 0, two seconds long and in the
        // cycle.
        AlbumDetailActivity album = openAlbum("a2", "b1", "c1");
        repo.removeFromAlbum("A", files.get(2));
        assertEquals("时长: 00:02  循环中", text(album, 0, R.id.file_info));
        rows(album).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(files.get(0), main.player.path);
        // Firing the completion listener acts as the end of a2, and the player moves on to b1,
        // next in A's cycle.
        shadowOf(main.player.mediaPlayer).invokeCompletionListener();
        assertEquals(files.get(1), main.player.path);
        // Clears the filter, then filters to c1 and taps the first row, so the last file played
        // comes from the browser, not from the album.
        for (int i = 0; i < 2; i++) {
            main.findEdit.setText(i == 0 ? "" : "c1");
            ViewGroup list = main.findViewById(R.id.list_media);
            list.measure(View.MeasureSpec.EXACTLY | 480, 0);
            list.getChildAt(0).performClick();
        }
        ShadowLooper.idleMainLooper();
        shadowOf(main.player.mediaPlayer).invokeCompletionListener();
        assertEquals(files.get(2), main.player.path);
    }

    @Test
    public void addsSelectedFilesToCycle() throws Exception {
        AlbumDetailActivity album = openAlbum("a1", "b1");
        // With nothing selected, add_recycle only warns. After multi-select and a tap on row 1
        // (b1), the cycle holds only b1, and a1's row shows its duration without the cycle mark.
        menu(album, "add_recycle", false);
        assertEquals("没有选择文件", getTextOfLatestToast());
        menu(album, "multi_sel", false);
        rows(album).getChildAt(1).performClick();
        menu(album, "add_recycle", false);
        assertEquals("时长: 00:01", text(album, 0, R.id.file_info));
        assertEquals(files.subList(1, 2), repo.getCycle("A"));
    }

    @Test
    public void resetsCycleWithLongPress() throws Exception {
        AlbumDetailActivity album = openAlbum("a1", "b1");
        // The cycle is cut to b1. A plain tap on reset leaves it so, and only a long press puts
        // every album file back.
        repo.addToCycle("A", new ArrayList<>(files.subList(1, 2)));
        menu(album, "reset", false);
        assertEquals(1, repo.getCycle("A").size());
        menu(album, "reset", true);
        assertEquals(files, repo.getCycle("A"));
    }

    /** Name up, duration up (a tap), name down, duration down (long presses). */
    @Test
    public void sortsByNameAndDurationBothWays() throws Exception {
        AlbumDetailActivity album = openAlbum("c2", "a3", "b1");
        String s = "";
        // Durations are a3 3 s, b1 1 s and c2 2 s, so the four passes read abc, bca, cba and acb.
        // Pass 0 is the order the screen opens with.
        for (int m = 0; m < 4; m++) {
            if (m > 0) menu(album, "sort", m > 1);
            for (int i = 0; i < 3; i++) s += text(album, i, R.id.file_name).charAt(0);
        }
        assertEquals("abcbcacbaacb", s);
    }

    @Test
    public void removesFileWithLongPress() throws Exception {
        AlbumDetailActivity album = openAlbum("a1", "b1");
        rows(album).getChildAt(0).findViewById(R.id.btn_item_more).performClick();
        item("remove").performLongClick();
        assertEquals(files.subList(1, 2), repo.getCycle("A"));
    }

    /** Status 2 moves to the album played now, 1 to the one before; the cycle wraps round. */
    @Test
    public void playingStatusAndNextInCycle() throws Exception {
        openList("a1", "b1", "c1");
        assertEquals(null, FileRepository.nextInCycle(files.get(0)));
        repo.createAlbum("B");
        repo.createAlbum("C");
        repo.setPlayingAlbum("A");
        // Dropping b1 leaves a1 and c1 in A's cycle, so the file after c1 wraps round to a1.
        files.remove(1);
        repo.addToCycle("A", files);
        assertEquals(files.get(0), FileRepository.nextInCycle(files.get(1)));
        repo.setPlayingAlbum("B");
        repo.setPlayingAlbum("C");
        // Choosing C twice must not push B down. The string relies on the albums map iterating in
        // creation order, giving A 0, B 1 and C 2.
        repo.setPlayingAlbum("C");
        String s = "";
        for (org.json.JSONObject a : repo.getAlbums().values()) s += a.optInt("status");
        assertEquals("012", s);
    }
}
