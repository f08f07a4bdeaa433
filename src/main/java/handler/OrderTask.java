package handler;

import com.example.ffmpeg_test.OrderJsonLoader;

import tasks.Server;

/**
 * Asks the server for the orders of today on its thread; the loader shows them on the UI thread.
 */
public final class OrderTask implements Runnable {
    public final OrderLoader loader;

    public OrderTask(OrderLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.post(new OrderJsonLoader(loader, Server.get("/order")));
    }
}
