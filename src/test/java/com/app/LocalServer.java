/*
 * Runs a JDK HttpServer on the loopback address that answers every request from a path-to-body
 * map. It also offers a wait loop that drives Robolectric's main looper while background loads
 * finish.
 */
package com.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helper: serves the bodies of a path map on 127.0.0.1 (404 for other paths). */
public final class LocalServer {

    private final HttpServer server;

    public LocalServer(int port, Map<String, String> bodies) throws IOException {
        // Port 0 lets the system pick a free port, which url then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The map is read on each request, so bodies added after start are still served; only
            // the path is matched, and a query string is ignored.
            String body = bodies.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the loads that post to it are done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("loads did not end in time", System.currentTimeMillis() < end);
            // The sleep gives the background threads time to run, and each idle delivers what they
            // posted to the main thread; after ten seconds the assertion fails the run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs anything posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
