package com.app.pinealgland.injection.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {

    /**
     * Width of the display in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
