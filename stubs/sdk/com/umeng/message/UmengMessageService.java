/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had here.
 * The service a push message is handed to: started with the message JSON in the "body" extra, it
 * passes the intent to onMessage on its worker thread.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    public abstract void onMessage(Context context, Intent intent);
}
