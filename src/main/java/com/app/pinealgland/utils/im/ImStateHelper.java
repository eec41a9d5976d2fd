/*
 * Singleton that reacts to IM connection events. On login success it rebuilds the message list
 * through MsgListManager.loadAllMsg, which then posts update events.
 */
package com.app.pinealgland.utils.im;

/**
 * IM 连接状态的变化。登录成功后会话已可读取，重新生成消息列表。
 */
public class ImStateHelper {

    private static ImStateHelper instance;

    private ImStateHelper() {
    }

    public static synchronized ImStateHelper getInstance() {
        if (instance == null) {
            instance = new ImStateHelper();
        }
        return instance;
    }

    public void onLoginSuccess() {
        MsgListManager.getInstance().loadAllMsg();
    }
}
