/*
 * Immutable pair of order id and state, set once in the constructor and read back only through
 * getters.
 */
package com.app.pinealgland.event;

/**
 * 请求对当前聊天对象发起语音通话。state 写入 CallModel 的 mState。
 */
public class AudioCallEvent {

    private String orderId;
    private int state;

    public AudioCallEvent(String orderId, int state) {
        this.orderId = orderId;
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }
}
