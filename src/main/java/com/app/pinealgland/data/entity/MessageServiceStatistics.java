package com.app.pinealgland.data.entity;

/**
 * 工作室成员的服务质量统计（getServiceQualityStatistics 返回）。
 */
public class MessageServiceStatistics {
}
