package com.app.pinealgland.event;

/**
 * 聊天输入框被点击。
 */
public class EditViewEvent {
}
