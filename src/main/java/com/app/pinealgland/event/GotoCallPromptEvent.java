package com.app.pinealgland.event;

/**
 * 提示双方约好时间去通话。
 */
public class GotoCallPromptEvent {
}
