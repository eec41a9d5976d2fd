/*
 * Event carrying the reloaded ChatBean in a public field; NewChatPhoneFragment2 replaces its own
 * bean with it.
 */
package com.app.pinealgland.event;

import com.app.pinealgland.data.entity.ChatBean;

/**
 * 聊天信息已重新加载。
 */
public class UpdateChatBeanEvent {

    public ChatBean chatBean;

    public UpdateChatBeanEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
