/*
 * On any broadcast it receives, without checking the action, starts ReceiveMsgService and writes a
 * "boot" time stamp to the alarm log.
 */
package com.app.pinealgland.data.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.data.service.ReceiveMsgService;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(ReceiveMsgService.getStartIntent(context));
        AlarmReceiver.logDate("boot");
    }
}
