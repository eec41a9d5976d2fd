/*
 * Injects its Otto Bus from the application component in onCreate and returns null from onBind, so
 * it can be started but not bound.
 */
package com.app.pinealgland.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.pinealgland.AppApplication;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * 直播间的后台服务，随直播间启动，持有应用的事件总线。
 */
public class LiveRoomService extends Service {

    @Inject
    Bus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        AppApplication.getComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
