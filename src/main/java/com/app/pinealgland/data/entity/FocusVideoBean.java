/*
 * Holds one live-class preview item of the follow feed as sixteen string fields with read-only
 * getters. Nothing in the class assigns or converts them, so status, price and the time values
 * reach callers exactly as received.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;

/**
 * 关注动态的公开课预告，dataType 2。
 */
public class FocusVideoBean extends FocusContent {

    private String id;
    private String uid;
    private String username;
    private String title;
    /**
     * Status is kept as a string, so any numeric check needs parsing first.
     */
    private String status;
    private String price;
    private String groupId;
    private String foreCapture;
    private String foreshowPicUrl;
    private String pic;
    private String hdlUrl;
    private String description;
    /**
     * No time format is fixed here; parsing startTime, recordedTime and foreDuration, and handling
     * empty or null values, is left to the caller.
     */
    private String startTime;
    private String aipaiUrl;
    private String recordedTime;
    private String foreDuration;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getForeCapture() {
        return foreCapture;
    }

    public String getForeshowPicUrl() {
        return foreshowPicUrl;
    }

    public String getPic() {
        return pic;
    }

    public String getHdlUrl() {
        return hdlUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAipaiUrl() {
        return aipaiUrl;
    }

    public String getRecordedTime() {
        return recordedTime;
    }

    public String getForeDuration() {
        return foreDuration;
    }
}
