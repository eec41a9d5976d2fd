package com.app.pinealgland.data.entity;

/**
 * 客户收益列表（customerGainList 返回）。
 */
public class MessageCustomergainList {
}
