package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ffmpeg_test.MainActivity;
import com.example.ffmpeg_test.PlaybackState;
import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.WaveLoadRunnable;
import com.example.ffmpeg_test.WaveView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.ui.RecordDialog;
import app.ui.SegmentSettingDialog;
import app.ui.WaveSettingDialog;

/**
 * The player on MainActivity: receives the broadcasts that ask it to play, plays the open file or
 * its current A-B range in a loop, and shows the wave and the current lyric line.
 */
public final class PlayerController extends BroadcastReceiver implements Runnable, WaveSettingDialog.WaveSettingListener, SegmentSettingDialog.SegmentActionListener {
    public static final String[] ACTIONS = {"FileListAction", "ActionSetAB", "ActionMarkSegAB", "PlayCtrolPlay", "PlayCtrolPrev", "PlayCtrolNext", "ActionRestartRecord"};

    public final MainActivity activity;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WaveView waveView;
    public LinearLayout wordsView;
    public Lyrics lyrics = new Lyrics();
    public Lyrics.Line shownLine;
    /**
     * The open file, or null.
     */
    public String path;
    /**
     * The current A-B range in ms; an end of 0 plays the whole file.
     */
    public int rangeStart;
    public int rangeEnd;

    public PlayerController(MainActivity activity) {
        this.activity = activity;
        waveView = (WaveView) activity.findViewById(R.id.wave_view);
        wordsView = (LinearLayout) activity.findViewById(R.id.lyric_words);
        activity.findViewById(R.id.btn_wave_setting).setOnClickListener(new SettingClickListener(this));
        activity.findViewById(R.id.btn_seg_setting).setOnClickListener(new SegmentClickListener(this));
        activity.findViewById(R.id.btn_record).setOnClickListener(new RecordClickListener(this));
        PlaybackState.getInstance().player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(new CycleCompletionListener(this));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("FileListAction")) {
            open(intent.getStringExtra("file_path"));
        } else if (action.equals("ActionRestartRecord")) {
            new RecordDialog(activity).show();
        } else if (path == null) {
            return;
        } else if (action.equals("PlayCtrolPlay")) {
            if (mediaPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (action.equals("PlayCtrolPrev")) {
            step(-1);
        } else if (action.equals("PlayCtrolNext")) {
            step(1);
        } else {
            playRange(intent.getIntExtra("intent_extra_set_aba", 0), intent.getIntExtra("intent_extra_set_abb", 0));
        }
    }

    /**
     * Plays the file from the position it was left at and loads its wave on a thread.
     */
    public final void open(String newPath) {
        PlayerHolder.getInstance().busy = true;
        savePosition();
        handler.removeCallbacks(this);
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(newPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            path = null;
            PlayerHolder.getInstance().busy = false;
            new MainActivity.ToastHost(activity).showTip("无法播放: " + newPath);
            return;
        }
        path = newPath;
        rangeStart = 0;
        rangeEnd = 0;
        activity.duration = mediaPlayer.getDuration();
        FileRepository repository = FileRepository.getInstance();
        repository.addRecentFile(path);
        repository.setSetting("last_file", path);
        int position = repository.getFileDuration(path).end * 1000;
        // A file heard to its end plays again from its start.
        position = activity.duration - position < 1000 ? 0 : position;
        lyrics = Lyrics.load(path);
        waveView.setVisibility(View.INVISIBLE);
        mediaPlayer.seekTo(position);
        play();
        new Thread(new WaveLoadRunnable(activity, new File(path), position, new MainActivity.PlaybackListenerImpl(activity))).start();
    }

    public final void play() {
        mediaPlayer.start();
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public final void pause() {
        mediaPlayer.pause();
        handler.removeCallbacks(this);
        savePosition();
    }

    public final void playRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        mediaPlayer.seekTo(start);
        play();
    }

    /**
     * Plays the stored segment that starts nearest before (-1) or after (1) the current one.
     */
    public final void step(int direction) {
        ArrayList<FileRepository.SegmentInfo> segments = FileRepository.getInstance().getSegments(path);
        int from = rangeEnd > 0 ? rangeStart : mediaPlayer.getCurrentPosition();
        FileRepository.SegmentInfo found = null;
        for (int i = 0; segments != null && i < segments.size(); i++) {
            FileRepository.SegmentInfo seg = segments.get(i);
            if ((seg.start - from) * direction > 0 && (found == null || (seg.start - found.start) * direction < 0)) {
                found = seg;
            }
        }
        if (found != null) {
            playRange(found.start, found.end);
        }
    }

    /**
     * Keeps the file among the recent ones with its range start and position, in seconds.
     */
    public final void savePosition() {
        if (path != null) {
            FileRepository.getInstance().setFileDuration(path, rangeStart / 1000, mediaPlayer.getCurrentPosition() / 1000);
        }
    }

    public final void release() {
        handler.removeCallbacks(this);
        savePosition();
        mediaPlayer.release();
        PlaybackState.getInstance().player = null;
    }

    /**
     * Every 100 ms while playing: loops the A-B range and moves the wave and the lyric line.
     */
    @Override
    public final void run() {
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        if (rangeEnd > 0 && position >= rangeEnd) {
            mediaPlayer.seekTo(rangeStart);
            position = rangeStart;
        }
        waveView.setPosition(position);
        showLine();
        handler.postDelayed(this, 100);
    }

    /**
     * Shows the current lyric line as a row of words that can be looked up.
     */
    public final void showLine() {
        ArrayList<Lyrics.Line> lines = waveView.lines;
        Lyrics.Line line = lines == null || lines.isEmpty() ? null : lines.get(waveView.cursor);
        if (line == shownLine) {
            return;
        }
        shownLine = line;
        wordsView.removeAllViews();
        for (String word : line == null ? new String[0] : line.text.trim().split("\\s+")) {
            TextView view = new TextView(activity);
            view.setText(word);
            view.setPadding(8, 4, 8, 4);
            view.setOnClickListener(new WordClickListener(this, word.replaceAll("^\\p{Punct}+|\\p{Punct}+$", "")));
            wordsView.addView(view);
        }
    }

    @Override
    public final void onWaveSelected(int type) {
        waveView.setType(type);
    }

    @Override
    public final void onSegmentSelected(SegmentSettingDialog.SegmentOption option) {
        FileRepository repository = FileRepository.getInstance();
        if (option == SegmentSettingDialog.SegmentOption.CancelRemove && repository.removedSegment != null) {
            FileRepository.SegmentInfo seg = repository.removedSegment;
            repository.addSegment(repository.removedPath, seg.start, seg.end, seg.name);
            repository.removedSegment = null;
            Toast.makeText(activity, "已撤销移除", Toast.LENGTH_SHORT).show();
        } else if (option == SegmentSettingDialog.SegmentOption.Expand) {
            resize(200);
        }
    }

    @Override
    public final void onSegmentLongPressed(SegmentSettingDialog.SegmentOption option) {
        if (option == SegmentSettingDialog.SegmentOption.Expand) {
            resize(-200);
        } else if (option == SegmentSettingDialog.SegmentOption.ResetSeg) {
            FileRepository repository = FileRepository.getInstance();
            repository.loadSegmentMap();
            repository.segmentMap.remove(path);
            repository.saveSegmentMap();
            if (waveView.data != null && !PlayerHolder.getInstance().busy) {
                split(waveView.data);
            }
            Toast.makeText(activity, "已重置断点", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the file's sentences as its segments, named by number from 1. The wave data has a
     * level a 10 ms step; a step under a tenth of the loudest level is quiet, and 300 ms of quiet
     * steps are a pause. A sentence runs from its first loud step to the end of its last one.
     */
    public final void split(byte[] data) {
        int max = 0, start = -1, last = 0, count = 0;
        for (byte level : data) {
            max = Math.max(max, level);
        }
        for (int i = 0; i <= data.length; i++) {
            boolean loud = i < data.length && data[i] > 0 && data[i] * 10 >= max;
            if (start >= 0 && (i == data.length || loud && i - last > 30)) {
                FileRepository.getInstance().addSegment(path, start * 10, (last + 1) * 10, "" + ++count);
                start = -1;
            }
            if (loud) {
                start = start < 0 ? i : start;
                last = i;
            }
        }
    }

    /**
     * Widens the A-B range by step ms on each side within the file; a negative step narrows it
     * while it stays longer than the cut.
     */
    public final void resize(int step) {
        if (rangeEnd == 0 || rangeEnd - rangeStart <= -2 * step) {
            return;
        }
        rangeStart = Math.max(0, rangeStart - step);
        rangeEnd = Math.min(activity.duration, rangeEnd + step);
    }
}
