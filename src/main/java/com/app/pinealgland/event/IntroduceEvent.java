package com.app.pinealgland.event;

/**
 * 请求打开自我介绍页。
 */
public class IntroduceEvent {
}
