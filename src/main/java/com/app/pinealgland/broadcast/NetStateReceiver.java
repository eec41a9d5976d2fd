/*
 * Reacts to connectivity broadcasts. With a network it asks the IM client and the socket to check
 * and restore their connections; without one it posts a msg_list_start_conn action on the RxBus.
 */
package com.app.pinealgland.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.socket.SocketUtil;

import javax.inject.Inject;

/**
 * 网络状态变化：断网时通知消息列表显示"连接中"，恢复后重新连接 IM 和长连接。
 */
public class NetStateReceiver extends BroadcastReceiver {

    @Inject
    RxBus bus;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates receivers itself, so the bus field is injected on each onReceive
        // before it is used.
        AppApplication.getComponent().inject(this);
        if (NetworkUtil.isNetworkAvailable()) {
            ImHelper.getInstance().checkLogin();
            SocketUtil.getInstence().checkConnect();
        } else {
            bus.post(new BusEvent.CommonAction("msg_list_start_conn"));
        }
    }
}
