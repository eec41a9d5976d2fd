/*
 * Static checks on app and activity state: whether this app's process is in the foreground,
 * whether a phone call is ringing or active, and whether an activity can no longer be used.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.app.pinealgland.AppApplication;

import java.util.List;

/**
 * 应用与 Activity 状态。
 */
public class ActivityUtils {

    /**
     * 应用进程不在前台（没有可见的界面）。
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list counts as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The match is on the process named after the package. Only IMPORTANCE_FOREGROUND
            // counts as foreground, so any other importance returns true.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If no process in the list has the package name, the app also counts as background.
        return true;
    }

    /**
     * 系统电话正在进行（响铃或通话中）。
     */
    public static boolean isSystemPhone() {
        TelephonyManager manager = (TelephonyManager) AppApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than CALL_STATE_IDLE, ringing or off-hook, returns true.
        return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Activity 为空、正在结束或已销毁。
     */
    public static boolean isActivityFinishing(Activity activity) {
        // Null is checked first so the later calls never run on null. Activity.isDestroyed needs
        // API level 17 or later.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
