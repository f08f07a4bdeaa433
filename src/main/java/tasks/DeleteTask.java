package tasks;

/**
 * Deletes a user on the server, on its thread.
 */
public final class DeleteTask implements Runnable {
    public final String uid;
    public final DeleteCallback callback;

    public DeleteTask(String uid, DeleteCallback callback) {
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.obtainMessage(0, Server.get("/delete", "uid", uid)).sendToTarget();
    }
}
