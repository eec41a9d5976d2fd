/*
 * Stand-in for Tencent Bugly's Bugly class (crash reporting service), which cannot be had here.
 * No crash reports are sent anywhere, so its calls do nothing.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void setUserId(Context context, String userId) {
    }
}
