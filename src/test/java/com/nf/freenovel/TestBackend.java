package com.nf.freenovel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in (stubs/backend) on the port the build reserved; the app reaches it through the
 * freenovel.host property that surefire sets. TestApp resets it to its seed data for every test, so no
 * test sees another's users, shelves or reviews.
 */
public final class TestBackend {
    /** The running server, kept where every Robolectric sandbox of this JVM sees it. */
    private static final String KEY = "backend.server";

    /** Starts the stand-in, or lets the running one answer from a fresh copy of its seed state. */
    public static synchronized void restart() {
        Object running = System.getProperties().get(KEY);
        File data = new File("stubs/backend/data");
        try {
            if (running != null) {
                backend.Backend.serve((HttpServer) running, data);
            } else {
                System.getProperties().put(KEY, backend.Backend.start(Integer.getInteger("backend.port", 8080), data));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes sure the stand-in runs (TestApp has normally started it already). */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) == null) {
            restart();
        }
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on it), for at most 30 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Posts a form to the stand-in as the app would (for setting up a state a test starts from).
     */
    public static JsonObject post(String path, String... keyValues) {
        start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("freenovel.host") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Until closed, the stand-in drops the requests to this path whose form matches: it closes the
     * connection without an answer, as a failed network would. The others are answered as usual
     * ("/%2Fpath" reaches its own handler, which drops the extra slash).
     */
    public static AutoCloseable drop(String path, Predicate<String> form) {
        start();
        HttpServer server = (HttpServer) System.getProperties().get(KEY);
        server.createContext("/" + path, ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!form.test(new String(body, StandardCharsets.UTF_8))) {
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("freenovel.host") + "%2F" + path).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                c.getOutputStream().write(body);
                byte[] answer = c.getInputStream().readAllBytes();
                ex.getResponseHeaders().set("Content-Type", c.getContentType());
                ex.sendResponseHeaders(c.getResponseCode(), answer.length);
                ex.getResponseBody().write(answer);
            }
            ex.close();
        });
        return () -> server.removeContext("/" + path);
    }
}
