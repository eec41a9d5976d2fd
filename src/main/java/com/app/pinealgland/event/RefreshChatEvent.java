package com.app.pinealgland.event;

/**
 * 请求刷新聊天页的订单和用户信息。
 */
public class RefreshChatEvent {
}
