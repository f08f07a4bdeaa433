package tasks;

import com.example.ffmpeg_test.UserListActivity;

/**
 * Charges a user's vip on the server, on its thread: months more, or -1 to end it.
 */
public final class VipChargeTask implements Runnable {
    public final UserListActivity activity;
    public final String uid;
    public final String userName;
    public final int months;
    public final VipChargeCallback callback;

    public VipChargeTask(UserListActivity activity, String uid, String userName, int months, VipChargeCallback callback) {
        this.activity = activity;
        this.uid = uid;
        this.userName = userName;
        this.months = months;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.obtainMessage(0, Server.get("/vip", "uid", uid, "name", userName, "months", "" + months)).sendToTarget();
    }
}
