/*
 * Send policy for the single chat: canSendVoice gates voice, beforeSend decides on and performs a
 * send, and release runs before the policy is replaced.
 */
package com.app.pinealgland.ui.songYu.chat;

import com.app.pinealgland.im.SGMessage;

/**
 * 单聊发送前的检查。beforeSend 通过时负责把消息显示并发送出去，返回 false 时消息不发送。
 */
public interface ChatSendChecker {

    boolean canSendVoice();

    /**
     * @return 消息是否已发送
     */
    boolean beforeSend(SGMessage message);

    /**
     * 换用新的检查器前释放
     */
    void release();

    interface ChatViewCallback {
        void onEvent();
    }
}
