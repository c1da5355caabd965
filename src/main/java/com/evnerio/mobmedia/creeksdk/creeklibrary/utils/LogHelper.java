/*
 * Forwards to android.util.Log; String.valueOf turns a null message into "null", because Log
 * rejects null messages.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import android.util.Log;

public class LogHelper {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
