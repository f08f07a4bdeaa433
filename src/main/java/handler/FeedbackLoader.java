package handler;

import android.os.Handler;
import android.os.Looper;

import com.example.ffmpeg_test.UserListActivity;

/**
 * Hands the server's feedback to the UI thread.
 */
public final class FeedbackLoader extends Handler {
    public final UserListActivity activity;

    public FeedbackLoader(UserListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
