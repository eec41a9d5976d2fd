package com.app.pinealgland.event;

/**
 * 请求下单。
 */
public class PlaceOrderEvent {
}
