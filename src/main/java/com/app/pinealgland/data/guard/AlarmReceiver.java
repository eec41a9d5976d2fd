/*
 * Keeps the message service alive with a chain of wake-up alarms. Each broadcast runs
 * rebootService, which starts ReceiveMsgService if it is not running or otherwise pings a host on
 * a background thread, and then arms the next alarm 270 seconds ahead. The boot and job components
 * reuse rebootService and logDate, so all of them write to the same tagged log.
 */
package com.app.pinealgland.data.guard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * 心跳 270s 、4min30s
     */
    public static final int sMinHeart = 270 * 1000;
    public static final String ACTION = "com.app.pinealgland.worker.BROADCAST_ALARM";
    public final static SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Cached per receiver instance; only the first setAlarm call on an instance builds it.
     */
    private PendingIntent alarmIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (rebootService(context)) {
            Log.i("[AlarmTag]", "next_reboot_service" + "\t" + currentLogDate());
        } else {
            Log.i("[AlarmTag]", "next" + "\t" + currentLogDate());
        }
        // Re-arming after every delivery is what makes the single-shot alarm repeat; without it
        // the chain stops after one firing.
        setAlarm(context);
    }

    public void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION);
        if (alarmIntent == null) {
            // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, so an alarm armed
            // earlier with the old one no longer fires.
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // Same 270 s as sMinHeart, written out again here rather than using the constant.
        long alarmTime = System.currentTimeMillis() + 270 * 1000;
        // From KitKat on, set may be batched and delayed by the system, so setExact keeps the 270
        // s spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent);
        }
    }

    public static Intent buildActivateIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION);
        return intent;
    }

    public static void logDate(String tag) {
        Log.i("[AlarmTag]", tag + "\t" + currentLogDate());
    }

    /**
     * 重启服务、网络连接
     *
     * @return 是否重启了服务 true：服务被重启了、false：服务未被重启
     */
    public static boolean rebootService(Context context) {
        // Returns true as soon as the service had to be started; the network check below runs only
        // when it was already running.
        if (!ReceiveMsgService.isServiceRunning(context, ReceiveMsgService.class)) {
            context.startService(new Intent(context, ReceiveMsgService.class));
            return true;
        }

        // The ping blocks until the process exits, so it runs on TaskExecutor instead of the
        // caller's thread, and its result is only logged, never returned.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (executeCommand()) {
                    logDate("networking");
                } else {
                    logDate("netfailure");
                }
            }
        });
        return false;
    }

    public static String currentLogDate() {
        // SimpleDateFormat is not thread-safe, and this shared instance is used from the receiver
        // and the executor thread, so formatting locks on it.
        synchronized (simpleDate) {
            return simpleDate.format(new Date(System.currentTimeMillis())) + "\n";
        }
    }

    /**
     * 判断服务器是否间断
     */
    public static boolean executeCommand() {
        Runtime run = Runtime.getRuntime();
        try {
            // Sends three echo requests; ping exits with status 0 when at least one reply arrives.
            Process pro = run.exec("/system/bin/ping -c 3 " + NetworkBase.resolveHost("203.0.113.10"));
            try {
                return pro.waitFor() == 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Destroyed in finally so the process is released whether waitFor returned or was
                // interrupted.
                pro.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Interruption and a failed exec both end here and count as a failed check.
        return false;
    }
}
