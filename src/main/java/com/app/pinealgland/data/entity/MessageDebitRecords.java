package com.app.pinealgland.data.entity;

/**
 * 扣款记录（getDebitRecords 返回）。
 */
public class MessageDebitRecords {
}
