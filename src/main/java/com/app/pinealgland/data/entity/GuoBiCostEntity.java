package com.app.pinealgland.data.entity;

/**
 * 果币消费 / 充值记录（getConsumeList、getRechargeList 返回）。
 */
public class GuoBiCostEntity {
}
