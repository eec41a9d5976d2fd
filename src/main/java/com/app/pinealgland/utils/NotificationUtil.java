/*
 * Builds the ongoing notification for a foreground service. On Android O and later it first
 * registers the notification channel, and a tap on the notification opens LoadingActivity.
 */
package com.app.pinealgland.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.LoadingActivity;

/**
 * 常驻前台服务的通知，点击打开应用。
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "foreground_service";

    public static Notification buildForegroundNotification(Context context) {
        // Channels exist only from API 26. Creating one again with the same id does not duplicate
        // it, so repeated calls are fine. IMPORTANCE_MIN keeps the notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, LoadingActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setOngoing stops the user from swiping the notification away while the service runs.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("正在运行")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }
}
