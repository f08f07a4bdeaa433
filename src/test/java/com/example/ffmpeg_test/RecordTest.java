/*
 * Tests the record dialog on top of PlayerTest's fixture. setUp runs PlayerTest's setup and waits
 * for the wave, so the player holds the 2 s file with segments 0-500 and 1000-2000, then opens the
 * dialog from the record button. The first play tap plays the current range with the main player
 * paused, and a later tap starts the recorder, which stops by itself after the static segmentTime.
 * record() also gives the recording file content and a length so the playback tests can run. Tests
 * click the dialog's views and advance the main looper's clock.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.*;

import com.example.ffmpeg_test.Util.FileRepository;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.*;
import java.util.concurrent.TimeUnit;

import app.ui.RecordDialog;
import player.PlayerHolder;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * A plain PlayerTest instance, used only for its fixture and helpers.
     */
    PlayerTest t = new PlayerTest();
    RecordDialog d;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        t.loaded();
        d = open();
    }

    RecordDialog open() {
        t.a.findViewById(R.id.btn_record).performClick();
        return (RecordDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a dialog view and drains the looper.
     */
    void tap(int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the main looper's clock so timed callbacks and shadow playback move on.
     */
    void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Plays the range (the whole 2 s file) and records until the recording stops by itself. */
    void record() throws Exception {
        tap(R.id.btn_play);
        // 2600 ms is past the end of the 2000 ms range.
        idle(2600);
        tap(R.id.btn_play);
        idle(RecordDialog.segmentTime);
        // Copying the WAV there and registering 1000 ms gives the recording content and a length
        // the shadow player can play.
        Files.copy(Paths.get(t.path), Paths.get(d.recordFile));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(d.recordFile), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void playsRangeAfterPausingPlayer() {
        t.send("ActionSetAB", 500, 1000);
        tap(R.id.btn_play);
        // Right after the tap, neither the main player nor the dialog's player is playing.
        assertFalse(t.playing() || d.player.isPlaying());
        idle(500);
        // 500 ms later the dialog player is at 500–599 ms, the range start.
        assertEquals(5, d.player.getCurrentPosition() / 100);
        idle(500);
        assertFalse(d.player.isPlaying());
        // Once the 500-1000 range has played out, the player stops and mode is 2.
        assertEquals(2, d.mode);
    }

    @Test
    public void recordsAndStopsBySegmentTime() {
        tap(R.id.btn_play);
        idle(2600);
        tap(R.id.btn_play);
        // The second tap, after playback has ended, starts recording.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(d.recorder).getState());
        idle(RecordDialog.segmentTime - 500);
        // Recording is still on 500 ms before segmentTime; at segmentTime the recorder is set to
        // null and mode becomes 1.
        assertNotNull(d.recorder);
        idle(500);
        assertNull(d.recorder);
        assertEquals(1, d.mode);
    }

    @Test
    public void playsBackPausesAndResumes() throws Exception {
        record();
        // btn_start plays the recording, and btn_mode pauses and then resumes it.
        tap(R.id.btn_start);
        assertTrue(d.player.isPlaying());
        tap(R.id.btn_mode);
        assertFalse(d.player.isPlaying());
        tap(R.id.btn_mode);
        // 1000 ms is the recording's registered length, so playback has ended.
        idle(1000);
        assertFalse(d.player.isPlaying());
        assertEquals(1, d.mode);
    }

    @Test
    public void prevAndNextMoveTheRange() {
        // next moves from 0-500 to 1000, and prev returns to 0-500.
        tap(R.id.btn_next);
        assertEquals(1000, t.p.rangeStart);
        tap(R.id.btn_prev);
        assertEquals(0, t.p.rangeStart);
        assertEquals(500, t.p.rangeEnd);
    }

    @Test
    public void segmentTimeBoxAndLongPress() {
        TextView time = d.timeText;
        // Ticking the box shows 2.00 s and stores 1 under last_record_time_seg.
        tap(R.id.cb_time_seg);
        assertEquals("2.00 s", time.getText() + "");
        assertEquals(1, t.r.getRecordInt("last_record_time_seg", 0));
        tap(R.id.cb_time_seg);
        // With the box off, long presses on the time change segmentTime, which reads 60000 ms
        // after three.
        time.performLongClick();
        assertEquals("600.00 s", time.getText() + "");
        time.performLongClick();
        time.performLongClick();
        // segmentTime is static, so its value outlives the dialog.
        assertEquals(60000, RecordDialog.segmentTime);
    }

    @Test
    public void twistPlaysRangeAndRecordingInTurn() throws Exception {
        record();
        // Twist swaps the control rows and starts the range at once.
        tap(R.id.cb_twist);
        assertTrue(!d.normalControls.isShown() && d.twistControls.isShown());
        assertTrue(d.player.isPlaying());
        // After the 2000 ms range the sub player plays the recording, and after its 1000 ms the
        // range plays again.
        idle(2100);
        assertTrue(d.subPlayer.isPlaying());
        idle(1000);
        assertTrue(d.player.isPlaying());
        tap(R.id.cb_twist);
        assertTrue(d.normalControls.isShown() && !d.twistActive && !d.player.isPlaying());
    }

    /** Every row shows in normal mode; Back closes the dialog for good. */
    @Test
    public void allRowsShowAndBackClosesForGood() {
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.btn_restart, R.id.btn_record_file}) {
            android.graphics.Rect r = new android.graphics.Rect();
            // A visible rect as tall as the view means the row is not clipped.
            assertTrue(d.findViewById(id).getGlobalVisibleRect(r) && r.height() == d.findViewById(id).getHeight());
        }
        // Back is sent as a full down-and-up pair.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    /** A recording that runs at restart is stopped. */
    @Test
    public void restartOpensFreshDialogWithSavedBoxes() {
        tap(R.id.cb_save_record);
        // Both boxes are ticked and the repository instance is cleared, so the new dialog has to
        // read them back through a new repository.
        tap(R.id.cb_record_direct);
        FileRepository.instance = null;
        RecordDialog old = d;
        // With direct recording on, playing the range through starts the recorder without a second
        // tap.
        tap(R.id.btn_play);
        idle(2600);
        tap(R.id.btn_restart);
        d = (RecordDialog) ShadowDialog.getLatestDialog();
        // The old dialog is closed and its recording stopped.
        assertFalse(old.isShowing() || old.recorder != null);
        assertTrue(d != old && d.isShowing() && d.saveFileCheck.isChecked());
        assertTrue(((CheckBox) d.findViewById(R.id.cb_record_direct)).isChecked());
    }

    @Test
    public void recordingsListPlaysOne() throws Exception {
        tap(R.id.cb_save_record);
        record();
        // btn_record_file starts RecordFileActivity, whose first name is the saved recording.
        tap(R.id.btn_record_file);
        Intent i = shadowOf(t.a).getNextStartedActivity();
        RecordFileActivity list = Robolectric.buildActivity(RecordFileActivity.class, i).setup().get();
        assertEquals(new File(d.recordFile).getName(), list.names[0]);
        list.getListView().performItemClick(null, 0, 0);
        assertTrue(list.player.isPlaying());
    }

        @Test
    public void playbackNeedsRecordingPlayWaitsForWaveDirectRecords() {
        tap(R.id.btn_start);
        // With no recording, playback only shows a toast.
        assertEquals("没有录音", ShadowToast.getTextOfLatestToast());
        tap(R.id.cb_record_direct);
        // While the wave is still loading, play does nothing, even 600 ms later.
        PlayerHolder.getInstance().busy = true;
        tap(R.id.btn_play);
        idle(600);
        assertFalse(d.player.isPlaying());
        PlayerHolder.getInstance().busy = false;
        tap(R.id.btn_play);
        // Once loading is over, direct recording starts after the 2000 ms range.
        idle(2600);
        assertNotNull(d.recorder);
    }
}
