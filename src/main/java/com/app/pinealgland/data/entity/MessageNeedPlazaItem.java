package com.app.pinealgland.data.entity;

/**
 * 需求广场列表（needPlaza 返回）。
 */
public class MessageNeedPlazaItem {
}
