package com.app.pinealgland.data.entity;

/**
 * 我发布 / 回答的需求（getMyPostNeed、getMyAnswerNeed 返回）。
 */
public class MessageMyNeed {
}
