/*
 * Decides the About Us red dot by comparing the current versionCode, turned into a string, with
 * the version stored under PREF_SEEN_VERSION.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.AppApplication;
import com.base.pinealagland.util.file.SharePref;

/**
 * “关于我们”入口的红点：当前版本还没有看过“关于我们”时显示。
 */
public class AboutUsUtils {

    private static final String PREF_SEEN_VERSION = "com.app.pinealgland.utils.AboutUsUtils.PREF_SEEN_VERSION";

    public static boolean needRedDot() {
        String current = String.valueOf(AppUtils.getVersionCode(AppApplication.getAppContext()));
        // For example, a stored "41" with a current code of 42 shows the dot.
        return !current.equals(SharePref.getInstance().getString(PREF_SEEN_VERSION));
    }
}
