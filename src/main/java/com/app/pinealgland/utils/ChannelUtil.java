/*
 * Returns the build channel from manifest meta-data and caches it in a static field after the
 * first call.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道号：读 AndroidManifest 里的 meta-data UMENG_CHANNEL，没有时为 "official"。
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            // The default is set before the lookup, so a missing package, missing meta-data or
            // missing key all leave "official".
            channel = DEFAULT_CHANNEL;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                    // String.valueOf handles values not stored as strings; for example, a numeric
                    // channel 123 becomes "123".
                    channel = String.valueOf(metaData.get(CHANNEL_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }
}
