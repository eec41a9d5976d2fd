package com.app.pinealgland;

import android.util.Log;

/**
 * Crash and breadcrumb reporting: what the app reports is written to the log.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static void report(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
