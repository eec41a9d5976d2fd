/*
 * Asks ConnectivityManager, through the application context, for the active network. Returns true
 * only when one exists and reports connected. No active network yields false.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前是否有可用的网络连接。
 */
public class NetworkStatusHelper {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
