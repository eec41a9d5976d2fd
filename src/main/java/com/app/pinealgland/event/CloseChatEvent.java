package com.app.pinealgland.event;

/**
 * 关闭聊天页。
 */
public class CloseChatEvent {
}
