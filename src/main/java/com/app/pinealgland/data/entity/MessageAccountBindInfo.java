package com.app.pinealgland.data.entity;

/**
 * 帐号的第三方绑定信息（fetchAccountBindInfo 返回）。
 */
public class MessageAccountBindInfo {
}
