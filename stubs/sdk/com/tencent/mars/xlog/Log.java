/*
 * Stand-in for Tencent Mars xlog's Log, which cannot be had here.
 * Writes through android.util.Log instead of xlog's files.
 */
package com.tencent.mars.xlog;

public class Log {

    /**
     * xlog would open a log file for this user here; the lines go to android.util.Log instead.
     */
    public static void initXlog(String uid) {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
