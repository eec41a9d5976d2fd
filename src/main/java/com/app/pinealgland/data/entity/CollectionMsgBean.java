/*
 * One saved item, with all fields raw strings. type must be parsed to a number before the
 * subtraction, so "3" becomes item type 2. A null or non-numeric type would fail that parsing.
 * length is also text.
 */
package com.app.pinealgland.data.entity;

/**
 * 一条收藏。type 从 "1" 开始，减一就是列表的条目类型。
 */
public class CollectionMsgBean {

    private String id;
    private String type;
    private String fromUser;
    private String time;
    private String title;
    private String content;
    private String length;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLength() {
        return length;
    }
}
