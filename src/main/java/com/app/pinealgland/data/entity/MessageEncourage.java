/*
 * Read-only feedback data for a finished order. noComment is an int, so a reply without that key
 * reads as 0, while the other fields are strings that stay null when absent. There are no setters,
 * so nothing here changes the values after parsing.
 */
package com.app.pinealgland.data.entity;

/**
 * 订单结束后的评价 / 鼓励信息。noComment 为 1 时还没有评价。
 */
public class MessageEncourage {

    private int noComment;
    private String orderId;
    private String level;
    private String sell_uid;
    private String uid;
    private String username;
    private String encourage;
    private String detail;
    private String tag;

    public int getNoComment() {
        return noComment;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getLevel() {
        return level;
    }

    public String getSell_uid() {
        return sell_uid;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getEncourage() {
        return encourage;
    }

    public String getDetail() {
        return detail;
    }

    public String getTag() {
        return tag;
    }
}
