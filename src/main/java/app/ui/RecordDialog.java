/*
 * Runs a shadowing loop with two MediaPlayers, an optional MediaRecorder and a main-thread Handler
 * that reposts the dialog itself as a Runnable. startPlay plays the range on player and schedules
 * run for the range end. run then either plays the recording back (twist) or enters mode 2 and,
 * when the saved direct setting is 1, starts recording. toggleRecording schedules run again to
 * stop the recording after segmentTime, and subPlayer's completion restarts the range while twist
 * is on. Each method clears pending callbacks before scheduling, so at most one run is pending,
 * and mode plus recorder form the state they all read.
 */
package app.ui;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ffmpeg_test.MainActivity;
import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import player.PlayerController;

/**
 * Shadowing: plays the player's current A-B range, records the user and plays the recording back;
 * twist mode plays the range and the recording in turn.
 */
public final class RecordDialog extends BaseDialog implements Runnable, MediaPlayer.OnCompletionListener {
    /**
     * A recording stops by itself after this many ms.
     */
    public static int segmentTime = 60000;
    /**
     * 1 plays the range, 2 records, 3 plays the recording back, 4 has it paused.
     */
    public int mode = 1;
    /**
     * Bound to the main looper, so run and the UI changes it makes happen on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * player plays the range and, outside twist, the recording. subPlayer plays the recording in
     * twist mode, which lets onCompletion tell the two apart.
     */
    public final MediaPlayer player = new MediaPlayer();
    public final MediaPlayer subPlayer = new MediaPlayer();
    public final PlayerController controller;
    /**
     * Non-null only between a successful start and the stop in toggleRecording. run and several
     * methods test it to decide whether a recording must be stopped first.
     */
    public MediaRecorder recorder;
    public String recordFile;
    public int savedSegment;
    public TextView timeText;
    public CheckBox saveFileCheck;
    public View normalControls;
    public View twistControls;
    public boolean twistActive;

    public RecordDialog(MainActivity activity) {
        super(activity, R.layout.record_dlg, 320, 460, true);
        controller = activity.player;
        // This is the range length in ms. A rangeEnd of 0 means no end, so the file duration is
        // used: start 2000 with duration 10000 gives 8000.
        savedSegment = (controller.rangeEnd > 0 ? controller.rangeEnd : activity.duration) - controller.rangeStart;
        FileRepository repository = FileRepository.getInstance();
        timeText = (TextView) findViewById(R.id.tv_record_time);
        timeText.setOnLongClickListener(new RecordTimeLongClickListener(this));
        saveFileCheck = (CheckBox) findViewById(R.id.cb_save_record);
        saveFileCheck.setChecked(repository.getRecordInt("last_save_record_file", 0) == 1);
        saveFileCheck.setOnClickListener(new SaveRecordClickListener(this));
        CheckBox box = (CheckBox) findViewById(R.id.cb_record_direct);
        box.setChecked(repository.getRecordInt("last_record_direct", 0) == 1);
        box.setOnClickListener(new RecordDirectClickListener(box));
        box = (CheckBox) findViewById(R.id.cb_time_seg);
        box.setChecked(repository.getRecordInt("last_record_time_seg", 0) == 1);
        box.setOnClickListener(new TimeSegClickListener(this, box));
        // With time-seg checked, a recording lasts as long as the range. segmentTime is static, so
        // the value carries over to later dialogs.
        if (box.isChecked()) {
            segmentTime = savedSegment;
        }
        // Shows segmentTime in seconds, for example 60000 ms as 60.00 s.
        timeText.setText(String.format("%.2f s", segmentTime * 0.001d));
        normalControls = findViewById(R.id.normal_controls);
        twistControls = findViewById(R.id.twist_controls);
        findViewById(R.id.btn_prev).setOnClickListener(new PrevClickListener(this));
        findViewById(R.id.btn_play).setOnClickListener(new PlayToggleClickListener(this));
        findViewById(R.id.btn_next).setOnClickListener(new NextClickListener(this));
        findViewById(R.id.btn_start).setOnClickListener(new StartClickListener(this));
        findViewById(R.id.btn_mode).setOnClickListener(new ModeClickListener(this));
        findViewById(R.id.btn_restart).setOnClickListener(new RestartRecordClickListener(this));
        findViewById(R.id.btn_record_file).setOnClickListener(new RecordFileClickListener(this));
        player.setOnCompletionListener(this);
        subPlayer.setOnCompletionListener(this);
        // The listener is attached before setChecked, so a saved twist value of 1 fires it at
        // once.
        box = (CheckBox) findViewById(R.id.cb_twist);
        box.setOnCheckedChangeListener(new TwistCheckListener(this));
        box.setChecked(repository.getRecordInt("last_record_play_twist", 0) == 1);
    }

