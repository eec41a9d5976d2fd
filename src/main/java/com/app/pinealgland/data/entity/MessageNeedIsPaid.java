package com.app.pinealgland.data.entity;

/**
 * 需求是否已付费（checkNeedPaid 返回）。
 */
public class MessageNeedIsPaid {
}
