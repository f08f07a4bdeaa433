/*
 * Drives the player screen under Robolectric with native graphics. Before each test, setUp clears
 * the repository and media library, writes a 2 s WAV with a one-line lyric to external storage,
 * and sets up a MainActivity whose PlayerController is kept in a field. Commands reach the player
 * as broadcasts carrying the file path and optional A-B extras, and each broadcast is followed by
 * draining the main looper. Assertions read back the controller's range, the shared PlaybackState,
 * the repository's segments and recent files, and the latest dialogs. Tests that need segments or
 * the wave first call waveLoaded, which polls PlayerHolder's busy flag.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ffmpeg_test.Util.FileRepository;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.nio.*;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.ui.DictionaryDialog;
import player.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {
    MainActivity a;
    PlayerController p;
    FileRepository r;
    String path;

    @Before
    public void setUp() throws Exception {
        // Clearing both singletons makes this test start from a new repository and media map
        // rather than those of an earlier test.
        FileRepository.instance = null;
        media.MediaLibrary.mediaMap = null;
        File dir = android.os.Environment.getExternalStorageDirectory();
        // Eleven ints make a 44-byte header, which leaves 32000 bytes, or 16000 little-endian
        // shorts, for samples.
        ByteBuffer b = ByteBuffer.allocate(32044).order(ByteOrder.LITTLE_ENDIAN).putInt(0x46464952).putInt(32036).putInt(0x45564157)
                .putInt(0x20746d66).putInt(16).putInt(0x10001).putInt(8000).putInt(16000).putInt(0x100002).putInt(0x61746164).putInt(32000);
        // Sample i is 0 for i in 4000..7999 and 16000 elsewhere, so the second quarter is silent.
        // With the 2000 ms length registered below, that quarter is 500–1000 ms, which is why the
        // segments come out as 0-500 and 1000-2000.
        for (int i = 0; b.hasRemaining(); i++) b.putShort((short) (i / 4000 == 1 ? 0 : 16000));
        path = Files.write(new File(dir, "s.wav").toPath(), b.array()).toString();
        // The lyric has one line at the start; word 1 of it is looked up as world by the
        // dictionary tests.
        Files.write(new File(dir, "s.lrc").toPath(), "[00:00.00]Hello, world!".getBytes());
        // The shadow player reports 2000 ms for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        a = Robolectric.setupActivity(MainActivity.class);
        p = a.player;
        r = FileRepository.getInstance();
    }

    /**
     * The current path is sent on every call. A-B extras are added only when values are given, and
     * then both ab[0] and ab[1] are needed. Idling the looper lets the receivers run before the
     * caller asserts.
     */
    void send(String action, int... ab) {
        Intent i = new Intent(action).putExtra("file_path", path);
        if (ab.length > 0) i.putExtra("intent_extra_set_aba", ab[0]).putExtra("intent_extra_set_abb", ab[1]);
        a.sendBroadcast(i);
        ShadowLooper.idleMainLooper();
    }

    void open() {
        send("FileListAction");
    }

    void loaded() throws Exception {
        open();
        waveLoaded();
    }

    /**
     * Polls PlayerHolder's busy flag every 10 ms for at most 999 rounds (about 10 s), idling the
     * looper each round so work posted to the main thread is delivered. It returns without failing
     * if the flag never clears.
     */
    static void waveLoaded() throws Exception {
        for (int i = 0; i < 999 && PlayerHolder.getInstance().busy; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Clicks the word-th view of the lyric row and returns whichever dialog opened last, cast to
     * DictionaryDialog.
     */
    DictionaryDialog tap(int word) {
        ((ViewGroup) a.findViewById(R.id.lyric_words)).getChildAt(word).performClick();
        return (DictionaryDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The list is measured 480 px wide with an unspecified height so its rows are laid out before
     * one is picked.
     */
    View row(int list, int row) {
        View v = MainActivityTest.latestPopup().getContentView().findViewById(list);
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        return ((ViewGroup) v).getChildAt(row);
    }

    /**
     * Each segment becomes start-end:name plus a trailing space, so two segments read "0-500:1
     * 1000-2000:2 ".
     */
    String segments() {
        String s = "";
        for (FileRepository.SegmentInfo seg : r.getSegments(path)) s += seg.start + "-" + seg.end + ":" + seg.name + " ";
        return s;
    }

    /** The recent files screen, from the main menu. */
    RecentFileActivityTest recent() {
        a.findViewById(R.id.btn_menu_more).performClick();
        RecentFileActivityTest.menu("最近文件");
        // The started intent is replayed into a new RecentFileActivity, which is wrapped in a
        // RecentFileActivityTest so its row helpers can be reused.
        RecentFileActivityTest t = new RecentFileActivityTest();
        t.act = Robolectric.buildActivity(RecentFileActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        return t;
    }

    boolean playing() {
        return PlaybackState.getInstance().isPlaying();
    }

    /** The browser's folder, then its file, is tapped; once its wave has loaded, its sentences are its segments. */
    @Test
    public void opensAndPlaysFile() throws Exception {
        // The first tap opens the folder and the second opens the file that is then first in the
        // list; measuring each time lays out the new rows.
        for (int i = 0; i < 2; i++) {
            ViewGroup list = a.findViewById(R.id.list_media);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            list.getChildAt(0).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(playing());
        // 2000 is the length registered with the shadow player in setUp.
        assertEquals(2000, a.duration);
        assertEquals("[" + path + "]", r.getRecentFiles().toString());
        waveLoaded();
        // The wave is loud for 0–500 ms, silent for 500–1000 ms and loud for 1000–2000 ms.
        assertEquals("0-500:1 1000-2000:2 ", segments());
        // With the range on the first segment, next moves it to the second.
        send("ActionSetAB", 0, 500);
        send("PlayCtrolNext");
        assertEquals("1000-2000", p.rangeStart + "-" + p.rangeEnd);
        // Tab 1 of the recent screen lists the file once it has segments.
        assertEquals("s.wav", RecentFileActivityTest.text(recent().row(1, 0), R.id.file_name));
    }

    /** Quiet is under a tenth of the loudest level, a pause 300 ms of it; a silent file has no sentences. */
    @Test
    public void splitsOnlyAtPauses() {
        p.path = path;
        // Each byte is the level for 10 ms. Levels 100 at index 5 and 10 at index 35 fall in one
        // sentence, because 10 is not under a tenth of 100 and the 29 quiet bytes between them
        // (290 ms) are short of a pause. Bytes 36–65 are 30 quiet bytes, a 300 ms pause, so index
        // 66 starts a second sentence, while 9 at index 90 counts as quiet. This gives 50-360 and
        // 660-670.
        byte[] d = new byte[100];
        d[5] = 100;
        d[35] = 10;
        d[66] = 50;
        d[90] = 9;
        p.split(d);
        assertEquals("50-360:1 660-670:2 ", segments());
        p.path = "/silent.wav";
        p.split(new byte[9]);
        // An all-zero array yields no sentences, and getSegments then returns null rather than an
        // empty list.
        assertNull(r.getSegments(p.path));
    }

    @Test
    public void playsABRangeInALoop() {
        open();
        send("ActionSetAB", 500, 1000);
        // 700 ms from the range start would pass 1000, so a position still inside 500–1000 shows
        // that playback looped back.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        int at = p.mediaPlayer.getCurrentPosition();
        assertTrue(at >= 500 && at < 1000);
        send("ActionMarkSegAB", 1200, 1500);
        // Marking a segment moves playback to its start, so 1200 ms reads as 12 hundreds.
        assertEquals(12, p.mediaPlayer.getCurrentPosition() / 100);
    }

    @Test
    public void stepsToNearestSegment() throws Exception {
        // These are added out of order, yet next from 500-1000 still lands on 1000-1500.
        r.addSegment(path, 0, 500, "");
        r.addSegment(path, 1000, 1500, "");
        r.addSegment(path, 500, 1000, "");
        loaded();
        // Three segments remain after the wave loads, so loading neither replaces nor adds to the
        // hand-made ones.
        assertEquals(3, r.getSegments(path).size());
        send("ActionSetAB", 500, 1000);
        send("PlayCtrolNext");
        assertEquals(1000, p.rangeStart);
        send("PlayCtrolNext");
        send("PlayCtrolPrev");
        send("PlayCtrolPrev");
        assertEquals(500, p.rangeEnd);
    }

    /** Reopened, a file plays on from where it was left, or from its start once heard to its end. */
    @Test
    public void pausesKeepingPosition() {
        open();
        // Pausing 1200 ms in stores 1 as the file's end, and 2000 ms later stores 2, so whole
        // seconds are kept.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        send("PlayCtrolPlay");
        assertFalse(playing());
        assertEquals(1, r.getFileDuration(path).end);
        send("PlayCtrolPlay");
        assertTrue(playing());
        open();
        // Reopening seeks to the stored second, 1000 ms, and not to 1200.
        assertEquals(10, p.mediaPlayer.getCurrentPosition() / 100);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        open();
        // Another 1500 ms runs past the 2000 ms end, so reopening starts again from the beginning.
        assertEquals(2, r.getFileDuration(path).end);
        assertTrue(playing() && p.mediaPlayer.getCurrentPosition() < 100);
    }

    @Test
    public void controlsWithoutFileAreIgnored() {
        // send still carries the setUp path, but no file has been opened.
        send("PlayCtrolPlay");
        send("ActionSetAB", 1, 2);
        assertFalse(playing());
    }

    @Test
    public void waveLoadsAndShows() throws Exception {
        loaded();
        WaveView w = p.waveView;
        assertTrue(w.isShown());
        // A 2000 ms file gives 200 wave values, one per 10 ms.
        assertEquals(200, w.data.length);
        // The wave is drawn into a bitmap of the view's size to check that pixels are painted at
        // the centre and at the left edge.
        Bitmap b = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
        w.draw(new Canvas(b));
        assertNotEquals(0, b.getPixel(w.getWidth() / 2, w.getHeight() / 2));
        assertNotEquals(0, b.getPixel(0, 1));
    }

    @Test
    public void waveSettingReachesWaveView() {
        a.findViewById(R.id.btn_wave_setting).performClick();
        // Row 0 of the wave setting popup opens the dialog whose two buttons set the view's type.
        row(R.id.main_menu_view, 0).performClick();
        View dialog = MainActivityTest.latestPopup().getContentView();
        dialog.findViewById(R.id.btn_show_init_wave).performClick();
        assertEquals(0, p.waveView.type);
        dialog.findViewById(R.id.btn_show_change_wave).performClick();
        assertEquals(1, p.waveView.type);
    }

    /** A part removed in the recent screen's segment dialog comes back by undo, and by reset's long press. */
    @Test
    public void segmentSettings() throws Exception {
        loaded();
        send("ActionSetAB", 500, 1000);
        // Opens the segment dialog from the file's row on the segments tab, then deletes its first
        // part, 0-500.
        recent().row(1, 0).performClick();
        RecentFileActivityTest.parts().getChildAt(0).performLongClick();
        RecentFileActivityTest.menu("删除");
        a.findViewById(R.id.btn_seg_setting).performClick();
        int list = R.id.more_seg_menu_view;
        // Row 0 is undo, which puts the part back after 1000-2000, at the end of the list.
        row(list, 0).performClick();
        assertEquals("1000-2000:2 0-500:1 ", segments());
        row(list, 1).performClick();
        // These values come from the 500-1000 range that was set before the recent screen opened.
        assertEquals(300, p.rangeStart);
        for (int i = 0; i < 3; i++) row(list, 1).performLongClick();
        assertEquals(700, p.rangeStart);
        assertEquals(800, p.rangeEnd);
        // Row 2 is reset: a click leaves only the remaining segment, while a long press restores
        // both 0-500 and 1000-2000.
        r.removeSegment(path, 0, 500);
        row(list, 2).performClick();
        assertEquals("1000-2000:2 ", segments());
        row(list, 2).performLongClick();
        assertEquals("0-500:1 1000-2000:2 ", segments());
    }

    @Test
    public void looksUpWordAndPauses() throws Exception {
        loaded();
        // The dialog keeps the file path as the source of the word, and opening it pauses
        // playback.
        var d = tap(1);
        assertEquals(path, d.selectedWord.source);
        assertEquals("https://www.iciba.com/word?w=world", shadowOf((WebView) d.findViewById(R.id.web_view_dict)).getLastLoadedUrl());
        assertFalse(playing());
    }

    @Test
    public void switchesDictionarySource() throws Exception {
        loaded();
        // The source picked from popup row 1 is still set on the next dialog.
        tap(0).findViewById(R.id.tv_dict_src).performClick();
        row(R.id.main_menu_view, 1).performClick();
        assertEquals(1, tap(0).dictSource);
    }

    @Test
    public void marksWordUnlessExpired() throws Exception {
        loaded();
        tap(1).findViewById(R.id.btn_mark_word).performClick();
        // With expire_state at 1, marking shows an alert and the second word is not stored;
        // reloading from storage finds only world.
        r.setSetting("expire_state", "1");
        tap(0).findViewById(R.id.btn_mark_word).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        r.loadMarkedWords();
        assertEquals("[world]", r.markedWords.keySet().toString());
    }

    /** The settings panel opens; its pause switch turned off lets playback go on. */
    @Test
    public void settingsPanelAndPauseSwitch() throws Exception {
        loaded();
        var d = tap(0);
        d.findViewById(R.id.tv_dict_setting).performClick();
        assertTrue(d.findViewById(R.id.dictionary_setting).isShown());
        // With the switch turned off and play resumed, tapping a word no longer pauses.
        d.findViewById(R.id.switch_pause_fetch_word).performClick();
        send("PlayCtrolPlay");
        tap(1);
        assertTrue(playing());
    }

    @Test
    public void tipShowsAndOkClosesIt() {
        path = "/bad.wav";
        // The shadow player throws IOException when this path is set as the data source, so
        // opening fails and shows the tip.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException());
        open();
        var tip = ShadowDialog.getLatestDialog();
        assertEquals("无法播放: /bad.wav", ((TextView) tip.findViewById(R.id.ToastContentSub)).getText() + "");
        tip.findViewById(R.id.toast_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isShowing());
    }
}
