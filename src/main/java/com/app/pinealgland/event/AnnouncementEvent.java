/*
 * Both strings are fixed in the constructor; a reader who needs a date must parse noticeTime as a
 * millisecond count.
 */
package com.app.pinealgland.event;

/**
 * 群公告已加载：公告内容和发布时间（毫秒字符串）。
 */
public class AnnouncementEvent {

    private String notice;
    private String noticeTime;

    public AnnouncementEvent(String notice, String noticeTime) {
        this.notice = notice;
        this.noticeTime = noticeTime;
    }

    public String getNotice() {
        return notice;
    }

    public String getNoticeTime() {
        return noticeTime;
    }
}
