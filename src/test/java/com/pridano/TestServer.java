package com.pridano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.plugin.net.okhttp.RetrofitManager;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's server stand-in (stubs/server/AppServer.java) once per JVM on a free port of
 * 127.0.0.1, points the app at it (system property cuiniaoai.server) and stops it at JVM exit.
 * Call TestServer.start() in each test class that needs the server; it returns the base URL.
 * TestServer.await(condition) idles the main looper until an answer has been handled.
 */
public final class TestServer {

    public static synchronized String start() throws Exception {
        // the system property is JVM-wide, unlike statics of classes loaded by each Robolectric sandbox
        String url = System.getProperty(RetrofitManager.SERVER_PROPERTY);
        if (url != null) return url;
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java", String.valueOf(port))
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        url = "http://127.0.0.1:" + port + "/";
        for (long end = System.currentTimeMillis() + 60_000; ; Thread.sleep(200)) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (c.getResponseCode() == 200) break;
            } catch (java.io.IOException e) {
                if (!p.isAlive() || System.currentTimeMillis() > end) throw new IllegalStateException("AppServer did not start", e);
            }
        }
        System.setProperty(RetrofitManager.SERVER_PROPERTY, url);
        return url;
    }

    /** Runs the main looper until done holds (network callbacks arrive from OkHttp's threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out waiting for the server's answer");
    }
}
