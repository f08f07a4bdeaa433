package handler;

import com.example.ffmpeg_test.ParseJsonListTask;

import tasks.Server;

/**
 * Asks the server for the names of the platform's users on its thread.
 */
public final class IosUserTask implements Runnable {
    public final String platform;
    public final IosUserLoader loader;

    public IosUserTask(String platform, IosUserLoader loader) {
        this.platform = platform;
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.post(new ParseJsonListTask(loader, Server.get("/names", "platform", platform)));
    }
}
