package handler;

import android.os.Handler;
import android.os.Looper;

import com.example.ffmpeg_test.UserListActivity;

/**
 * Hands the server's statistics to the UI thread.
 */
public final class StatisticLoader extends Handler {
    public final UserListActivity activity;

    public StatisticLoader(UserListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
