/*
 * Read-only holder for the cancellation reply: four strings with getters and no setters or
 * constructor, so each field stays null unless the reply sets it.
 */
package com.app.pinealgland.data.entity;

/**
 * 取消服务预约后服务器返回的内容。startTime 为 null 时对方还没有确认预约。
 */
public class MessagcancelOnTimeService {

    private String startTime;
    private String title;
    private String content;
    private String action;

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }
}
