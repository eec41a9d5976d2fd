/*
 * Holds one need-plaza post as four strings: the author's uid and name, the time and the text.
 * Nothing here formats the time.
 */
package com.app.pinealgland.data.entity;

/**
 * 需求广场的需求详情。
 */
public class NeedPlazaDetailBean {

    private String uid;
    private String username;
    private String time;
    private String content;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
