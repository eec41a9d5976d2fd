package com.app.pinealgland.event;

/**
 * 请求弹出离开聊天的挽留对话框。
 */
public class LeaveDialogEvent {
}
