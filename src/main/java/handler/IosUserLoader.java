package handler;

import android.os.Handler;
import android.os.Looper;

import com.example.ffmpeg_test.UserListActivity;

/**
 * Hands the names of a platform's users to the UI thread.
 */
public final class IosUserLoader extends Handler {
    public final UserListActivity activity;
    public final String platform;

    public IosUserLoader(UserListActivity activity, String platform) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.platform = platform;
    }
}
