package com.app.pinealgland.data.entity;

/**
 * 需求广场的需求详情（needPlazaDetail 返回）。
 */
public class MessageNeedPlazaDetail {
}
