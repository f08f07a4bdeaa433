package handler;

import com.example.ffmpeg_test.StatisticJsonLoader;

import tasks.Server;

/**
 * Asks the server for the statistics on its thread; the loader shows them on the UI thread.
 */
public final class StatisticTask implements Runnable {
    public final StatisticLoader loader;

    public StatisticTask(StatisticLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.post(new StatisticJsonLoader(loader, Server.get("/statistic")));
    }
}
