package com.app.pinealgland.data.entity;

/**
 * 收到的礼物列表（getGiftList 返回）。
 */
public class MessageGift {
}
