package com.app.pinealgland.entity;

/**
 * 聊天计数更新的结果（updateChatCount 返回）。
 */
public class ChatLimitBean {
}
