/*
 * Built field by field through setters and sent whole as a Serializable, so every field set before
 * sending arrives with it. All fifteen string fields have setters, while only title, hdlUrl and
 * aipaiUrl have getters here.
 */
package com.app.pinealgland.entity;

import java.io.Serializable;

/**
 * 一节公开课，传给 PublicClassFragment 显示。
 */
public class PublicClassEntity implements Serializable {

    /**
     * Every field is a string, including price, the times and the durations, so any numeric use
     * needs parsing by the reader. A field whose setter was never called stays null.
     */
    private String id;
    private String uid;
    private String username;
    private String title;
    private String status;
    private String price;
    private String groupId;
    private String foreCapture;
    private String pic;
    private String hdlUrl;
    private String description;
    private String startTime;
    private String aipaiUrl;
    private String recordedTime;
    private String foreDuration;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setForeCapture(String foreCapture) {
        this.foreCapture = foreCapture;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setHdlUrl(String hdlUrl) {
        this.hdlUrl = hdlUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setAipaiUrl(String aipaiUrl) {
        this.aipaiUrl = aipaiUrl;
    }

    public void setRecordedTime(String recordedTime) {
        this.recordedTime = recordedTime;
    }

    public void setForeDuration(String foreDuration) {
        this.foreDuration = foreDuration;
    }

    /**
     * The two URL getters are the only way to read the stream addresses here; a null result means
     * the matching setter was never called.
     */
    public String getTitle() {
        return title;
    }

    public String getHdlUrl() {
        return hdlUrl;
    }

    public String getAipaiUrl() {
        return aipaiUrl;
    }
}
