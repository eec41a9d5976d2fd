package com.app.pinealgland.data.entity;

/**
 * 直播 / 预告列表（getLiveList、getAdvanceList 返回）。
 */
public class MessageLiveList {
}
