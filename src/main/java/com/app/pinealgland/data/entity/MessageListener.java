package com.app.pinealgland.data.entity;

/**
 * 倾听者列表（getListenerList 返回）。
 */
public class MessageListener {
}
