/*
 * Event holding one order id string, set by the constructor and read through getOrderId.
 */
package com.app.pinealgland.event;

/**
 * 请求继续文字订单 orderId。
 */
public class ResumeTextOrderEvent {

    private String orderId;

    public ResumeTextOrderEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
