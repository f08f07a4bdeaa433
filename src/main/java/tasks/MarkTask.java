/*
 * Meant to run off the UI thread, since Server.get blocks on the network. The reply, or
 * Server.get's error text, is posted as message 0 to the callback, whose handler runs on the main
 * looper.
 */
package tasks;

/**
 * Saves a user's remark on the server, on its thread.
 */
public final class MarkTask implements Runnable {
    public final String uid;
    public final String userName;
    public final String mark;
    public final MarkCallback callback;

    public MarkTask(String uid, String userName, String mark, MarkCallback callback) {
        this.uid = uid;
        this.userName = userName;
        this.mark = mark;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.obtainMessage(0, Server.get("/mark", "uid", uid, "name", userName, "mark", mark)).sendToTarget();
    }
}