    public final void startPlay() {
        int start = controller.rangeStart;
        // Drops any pending range-end or recording-end run before a new one is scheduled.
        handler.removeCallbacks(this);
        // reset returns the player to idle so that a new data source can be set after earlier use.
        player.reset();
        try {
            player.setDataSource(controller.path);
            player.prepare();
        } catch (Exception e) {
            Toast.makeText(activity, "无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        player.seekTo(start);
        player.start();
        mode = 1;
        // Fires run when the range ends. Start 3000 and end 8000 give a delay of 5000 ms; with
        // rangeEnd 0 the player's duration is used as the end.
        handler.postDelayed(this, (controller.rangeEnd > 0 ? controller.rangeEnd : player.getDuration()) - start);
    }

    /**
     * Ends the range that plays, or the recording.
     */
    @Override
    public final void run() {
        // A run during recording means segmentTime has elapsed, so the recording stops.
        if (recorder != null) {
            toggleRecording(this);
        } else if (mode == 1 && isShowing()) {
            player.pause();
            if (twistActive) {
                startPlayback(this);
            } else {
                // Mode 2 waits for the user to record, unless direct recording was saved as on.
                mode = 2;
                if (FileRepository.getInstance().getRecordInt("last_record_direct", 0) == 1) {
                    toggleRecording(this);
                }
            }
        }
    }

    public static void toggleRecording(RecordDialog dlg) {
        // To stop, the pending auto-stop is cancelled first, then the recorder is stopped and
        // released, and mode returns to 1.
        if (dlg.recorder != null) {
            dlg.handler.removeCallbacks(dlg);
            dlg.recorder.stop();
            dlg.recorder.release();
            dlg.recorder = null;
            dlg.mode = 1;
        } else {
            // Names the file with the local time to the second, plus .m4a.
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".m4a";
            // With the save box checked, the file goes to the record directory; otherwise it goes
            // to the app cache.
            dlg.recordFile = new File(dlg.saveFileCheck.isChecked() ? MediaUtils.getDir("record") : dlg.activity.getCacheDir(), name).getPath();
            MediaRecorder recorder = new MediaRecorder();
            // MediaRecorder needs its source, format, encoder and output file set in this order
            // before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(dlg.recordFile);
            try {
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                // On failure the new recorder is released and dlg.recorder stays as it was, so the
                // dialog remains not recording.
                recorder.release();
                Toast.makeText(dlg.activity, "无法录音", Toast.LENGTH_SHORT).show();
                return;
            }
            dlg.recorder = recorder;
            // Schedules run to end the recording after segmentTime ms.
            dlg.handler.postDelayed(dlg, segmentTime);
        }
        ((TextView) dlg.findViewById(R.id.btn_play)).setText(dlg.recorder != null ? "停止" : "播放/录音");
    }

    /**
     * Plays the last recording, on the sub player in twist mode.
     */
    public static void startPlayback(RecordDialog dlg) {
        // Any running recording is closed first, so its file is complete before it is read back.
        if (dlg.recorder != null) {
            toggleRecording(dlg);
        }
        dlg.handler.removeCallbacks(dlg);
        // Twist plays on subPlayer, so that its completion starts the range again.
        MediaPlayer mp = dlg.twistActive ? dlg.subPlayer : dlg.player;
        mp.reset();
        try {
            mp.setDataSource(dlg.recordFile);
            mp.prepare();
        } catch (Exception e) {
            // Reached when recordFile is unset or cannot be prepared.
            Toast.makeText(dlg.activity, "没有录音", Toast.LENGTH_SHORT).show();
            return;
        }
        mp.start();
        dlg.mode = 3;
    }

    /**
     * Pauses player and marks mode 4. resumePlay returns it to mode 3.
     */
    public final void pausePlay() {
        player.pause();
        mode = 4;
    }

    public final void resumePlay() {
        player.start();
        mode = 3;
    }

    /**
     * Stops what plays or records; either mode starts again from mode 1.
     */
    public final void setTwistMode(boolean on) {
        if (recorder != null) {
            toggleRecording(this);
        }
        // The pending run is cleared and player reset, so the next start begins from mode 1.
        handler.removeCallbacks(this);
        player.reset();
        mode = 1;
    }

    public final void startTwist() {
        // Must be set before startPlay, so that run at the range end hands over to playback of the
        // recording.
        twistActive = true;
        startPlay();
    }

    /**
     * Back is the user's own dismissal: the dialog closes for good.
     */
    @Override
    public final void onBackPressed() {
        // Marks a user dismissal, so that dismiss releases the players.
        dismissedByUser = true;
        super.onBackPressed();
    }

    /**
     * Closed for good, the dialog stops a running recording and releases its players.
     */
    @Override
    public final void dismiss() {
        // Other dismiss calls keep the players and any recorder as they are.
        if (dismissedByUser) {
            if (recorder != null) {
                toggleRecording(this);
            }
            // Released players cannot be used again, so the dialog is not meant to be shown again
            // after this.
            player.release();
            subPlayer.release();
        }
        super.dismiss();
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // subPlayer ending closes one twist round. While twist is on the range plays again, so the
        // loop continues.
        if (mp == subPlayer) {
            if (twistActive) {
                startPlay();
            }
        } else if (mode == 3) {
            mode = 1;
        }
    }
}
