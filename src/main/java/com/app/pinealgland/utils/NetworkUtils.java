/*
 * Checks connectivity without a caller context, using the application-wide context from
 * AppApplication.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.AppApplication;

/**
 * 当前是否联网（应用 Context 上的 NetworkStatusHelper）。
 */
public class NetworkUtils {

    public static boolean isNetworkConnected() {
        return NetworkStatusHelper.isNetworkAvailable(AppApplication.getAppContext());
    }
}
