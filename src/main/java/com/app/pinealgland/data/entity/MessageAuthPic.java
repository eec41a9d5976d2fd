package com.app.pinealgland.data.entity;

/**
 * 认证图片列表（getAuthenticationPicList 返回）。
 */
public class MessageAuthPic {
}
