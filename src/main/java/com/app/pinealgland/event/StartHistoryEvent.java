package com.app.pinealgland.event;

/**
 * 请求打开聊天记录。
 */
public class StartHistoryEvent {
}
