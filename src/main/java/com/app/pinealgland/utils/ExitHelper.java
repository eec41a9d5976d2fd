/*
 * Finishes the activity only on a second back press within 2000 ms of the first; otherwise it
 * remembers the time and shows a prompt.
 */
package com.app.pinealgland.utils;

import android.app.Activity;

import com.base.pinealagland.util.toast.ToastUtils;

/**
 * 首页按两次返回键退出：两次间隔在 2 秒内才退出，第一次只提示。
 */
public class ExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    /**
     * Static, so every activity passed in shares one timer.
     */
    private static long lastBackTime;

    public static void handleBackPressed(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_INTERVAL) {
            // Reset to 0 so that a press soon after exiting starts over with the prompt instead of
            // finishing again.
            lastBackTime = 0;
            activity.finish();
        } else {
            lastBackTime = now;
            ToastUtils.show("再按一次退出程序");
        }
    }
}
