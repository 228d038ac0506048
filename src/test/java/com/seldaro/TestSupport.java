package com.seldaro;

import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests: runs the stand-in server (stubs/server.py) on a copy of stubs/data.json, on one
 * port for the whole run, points the app's web API at it, and reads the dialog shown.
 */
final class TestSupport {

    private static final Path DATA = Paths.get("target", "stand-in-data.json");
    private static Process process;
    private static String port = "0";

    /**
     * Starts the stand-in, if it is not running, on a fresh copy of the default data; the app's
     * requests then run on the test thread, their results after the main looper idles, and are
     * logged.
     */
    static void startStandIn() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowLog.setLoggable("Retrofit", Log.DEBUG);
        Files.copy(Paths.get("stubs", "data.json"), DATA, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        if (process != null) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/server.py", DATA.toString(), port)
                .redirectError(new File("target/stand-in.log")).start();
        String url = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        port = url.replaceAll(".*:(\\d+)/.*", "$1");
        System.setProperty("seldaro.api.url", url);
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    /** Stops the stand-in, so that requests fail; the next start takes the same port. */
    static void stopStandIn() throws Exception {
        process.destroy();
        process.waitFor();
        process = null;
    }

    /** Sets a member of the data file, found by its path of object keys. */
    static void editData(JsonElement value, String... path) throws Exception {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject parent = root;
        for (int i = 0; i < path.length - 1; i++) {
            parent = parent.getAsJsonObject(path[i]);
        }
        parent.add(path[path.length - 1], value);
        Files.write(DATA, root.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Whether a request that the app's web API logged holds the text. */
    static boolean requested(String text) {
        return ShadowLog.getLogsForTag("Retrofit").stream().anyMatch(log -> log.msg.contains(text));
    }

    /** The message of the dialog on screen, or null when none is showing. */
    static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(android.R.id.message) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
