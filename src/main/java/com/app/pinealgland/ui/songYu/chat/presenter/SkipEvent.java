/*
 * Immutable event carrying one order id, set once and read through getOrderId.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

/**
 * 跳转到某个订单的服务
 */
public class SkipEvent {
    private String orderId;

    public SkipEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
