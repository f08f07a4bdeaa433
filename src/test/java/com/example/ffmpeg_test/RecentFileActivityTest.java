/*
 * Exercises the recent files screen opened from MainActivity's menu. The fixture holds two 90 s
 * WAV files on external storage plus a recent entry for a path that does not exist. The fragment
 * container holds one list per tab: recent files, files with segments, and files with favourites.
 * Static helpers pick menu rows by title, read texts, lay out lists and read the latest part
 * dialog, and PlayerTest reuses them. played() reads back the two broadcasts the screen sends to
 * the player.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.example.ffmpeg_test.Util.FileRepository;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.List;

import app.ui.ListMenuDialog;
import media.MediaLibrary;

@RunWith(RobolectricTestRunner.class)
public class RecentFileActivityTest {
    RecentFileActivity act;
    FileRepository repo;
    String a;

    /**
     * Writes a fixed WAV header with no samples, registers metadata and a 90000 ms length with the
     * retriever and player shadows, and returns the full path.
     */
    static String wav(String name) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("RIFF$\0\0\0WAVEfmt \20\0\0\0\1\0\1\0@\37\0\0\200>\0\0\2\0\20\0data\0\0\0\0".getBytes("ISO-8859-1"));
        }
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 9, "90000");
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        return f.getPath();
    }

    /** Two 90 s files: a played to 45 s, with a segment; b, newest, with a favourite. */
    @Before
    public void open() throws IOException {
        // MainActivity is set up before the singletons are cleared, so the repository filled below
        // is a new one.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        FileRepository.instance = null;
        MediaLibrary.mediaMap = null;
        repo = FileRepository.getInstance();
        String b = wav("b.wav");
        // The files are added in the order a, /gone.wav, b, so b is the newest and comes first.
        repo.addRecentFile(a = wav("a.wav"));
        repo.addRecentFile("/gone.wav");
        repo.addRecentFile(b);
        repo.setFileDuration(a, 10, 45);
        repo.addSegment(a, 1000, 3000, "s1");
        // This favourite ends at 99000, past a's 90000 ms, so it is left out; b's 2000-4000
        // favourite is kept.
        repo.addFavoriteSegment(a, 1000, 99000);
        repo.addFavoriteSegment(b, 2000, 4000);
        main.findViewById(R.id.btn_menu_more).performClick();
        menu("最近文件");
        act = Robolectric.buildActivity(RecentFileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks every row whose title matches, not only the first, then drains the looper so the
     * choice takes effect.
     */
    static void menu(String title) {
        ViewGroup rows = MainActivityTest.rows((ListMenuDialog) MainActivityTest.latestPopup());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.menu_item_title).equals(title)) rows.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The list is measured 480 px wide so its children exist before they are read.
     */
    static ViewGroup rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        return (ViewGroup) list;
    }

    /**
     * The tab index picks the fragment view in the container, and each fragment has its own
     * list_file_view.
     */
    ViewGroup list(int tab) {
        return rows(((ViewGroup) act.findViewById(R.id.fragment_container)).getChildAt(tab).findViewById(R.id.list_file_view));
    }

    View row(int tab, int i) {
        return list(tab).getChildAt(i);
    }

    static ViewGroup parts() {
        return rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_part_list));
    }

    /** Plays the first part: FileListAction's file and no-back extra, then the A-B broadcast. */
    static String played() {
        parts().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The file open comes second to last and the range last. The string joins name, no-back
        // flag, action and A-B, for example a.wav1ActionSetAB1000-3000.
        Intent p = sent.get(sent.size() - 2), ab = sent.get(sent.size() - 1);
        return new File(p.getStringExtra("file_path")).getName() + p.getIntExtra("intent_extra_file_action_no_back", 0)
                + ab.getAction() + ab.getIntExtra("intent_extra_set_aba", 0) + "-" + ab.getIntExtra("intent_extra_set_abb", 0);
    }

    /** Files missing from storage, and favourites past the file's end, are left out. */
    @Test
    public void listsRecentFilesWithProgressSegmentsAndFavourites() {
        // There are two rows, not three, because /gone.wav is not on storage.
        assertEquals(2, list(0).getChildCount());
        assertEquals("b.wav", text(row(0, 0), R.id.file_name));
        assertEquals(49, ((ProgressBar) row(0, 1).findViewById(R.id.file_progress)).getProgress());
        assertEquals("a.wav", text(row(1, 0), R.id.file_name));
        // Only b counts on the favourites tab, because a's single favourite runs past its end.
        assertEquals(1, list(2).getChildCount());
        assertTrue(text(row(2, 0), R.id.file_info).endsWith("收藏段: 1"));
    }

    /** Only the recent list forgets the file; the segments tab only drops the row. */
    @Test
    public void removesAFileAfterConfirming() {
        for (int tab = 0; tab < 2; tab++) {
            // Row 0 is b on tab 0 and a on tab 1; each long press asks for confirmation, accepted
            // with the positive button.
            row(tab, 0).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // b has left the recent list, and of a and /gone.wav only a shows.
        assertEquals("1[" + a + ", /gone.wav]", list(0).getChildCount() + repo.getRecentFiles().toString());
        assertEquals(0, list(1).getChildCount());
        // a's segments stay in the repository even though its row on the segments tab is gone.
        assertNotNull(repo.getSegments(a));
        ((FileListFragment) act.fragments.get(0)).onFileAction(0, "remove");
        // Removing a through the fragment leaves only /gone.wav stored and no visible rows.
        assertEquals("0[/gone.wav]", list(0).getChildCount() + repo.getRecentFiles().toString());
    }

    @Test
    public void segmentDialogPlaysMarksAndRemovesAPart() {
        row(1, 0).performClick();
        // A segment part is sent with no-back 1 as an A-B range, and the screen stays open.
        assertEquals("a.wav1ActionSetAB1000-3000", played());
        assertFalse(act.isFinishing());
        parts().getChildAt(0).performLongClick();
        menu("标注");
        // Marking adds a star to the part's text.
        assertTrue(text(parts().getChildAt(0), R.id.part_text).endsWith("s1 ★"));
        parts().getChildAt(0).performLongClick();
        menu("标注");
        assertEquals(2, repo.getFavoriteSegments(a, 99000).size());
        parts().getChildAt(0).performLongClick();
        menu("删除");
        assertEquals(0, parts().getChildCount());
        // With its only part deleted, a has no segments, and getSegments returns null.
        assertNull(repo.getSegments(a));
    }

    @Test
    public void favouriteDialogPlaysAndRemovesAFavouriteAndGivesWayToThePlayer() {
        row(2, 0).performClick();
        ((Switch) ShadowDialog.getLatestDialog().findViewById(R.id.switch_goto_play)).setChecked(true);
        // With goto-play on, the part is sent as a marked segment with no-back 0, and the screen
        // finishes to make way for the player.
        assertEquals("b.wav0ActionMarkSegAB2000-4000", played());
        assertTrue(act.isFinishing());
        parts().getChildAt(0).performLongClick();
        menu("删除");
        assertEquals("移除成功0", ShadowToast.getTextOfLatestToast() + parts().getChildCount());
    }

    /** The album is made in the picker; the segments tab was not asked to select. */
    @Test
    public void addsSelectedThenAllFilesToAnAlbum() {
        View more = act.findViewById(R.id.btn_menu_more);
        more.performClick();
        menu("多选文件");
        // In select mode the segments tab shows no checkboxes.
        assertEquals(View.GONE, row(1, 0).findViewById(R.id.file_check).getVisibility());
        // Row 1 of tab 0 is a, which becomes the selected file.
        row(0, 1).performClick();
        more.performClick();
        menu("所选文件加入合集");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_album_name)).setText("专辑");
        dialog.findViewById(R.id.btn_new_album).performClick();
        // The first row of the album picker is the album just created.
        parts().getChildAt(0).performClick();
        assertEquals(a, repo.getAlbums().get("专辑").optJSONArray("files").optString(0));
        more.performClick();
        menu("全部文件加入合集");
        parts().getChildAt(0).performClick();
        assertEquals(2, repo.getAlbums().get("专辑").optJSONArray("files").length());
    }
}
