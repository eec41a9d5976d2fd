/*
 * Vibrates the device unless a shared preference disables it or the account's login bean reports
 * logout, and can cancel that vibration later. The Vibrator system service is fetched on first use
 * and kept in a static field that the cancel method also reads. Cancel therefore does nothing
 * until a vibration request has got past both checks.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.os.Vibrator;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.file.SharePref;
import com.tencent.mars.xlog.Log;

public class CommonUtils {

    /**
     * 是否关闭震动的sp key
     */
    public static final String COMMON_DISABLE_VIBRATOR_PREF = "com.app.pinealgland.utils.CommonUtils.COMMON_DISABLE_VIBRATOR_PREF";

    private static Vibrator systemVibrator;

    public static void callVibrator() {
        // Pattern in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120. Repeat -1 plays it
        // once.
        vibrator(new long[]{0, 180, 80, 120}, -1);
    }

    public static void vibrator(final long[] pattern, final int repeat) {
        // Either check returns before the service is touched, so an opted-out or logged-out user
        // gets no vibration.
        if (SharePref.getInstance().getBoolean(COMMON_DISABLE_VIBRATOR_PREF)
                || Account.getInstance().getLoginBean().isLogout()) {
            return;
        }
        // Failures are logged with the exception message and swallowed, so callers never see them.
        try {
            if (systemVibrator == null) {
                systemVibrator = (Vibrator) AppApplication.getAppContext().getSystemService(
                        Context.VIBRATOR_SERVICE);
            }
            systemVibrator.vibrate(pattern, repeat);
        } catch (Exception e) {
            Log.e("TAG", "vibrator error " + e.getMessage());
        }
    }

    public static void cancelVibartor() {
        try {
            if (systemVibrator != null && systemVibrator.hasVibrator()) {
                systemVibrator.cancel();
            }
        } catch (Exception e) {
            Log.e("TAG", "vibrator cancel error " + e.getMessage());
        }
    }
}
