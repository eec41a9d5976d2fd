/*
 * Blocks everything: canSendVoice and beforeSend both return false, so no message or voice goes
 * out, and release has nothing to free.
 */
package com.app.pinealgland.ui.songYu.chat;

import com.app.pinealgland.im.SGMessage;

/**
 * 聊天关系未知时（用户信息还没有加载，或者没有订单关系）使用：不能发送消息和语音。
 */
public class DefaultSendChecker implements ChatSendChecker {

    @Override
    public boolean canSendVoice() {
        return false;
    }

    @Override
    public boolean beforeSend(SGMessage message) {
        return false;
    }

    @Override
    public void release() {
    }
}
