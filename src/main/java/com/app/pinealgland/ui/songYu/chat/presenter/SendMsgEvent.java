/*
 * Immutable event: its values are fixed in the constructor and read only through getters, so a
 * receiver can match getUid against its own chat.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

/**
 * 请求某个单聊界面发送一条消息。type 10 是文字，11 是图片（content 为图片路径）。
 */
public class SendMsgEvent {
    private String content;
    private int type;
    private String uid;

    public SendMsgEvent(String content, int type, String uid) {
        this.content = content;
        this.type = type;
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
