/*
 * Shared test helper that starts one StandInServer per test JVM and publishes its URL in the
 * lago.server system property. It also offers a polling wait that drains the Android main looper,
 * and a plain HTTP call that reads the server's state directly from a test.
 */
package com.meldanex.lago;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldanex.lago.standin.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the one stand-in server of the test run, at the address of the lago.server property,
 * and a wait that runs the main looper while background work goes on.
 */
public final class StandIn {
    /**
     * Created on the first call to server() and reused afterwards, so every test in the JVM shares
     * one server and the data it holds.
     */
    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            String url = System.getProperty("lago.server");
            try {
                // Port 0 when the property is unset; when it is set, the port of its URL is
                // reused.
                server = new StandInServer(url == null ? 0 : URI.create(url).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Overwrites the property with the URL the server actually bound, so the URL is known
            // even when port 0 was requested.
            System.setProperty("lago.server", server.url());
        }
        return server;
    }

    /**
     * Polls every 5 ms for at most 10 seconds. Each round idles the main looper so that callbacks
     * posted from background threads can run and make the condition true.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more drain after success runs any work queued together with the callback that
        // completed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the stand-in server directly; the answer's body, error or not. */
    public static String call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("userToken", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 and above the error stream is read, so an error body comes back as text
        // instead of an IOException from getInputStream.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
