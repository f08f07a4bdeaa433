package handler;

import android.os.Handler;
import android.os.Looper;

import com.example.ffmpeg_test.UserListActivity;

/**
 * Hands the server's orders of today to the UI thread.
 */
public final class OrderLoader extends Handler {
    public final UserListActivity activity;

    public OrderLoader(UserListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
