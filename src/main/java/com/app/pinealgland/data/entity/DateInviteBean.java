/*
 * Holds one booking returned by the server: id, start and end times, title, content and action.
 * All are read-only strings, so the times are not parsed here.
 */
package com.app.pinealgland.data.entity;

/**
 * 发起服务预约后服务器返回的预约，随 msgType 30001 消息发给对方。
 */
public class DateInviteBean {

    private String id;
    private String startTime;
    private String endTime;
    private String title;
    private String content;
    private String action;

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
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
