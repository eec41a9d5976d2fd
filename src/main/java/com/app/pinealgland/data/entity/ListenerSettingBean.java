/*
 * Holds a listener's settings as strings: topics, tags, prices, audit markers and service
 * switches. The boolean accessors convert between the stored strings and Java booleans, while the
 * price, rate and tag fields are returned raw for the caller to parse.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 倾听设置（我的资料里 "extends" 的 JSON）：话题、标签、各项服务开关和价格。开关是 "1" / "0"。
 */
public class ListenerSettingBean {

    private List<String> more;
    /**
     * Starts as an empty ArrayList, so getNewTopic returns a list rather than null unless
     * something assigns null. The more field has no such default and is null until set.
     */
    private List<TopicLabelBean> newTopic = new ArrayList<>();
    private String haveTopicAudit;
    private String haveMoreAudit;
    private String topic;
    private String tag;
    private String tagType;
    private String isChatOn;
    private String transOrderRemind;
    private String isJackaroo;
    private String failInfo;
    /**
     * taxRate and the prices stay strings; parsing them and handling empty or malformed values is
     * up to the caller.
     */
    private String taxRate;
    private String fifteenMinutesTextPrice;
    private String thirtyMinutesTextPrice;
    private String sixtyMinutesTextPrice;
    private String callPrice;
    private String videoPrice;
    private String searchScreen;
    private String isTextOn;
    private String isCallOn;
    private String isVideoOn;
    private String isTextNumberOn;
    private String fifteenMinutesTextOn;
    private String thirtyMinutesTextOn;
    private String sixtyMinutesTextOn;

    /**
     * 是否已在搜索中屏蔽自己。
     */
    public boolean getSearchScreen() {
        // Constant-first equals is null-safe: null, "0", "true" or " 1" all give false, and only
        // the exact string "1" gives true.
        return "1".equals(searchScreen);
    }

    public void setSearchScreen(boolean searchScreen) {
        // Writes back in the same string form, so setSearchScreen(true) followed by
        // getSearchScreen() returns true.
        this.searchScreen = searchScreen ? "1" : "0";
    }

    public void setIsTextOn(boolean isTextOn) {
        this.isTextOn = isTextOn ? "1" : "0";
    }

    public boolean getIsCallOn() {
        return "1".equals(isCallOn);
    }

    public void setIsCallOn(boolean isCallOn) {
        this.isCallOn = isCallOn ? "1" : "0";
    }

    public boolean getIsVideoOn() {
        return "1".equals(isVideoOn);
    }

    public void setIsVideoOn(boolean isVideoOn) {
        this.isVideoOn = isVideoOn ? "1" : "0";
    }

    public void setIsTextNumberOn(boolean isTextNumberOn) {
        this.isTextNumberOn = isTextNumberOn ? "1" : "0";
    }

    public boolean getFifteenMinutesTextOn() {
        return "1".equals(fifteenMinutesTextOn);
    }

    public boolean getThirtyMinutesTextOn() {
        return "1".equals(thirtyMinutesTextOn);
    }

    public boolean getSixtyMinutesTextOn() {
        return "1".equals(sixtyMinutesTextOn);
    }

    public List<String> getMore() {
        return more;
    }

    public List<TopicLabelBean> getNewTopic() {
        return newTopic;
    }

    public String getHaveTopicAudit() {
        return haveTopicAudit;
    }

    public String getHaveMoreAudit() {
        return haveMoreAudit;
    }

    public String getTopic() {
        return topic;
    }

    public String getTag() {
        return tag;
    }

    public String getTagType() {
        return tagType;
    }

    /**
     * Returned raw, unlike the switches converted above, so callers compare the string themselves.
     */
    public String getIsChatOn() {
        return isChatOn;
    }

    public String getTransOrderRemind() {
        return transOrderRemind;
    }

    public String getIsJackaroo() {
        return isJackaroo;
    }

    public void setFailInfo(String failInfo) {
        this.failInfo = failInfo;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getFifteenMinutesTextPrice() {
        return fifteenMinutesTextPrice;
    }

    public String getThirtyMinutesTextPrice() {
        return thirtyMinutesTextPrice;
    }

    public String getSixtyMinutesTextPrice() {
        return sixtyMinutesTextPrice;
    }

    public String getCallPrice() {
        return callPrice;
    }

    public String getVideoPrice() {
        return videoPrice;
    }
}
