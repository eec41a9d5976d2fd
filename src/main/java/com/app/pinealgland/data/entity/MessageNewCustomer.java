/*
 * Keeps the new-customer summary as three strings exactly as received. Nothing here parses the
 * count or the money amount, so callers do that conversion.
 */
package com.app.pinealgland.data.entity;

/**
 * 新客户统计（winCustomerView 返回）：新客服务开关（"1" 开）、赢得的新客户数、他们带来的收益。
 */
public class MessageNewCustomer {
    private String flowService;
    private String customerNum;
    private String gainMoney;

    public String getFlowService() {
        return flowService;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public String getGainMoney() {
        return gainMoney;
    }
}
