package com.app.pinealgland.event;

/**
 * 通话结束或重置：停止正在播放的提示音。
 */
public class CallResetEvent {
}
