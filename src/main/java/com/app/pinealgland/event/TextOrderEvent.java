package com.app.pinealgland.event;

/**
 * 文字订单已结束。
 */
public class TextOrderEvent {
}
