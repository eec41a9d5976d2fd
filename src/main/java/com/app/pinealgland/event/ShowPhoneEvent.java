package com.app.pinealgland.event;

/**
 * 请求显示电话号码。
 */
public class ShowPhoneEvent {
}
