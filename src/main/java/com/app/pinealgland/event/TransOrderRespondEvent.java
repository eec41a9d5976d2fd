/*
 * Event with the same five string fields as QuickMatchRespondEvent (username, uid, introduce,
 * totalTime, commentNum), stored exactly as passed to the constructor.
 */
package com.app.pinealgland.event;

/**
 * 转单有倾听者响应。
 */
public class TransOrderRespondEvent {

    private String username;
    private String uid;
    private String introduce;
    private String totalTime;
    private String commentNum;

    public TransOrderRespondEvent(String username, String uid, String introduce, String totalTime, String commentNum) {
        this.username = username;
        this.uid = uid;
        this.introduce = introduce;
        this.totalTime = totalTime;
        this.commentNum = commentNum;
    }
}
