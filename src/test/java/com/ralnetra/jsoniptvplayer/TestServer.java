package com.ralnetra.jsoniptvplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a small HTTP server on 127.0.0.1 that answers each path with a set status and body
 * and records the requests (path and headers). It also answers for the app-info server's https
 * host, which the tests route here from the JVM's side, so MainActivity's own URL stays as written.
 */
public class TestServer implements AutoCloseable {
    static final String APP_INFO_HOST = "appinfo.example";
    private static volatile int appInfoPort = -1;

    final List<String> paths = new CopyOnWriteArrayList<>();
    final List<Headers> headers = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    static {
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!APP_INFO_HOST.equals(u.getHost()) || appInfoPort < 0) {
                    throw new IOException("no route to " + u.getHost());
                }
                return new URL("http", "127.0.0.1", appInfoPort, u.getFile()).openConnection();
            }
        });
    }

    TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            headers.add(exchange.getRequestHeaders());
            byte[] body = bodies.getOrDefault(path, new byte[0]);
            int status = statuses.getOrDefault(path, bodies.containsKey(path) ? 200 : 404);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Answers https://appinfo.example/... from this server. */
    TestServer servingAppInfo() {
        appInfoPort = server.getAddress().getPort();
        return this;
    }

    TestServer serve(String path, String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    TestServer serve(String path, byte[] body) {
        bodies.put(path, body);
        return this;
    }

    TestServer fail(String path, int status) {
        statuses.put(path, status);
        return this;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A header of the first request for the path. */
    String header(String path, String name) {
        return headers.get(paths.indexOf(path)).getFirst(name);
    }

    int count(String path) {
        return (int) paths.stream().filter(path::equals).count();
    }

    @Override
    public void close() {
        appInfoPort = -1;
        server.stop(0);
    }

    /**
     * Runs the main looper, and the clock with it, in steps of 100 ms until the condition holds:
     * for network answers that come back to it and for the player's retry delays.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
