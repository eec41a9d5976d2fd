package com.app.pinealgland.data.entity;

/**
 * 发现页推荐列表的头部。
 */
public class RecommendHeaderBean {
}
