package com.app.pinealgland.data.entity;

/**
 * 历史收益（myHistoryGain 返回）。
 */
public class MessageHistoryGain {
}
