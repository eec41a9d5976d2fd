package com.app.pinealgland.data.entity;

/**
 * 列表里的 "快速匹配" 入口行。
 */
public class QuickMatchBean {
}
