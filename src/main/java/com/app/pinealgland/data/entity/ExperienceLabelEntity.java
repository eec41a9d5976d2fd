package com.app.pinealgland.data.entity;

/**
 * 可选的经历标签（getExperienceLabelList 返回）。
 */
public class ExperienceLabelEntity {
}
