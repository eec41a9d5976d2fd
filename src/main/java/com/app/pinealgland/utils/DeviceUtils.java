/*
 * Device helpers read platform facts (ANDROID_ID, display density, external storage state,
 * notification permission, Build.MANUFACTURER) and run a repeatable notification prompt. In
 * prepare, two preference entries persist between runs: the time the dialog was last acknowledged
 * and a flag that pauses prompting. A LoadingPresenter callback hears onPromptDismissed when the
 * flow ends, either after the dialog button is tapped or straight away while prompting is paused.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.LoadingPresenter;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.file.SharePref;

public class DeviceUtils {

    private static final String emptyValue = "";
    private static final String promptDisabledKey = "com.app.pinealgland.activity.LoadingActivity.PREF_DISABLE_PROMPT_TIME";

    //检测是否是特殊提示界面的制造商
    private static final String[] specialManufacturers = new String[]{
            emptyValue,
            "vivo",
            "OPPO",
            emptyValue,
            emptyValue,
            "360",
            "Letv",
            "samsung",
            emptyValue};

    /**
     * 获取android id设备id
     */
    public static String getAndroidId(Context context) {
        if ("main".equals("xinlizixun")) {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // Joins the secure ANDROID_ID, a colon and a fixed suffix; a null id still yields
        // "null:xinlizixun" through string concatenation.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + ":" + "xinlizixun";

    }

    public static float dipToPx(float dipValue) {
        DisplayMetrics metrics = AppApplication.getAppContext().getResources()
                .getDisplayMetrics();
        // With DIP units, applyDimension multiplies by the app-wide density, e.g. 16 dp at density
        // 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                metrics);
    }

    /**
     * Check if SD card mounted
     */
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only the read-write MEDIA_MOUNTED state counts; MEDIA_MOUNTED_READ_ONLY returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isReady(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public static void showNotificationPrompt(Activity activity) {
        prepare(activity, null);
    }

    public static void prepare(Activity activity, final LoadingPresenter callback) {
        long lastTime = SharePref.getInstance().getLong("com.app.pinealgland.activity.LoadingActivity.PREF_LAST_PROMPT_TIME");
        // Whole days since the stored prompt time, truncated by integer division: 10 days 5 hours
        // gives 10, anything under 24 hours gives 0.
        int diff = (int) ((System.currentTimeMillis() - lastTime) / (24 * 60 * 60 * 1000));

        if (!SharePref.getInstance().getBoolean(promptDisabledKey)) {
            String oemName = getManufacturer();
            String msg = emptyValue;

            if (emptyValue.equals(oemName)) {
                msg = emptyValue;
            } else if (emptyValue.equals(oemName)) {
                msg = emptyValue;
            } else if ("vivo".equals(oemName)) {
                msg = emptyValue;
            } else if (emptyValue.equals(oemName)) {
                msg = emptyValue;
            } else if ("Letv".equals(oemName)) {
                msg = emptyValue;
            } else if ("samsung".equals(oemName)) {
                msg = emptyValue;
            } else if ("OPPO".equals(oemName)) {
                msg = emptyValue;
            } else if (emptyValue.equals(oemName)) {
                msg = emptyValue;
            }

            // The button listener stores the current time and then notifies the callback, so the
            // next day count starts from the tap, not from when the dialog appeared.
            Dialog dialog =
                    DialogUtil.createConfirmDialog(activity,
                            emptyValue,
                            msg,
                            R.string.iknow,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharePref.getInstance().setLong("com.app.pinealgland.activity.LoadingActivity.PREF_LAST_PROMPT_TIME", System.currentTimeMillis());
                                    if (callback != null) {
                                        callback.onPromptDismissed();
                                    }
                                }
                            });

            // Not cancelable, so back or outside taps cannot close it without the listener storing
            // the time and calling back.
            dialog.setCancelable(false);
            dialog.show();

            // A zero day count means the previous acknowledgement was under 24 hours ago, so later
            // calls are paused; this dialog is still shown.
            if (diff == 0) {  //第一次提示后暂时取消提示
                SharePref.getInstance().setBoolean(promptDisabledKey, true);
            }
        } else {  //暂时取消过,现在开启再次提示
            if (diff >= 7) {  //取消超过7天,开启
                SharePref.getInstance().setBoolean(promptDisabledKey, false);
                // Nests at most once: the flag is now cleared and diff is at least 7, so the
                // nested call shows the dialog and leaves the flag cleared.
                prepare(activity, callback);
            } else {  //没有超过7天,直接关闭
                // Paused for under seven days, so no dialog is shown and the caller is released at
                // once.
                if (callback != null) {
                    callback.onPromptDismissed();
                }
            }
        }

    }

    public static boolean isSpecialManufacturer() {
        boolean isInList = false;
        for (String s : specialManufacturers) {
            // Case-insensitive and stops at the first match; a null manufacturer never matches.
            if (s.equalsIgnoreCase(getManufacturer())) {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isFirstManufacturer() {
        return emptyValue.equalsIgnoreCase(getManufacturer());
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isSecondManufacturer() {
        return emptyValue.equalsIgnoreCase(getManufacturer());
    }

    public static boolean isThirdManufacturer() {
        return emptyValue.equalsIgnoreCase(getManufacturer());
    }


}
