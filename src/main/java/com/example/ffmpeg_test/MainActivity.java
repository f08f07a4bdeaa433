package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.example.ffmpeg_test.Util.FileRepository;

import player.PlayerController;
import player.PlayerHolder;

public class MainActivity extends Activity {
    // Player (issue 4)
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
     * Shows the wave and the lyric line once WaveLoadRunnable has loaded them.
     */
    public static final class PlaybackListenerImpl implements PlaybackCallback {
        public final MainActivity activity;

        public PlaybackListenerImpl(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReady() {
            PlayerHolder.getInstance().busy = false;
            activity.player.waveView.setVisibility(View.VISIBLE);
            activity.player.showLine();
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
        FileRepository.context = getApplicationContext();
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_menu_more).setOnClickListener(new MainMenuClickListener(this));
        // Player (issue 4)
        player = new PlayerController(this);
        IntentFilter filter = new IntentFilter();
        for (String action : PlayerController.ACTIONS) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(player, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(player, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player (issue 4)
        unregisterReceiver(player);
        player.release();
    }
}
