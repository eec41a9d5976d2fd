package com.app.pinealgland.event;

/**
 * 支付已取消。
 */
public class PayCancelEvent {
}
