package com.app.pinealgland.data.entity;

/**
 * 用户设置信息（fetchSettingUserInfo 返回）。
 */
public class MessageUserSettingInfo {
}
