/*
 * Offers two ways to run work off the caller: posting to the main looper, or one background
 * executor whose lifetime the caller brackets with startup() and shutdown(). All executor access
 * shares sExecutor under the class lock.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main thread, and a background executor that lives from startup() to shutdown().
 */
public class ThreadPool {
    /**
     * Null before startup() and after shutdown(). It is single-threaded, so runnables run one at a
     * time in the order they are submitted.
     */
    private static ExecutorService sExecutor;

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Always posts, so the runnable runs later even when called on the main thread.
     */
    public static void runOnUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static synchronized void startup() {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void shutdown() {
        if (sExecutor != null) {
            // Queued tasks still finish, but no new ones are accepted; nulling the field lets a
            // later startup() make a fresh executor.
            sExecutor.shutdown();
            sExecutor = null;
        }
    }

    public static synchronized void execute(Runnable runnable) {
        // Requires startup() first, since sExecutor is null otherwise.
        sExecutor.execute(runnable);
    }
}
