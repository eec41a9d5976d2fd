package com.app.pinealgland.data.entity;

/**
 * 发现页推荐列表中的一项，由 RecommendListParser 按类型创建具体的子类。
 */
public class RecommendBean {
}
