package com.app.pinealgland.event;

/**
 * 关闭搜索页。
 */
public class FinishEvent {
}
