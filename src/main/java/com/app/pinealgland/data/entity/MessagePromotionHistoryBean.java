/*
 * Represents one promotion record with its id, amount and time, all as strings, so money must be
 * parsed before it is used in any calculation.
 */
package com.app.pinealgland.data.entity;

/**
 * 推广记录（getPromotionList 返回）。
 */
public class MessagePromotionHistoryBean {

    private String id;
    private String money;
    private String time;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
