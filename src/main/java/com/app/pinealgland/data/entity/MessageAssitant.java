package com.app.pinealgland.data.entity;

/**
 * 助理列表（getAssistantList 返回）。
 */
public class MessageAssitant {
}
