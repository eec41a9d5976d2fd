package com.app.pinealgland.data.entity;

/**
 * 一条语音（getVoice 返回）。
 */
public class MyVoiceListItem {
}
