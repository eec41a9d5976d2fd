package com.app.pinealgland.event;

/**
 * 支付成功。
 */
public class PaySuccessEvent {
}
