/*
 * Holds one chat group's details as strings, filled either through setters or all at once by parse
 * from a JSON object. parse reads the price from the JSON key "money", which getPrice and setPrice
 * expose under a different name. The time field sits outside parse and only changes through
 * setTime.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class GroupEntity {

    private String groupNo;
    private String groupName;
    private String groupDescription;
    private String icon;
    private String memberStatus;
    /**
     * Exposed as price by getPrice and setPrice, while parse reads it from the key "money".
     */
    private String money;
    /**
     * Counts and flags such as this, count and isBlocking stay strings, so a caller that needs a
     * number or boolean must convert it.
     */
    private String surplusNumber;
    private String isBlocking;
    private String classTime;
    private String count;
    private String ownUsername;
    private String isBuild;
    private String ownUid;

    public String getOwnUid() {
        return ownUid;
    }

    public void setOwnUid(String ownUid) {
        this.ownUid = ownUid;
    }

    public String getIsBuild() {
        return isBuild;
    }

    public void setIsBuild(String isBuild) {
        this.isBuild = isBuild;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getIsBlocking() {
        return isBlocking;
    }

    public void setIsBlocking(String isBlocking) {
        this.isBlocking = isBlocking;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOwnUsername() {
        return ownUsername;
    }

    public void setOwnUsername(String ownUsername) {
        this.ownUsername = ownUsername;
    }

    public String getSurplusNumber() {
        return surplusNumber;
    }

    public void setSurplusNumber(String surplusNumber) {
        this.surplusNumber = surplusNumber;
    }

    /**
     * Stays 0 after parse, since parse never touches it; only setTime assigns it.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPrice() {
        return money;
    }

    public void setPrice(String money) {
        this.money = money;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * optString reads a missing key as the empty string, so every field takes the new object's
     * value. A null object throws.
     */
    public void parse(JSONObject object) {
        groupNo = object.optString("groupNo");
        groupName = object.optString("groupName");
        groupDescription = object.optString("groupDescription");
        icon = object.optString("icon");
        memberStatus = object.optString("memberStatus");
        money = object.optString("money");
        surplusNumber = object.optString("surplusNumber");
        isBlocking = object.optString("isBlocking");
        classTime = object.optString("classTime");
        count = object.optString("count");
        ownUsername = object.optString("ownUsername");
        isBuild = object.optString("isBuild");
        // time is not assigned here, so it keeps whatever value it had before parse was called.
        ownUid = object.optString("ownUid");
    }
}
