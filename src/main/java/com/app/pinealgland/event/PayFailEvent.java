package com.app.pinealgland.event;

/**
 * 支付失败。
 */
public class PayFailEvent {
}
