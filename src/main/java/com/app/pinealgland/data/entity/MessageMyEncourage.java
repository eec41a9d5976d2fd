package com.app.pinealgland.data.entity;

/**
 * 收到的鼓励和评价（fetchMyEncourage、fetchMyEvaluate 等返回）。
 */
public class MessageMyEncourage {
}
