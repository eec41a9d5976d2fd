/*
 * Event holding only the encouraged user's id; it has no getter.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

/**
 * 点击了系统消息里的鼓励，toId 是被鼓励的用户
 */
public class EncourageEvent {
    private String toId;

    public EncourageEvent(String toId) {
        this.toId = toId;
    }
}
