/*
 * Runs a JDK HttpServer on the host and port from api_daily_url and answers every path from files
 * under stubs/daily. Requests for the root wait on a latch until release or close, at most 20
 * seconds, and then get index.html. Other paths are served at once. A cached thread pool runs the
 * handlers, so a waiting root request does not block them.
 */
package puzzle.shroomycorp.com.puzzle;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Serves the stand-in daily page, stubs/daily, on the address that api_daily_url names. The page
 * itself is held back until release(), so a test sees the app before its scraping ends.
 */
class DailyPageServer implements AutoCloseable {

    private final HttpServer server;
    private final CountDownLatch released = new CountDownLatch(1);

    DailyPageServer(Context context) throws IOException {
        URI page = URI.create(context.getString(R.string.api_daily_url));
        server = HttpServer.create(new InetSocketAddress(page.getHost(), page.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/")) {
                try {
                    released.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the page is still sent.
                    Thread.currentThread().interrupt();
                }
                path = "/index.html";
            }
            // The path is relative to the working directory, so tests must run from the project
            // root; a missing file throws before any headers go out.
            byte[] body = Files.readAllBytes(Paths.get("stubs/daily" + path));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    void release() {
        released.countDown();
    }

    @Override
    public void close() {
        // Releasing first frees any handler still waiting; stop(0) then closes the server without
        // waiting for open exchanges.
        release();
        server.stop(0);
    }
}
