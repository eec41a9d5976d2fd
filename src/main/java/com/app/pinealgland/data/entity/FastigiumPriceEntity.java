package com.app.pinealgland.data.entity;

/**
 * 高峰时段的价格（getFastigiumPrice 返回）。
 */
public class FastigiumPriceEntity {
}
