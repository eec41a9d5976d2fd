/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * The SDK's log helper, writing through android.util.Log under the tag "weex".
 */
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String prefix, Throwable e) {
        Log.e(TAG, prefix + Log.getStackTraceString(e));
    }
}
