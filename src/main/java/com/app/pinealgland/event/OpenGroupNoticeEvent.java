package com.app.pinealgland.event;

/**
 * 请求打开群公告页。
 */
public class OpenGroupNoticeEvent {
}
