package com.app.pinealgland.event;

/**
 * 通话状态已改变。
 */
public class CallStateEvent {
}
