package com.app.pinealgland.data.entity;

/**
 * 关注列表（getFollowList 返回）。
 */
public class MessageMyFollow {
}
