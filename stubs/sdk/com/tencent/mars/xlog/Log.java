/*
 * Stand-in for Tencent Mars xlog's Log, which cannot be had here.
 * Writes through android.util.Log instead of xlog's files; a format with arguments is filled in
 * with String.format.
 */
package com.tencent.mars.xlog;

public class Log {

    /**
     * xlog would open a log file for this user here; the lines go to android.util.Log instead.
     */
    public static void initXlog(String uid) {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void v(String tag, String format, Object... args) {
        android.util.Log.v(tag, String.format(format, args));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, String.format(format, args));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, String.format(format, args));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, String.format(format, args));
    }
}
