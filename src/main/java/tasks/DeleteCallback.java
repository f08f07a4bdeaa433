package tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.example.ffmpeg_test.UserListActivity;

/**
 * On the UI thread: shows the server's answer and loads the users again.
 */
public final class DeleteCallback extends Handler {
    public final UserListActivity activity;

    public DeleteCallback(UserListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Toast.makeText(activity.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
        activity.loadUsers();
    }
}
