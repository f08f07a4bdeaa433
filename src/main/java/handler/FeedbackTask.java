package handler;

import com.example.ffmpeg_test.FeedbackJsonLoader;

import tasks.Server;

/**
 * Asks the server for the feedback on its thread; the loader shows them on the UI thread.
 */
public final class FeedbackTask implements Runnable {
    public final FeedbackLoader loader;

    public FeedbackTask(FeedbackLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.post(new FeedbackJsonLoader(loader, Server.get("/feedback")));
    }
}
