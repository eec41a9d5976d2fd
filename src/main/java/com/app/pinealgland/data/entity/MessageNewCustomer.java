package com.app.pinealgland.data.entity;

/**
 * 新客户统计（winCustomerView 返回）。
 */
public class MessageNewCustomer {
}
