/*
 * All five values are strings fixed in the constructor and exposed only through getters, so
 * totalTime and commentNum reach the receiver as text, not numbers.
 */
package com.app.pinealgland.event;

/**
 * 转单时匹配到一位倾听者。
 */
public class ListenerMatchEvent {

    private String username;
    private String uid;
    private String introduce;
    private String totalTime;
    private String commentNum;

    public ListenerMatchEvent(String username, String uid, String introduce, String totalTime, String commentNum) {
        this.username = username;
        this.uid = uid;
        this.introduce = introduce;
        this.totalTime = totalTime;
        this.commentNum = commentNum;
    }

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getCommentNum() {
        return commentNum;
    }
}
