/*
 * Shared test plumbing. It starts the config server as a child Java process serving a temporary
 * directory, and points the app at it by writing the URL to data/.systemhost. config sets the JSON
 * served as init_config.json, and writeCore builds core plugin zips. await pumps the main looper
 * until a condition holds, and logged searches Robolectric's log. startServer must run before
 * config or any use of dir.
 */
package com.jaldara.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.shadows.ShadowLog;

/** Runs stubs/server/ConfigServer.java on a free local port with a temporary DIR, as ./run.sh does. */
public class TestSupport {
    public static File dir;
    private static Process server;
    private static final File HOST = new File("data/.systemhost");

    public static String startServer() throws Exception {
        // A fresh temporary directory for each server start; dir is static, so config and the
        // tests can write files there.
        dir = Files.createTempDirectory("config").toFile();
        // A default config is written before the server starts, so the first request already gets
        // a valid one.
        config("{\"rollback\":0,\"needupdate\":{\"force_update\":0}}");
        // Passes "0" as the port, and the address actually used comes back on the server's first
        // output line; stderr is merged into stdout so both are read the same way.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ConfigServer.java", "0",
                dir.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server prints its first line; removing "listening on " leaves the URL.
        String url = out.readLine().replace("listening on ", "");
        // The rest of the output is drained on a thread and echoed with a prefix, so the child
        // process never stalls on a full pipe.
        new Thread(() -> out.lines().forEach(line -> System.out.println("[config server] " + line))).start();
        pointAt(url);
        return url;
    }

    public static void stopServer() {
        server.destroy();
        // Deleting the host file leaves no pointer to a stopped server.
        HOST.delete();
    }

    public static void pointAt(String url) throws Exception {
        HOST.getParentFile().mkdirs();
        Files.writeString(HOST.toPath(), url);
    }

    public static void config(String json) throws Exception {
        Files.writeString(new File(dir, "init_config.json").toPath(), json);
    }

    /** A core plugin file: a zip whose entry res/raw/version holds its version. */
    public static void writeCore(File file, Object version) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("res/raw/version"));
            // String.valueOf lets a test write either a number or a raw string such as "4013\n" to
            // check how the version is parsed.
            zip.write(String.valueOf(version).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper, as the app's threads post to it, until done or 20 s have passed. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checks once more after the loop, so the result is true even if the condition became true
        // right at the deadline.
        return done.getAsBoolean();
    }

    public static boolean logged(String message) {
        // A prefix match over the logs of every tag, so logged("init failed") also matches longer
        // messages.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(message));
    }
}
