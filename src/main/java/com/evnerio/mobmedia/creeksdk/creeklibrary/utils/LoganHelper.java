/*
 * Caches log lines in memory until f() appends them to a file in the temp directory. upload()
 * flushes, reads the whole file, posts it, and after a 2xx removes exactly the bytes it sent from
 * the front of the file. Lines flushed while the post is in flight land after that prefix, so they
 * survive the trim. The cache and the trimming step are guarded by the class lock.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import android.content.Context;

import com.evnerio.mobmedia.creeksdk.creeklibrary.GSSLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's diagnostic log: w() caches timestamped lines in memory, f() appends them to the log
 * file, and upload() sends that file to GSSLib.LOGAN_URL.
 */
public class LoganHelper {
    private static final String TAG = LoganHelper.class.getSimpleName();
    /**
     * Guarded by the class lock through w() and f(); it keeps growing until f() runs.
     */
    private static final List<String> sCache = new ArrayList<>();
    private static final OkHttpClient sClient = new OkHttpClient();

    public static synchronized void w(String msg) {
        // Each line is epoch milliseconds, a space, then the message.
        sCache.add(System.currentTimeMillis() + " " + msg);
    }

    public static void GssModuleReport(String action, String msg) {
        // Tags a line with its module: GssModuleReport("Login", "ERROR: x") caches "<time> [GSS]
        // Login: ERROR: x".
        w("[GSS] " + action + ": " + msg);
    }

    public static void DataStoreModuleReport(String action, String msg) {
        w("[DataStore] " + action + ": " + msg);
    }

    public static void IXPlayerModuleReport(String action, String msg) {
        w("[IXPlayer] " + action + ": " + msg);
    }

    /**
     * Flushes the cached lines to the log file.
     */
    public static synchronized void f() {
        // The true flag opens the file for appending, so earlier flushes stay in it.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(logFile(), true), StandardCharsets.UTF_8)) {
            for (String line : sCache) {
                out.write(line + "\n");
            }
            // Cleared only after every line is written. On an IOException the lines stay cached
            // and the next f() writes them again, including any that were already written before
            // the failure.
            sCache.clear();
        } catch (IOException e) {
            LogHelper.e(TAG, e.getMessage());
        }
    }

    /**
     * Flushes, then posts the log file. Once the server takes it, the lines sent are removed from
     * the file and the upload time is stored.
     */
    public static void upload(Context context) {
        // Flushing first puts the cached lines into the bytes that are read next.
        f();
        byte[] data;
        try {
            // If the file cannot be read, the upload stops here, leaving only a log line.
            data = Files.readAllBytes(logFile().toPath());
        } catch (IOException e) {
            LogHelper.e(TAG, e.getMessage());
            return;
        }
        // The application context is captured so that the callback, which may run after the caller
        // is gone, never holds an Activity.
        Context appContext = context.getApplicationContext();
        Request request = new Request.Builder().url(GSSLib.LOGAN_URL)
                .post(RequestBody.create(MediaType.get("text/plain; charset=utf-8"), data)).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogHelper.e(TAG, "log upload failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing first is allowed because the status is already known; the body is never
                // read.
                response.close();
                if (response.isSuccessful()) {
                    // data.length is the byte count that was sent: if the file held 100 bytes when
                    // read and 20 were appended since, the trim keeps only those last 20.
                    dropUploaded(data.length);
                    // The upload time is stored only after a 2xx response.
                    AuthCheckConfig.getInstance(appContext).setLatestUploadTime(System.currentTimeMillis());
                }
            }
        });
    }

    private static synchronized void dropUploaded(int length) throws IOException {
        byte[] all = Files.readAllBytes(logFile().toPath());
        // Keeps the bytes from length to the end; if the file is now shorter than length,
        // copyOfRange throws and the file is left unchanged.
        Files.write(logFile().toPath(), Arrays.copyOfRange(all, length, all.length));
    }

    private static File logFile() {
        // The path is rebuilt on each call from java.io.tmpdir, so every method addresses the same
        // file while that property stays unchanged.
        return new File(System.getProperty("java.io.tmpdir"), "gss_logan.log");
    }
}
