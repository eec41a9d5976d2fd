/*
 * Reads this app's PackageInfo on every call and returns its versionName or versionCode.
 * getVersion and getApkVersion return the same values under the API parameter names.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息。
 */
public class AppUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail; if it does, the checked
            // exception is rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * versionName，如 "4.2.0"。
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * versionCode。
     */
    public static int getVersionCode(Context context) {
        // versionCode is deprecated from API 28 in favour of getLongVersionCode.
        return getPackageInfo(context).versionCode;
    }

    /**
     * 接口参数 version：即 versionName。
     */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * 接口参数 apkVersion：即 versionCode。
     */
    public static int getApkVersion(Context context) {
        return getVersionCode(context);
    }
}
