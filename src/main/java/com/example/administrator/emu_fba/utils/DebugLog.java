/*
 * Writes to logcat under one tag: log at info level and debug at debug level.
 */
package com.example.administrator.emu_fba.utils;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "emu_fba";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
