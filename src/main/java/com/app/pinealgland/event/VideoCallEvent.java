/*
 * Event carrying the video order id; NewChatPhoneFragment2 posts it with the chat's video order
 * id.
 */
package com.app.pinealgland.event;

/**
 * 请求对当前聊天对象发起视频通话。
 */
public class VideoCallEvent {

    private String orderId;

    public VideoCallEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
