/*
 * Sends like DateMessageSender, then fires callback.onEvent once per message. beforeSend always
 * returns true, and after release sets callback to null, sends go on without any notification.
 */
package com.app.pinealgland.ui.songYu.chat;

import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;

/**
 * 倾听者之间的聊天：消息照常发送，每发出一条通知一次 callback。
 */
public class ListenerChatView extends DateMessageSender {

    private ChatViewCallback callback;

    public ListenerChatView(SingleChatFragmentPresenter presenter, ChatViewCallback callback) {
        super(presenter);
        this.callback = callback;
    }

    @Override
    public boolean beforeSend(SGMessage message) {
        super.beforeSend(message);
        if (callback != null) {
            callback.onEvent();
        }
        return true;
    }

    @Override
    public void release() {
        callback = null;
    }
}
