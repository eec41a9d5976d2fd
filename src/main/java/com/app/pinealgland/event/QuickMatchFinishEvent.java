/*
 * Event carrying one order status string, set by the constructor.
 */
package com.app.pinealgland.event;

/**
 * 快速匹配结束。
 */
public class QuickMatchFinishEvent {

    private String orderStatus;

    public QuickMatchFinishEvent(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
