package com.app.pinealgland.data.entity;

/**
 * 粉丝列表（getFansList 返回）。
 */
public class MessageMyFans {

    /**
     * 赢得的一个客户（winCustomerList 返回的列表项）。
     */
    public static class ListBean {
    }
}
