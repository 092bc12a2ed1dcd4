/*
 * Helpers for the activity tests. serve answers every path on a loopback port with one fixed
 * status and body, and url builds an address on that port. waitFor runs the main looper until a
 * condition holds, so work that a background thread posts back gets done.
 */
package com.example.zhou.livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/**
 * A server on 127.0.0.1 for the tests, and a bounded wait for work that posts to the main thread.
 */
public class Web {

    public static HttpServer serve(final int status, final byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // It runs at most 1000 rounds of 10 ms, about ten seconds, before the final assert fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
