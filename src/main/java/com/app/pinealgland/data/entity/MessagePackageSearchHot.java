package com.app.pinealgland.data.entity;

/**
 * 套餐热门搜索词（fetchHotSearch 返回）。
 */
public class MessagePackageSearchHot {
}
