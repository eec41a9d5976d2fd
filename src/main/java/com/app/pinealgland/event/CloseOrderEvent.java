package com.app.pinealgland.event;

/**
 * 关闭下单页。
 */
public class CloseOrderEvent {
}
