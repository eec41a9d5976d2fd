package com.app.pinealgland.event;

/**
 * 消息列表已更新。
 */
public class MsgListUpdateEvent {
}
