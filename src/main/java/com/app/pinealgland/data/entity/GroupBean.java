/*
 * Holds group details with read-only getters; all fields are strings except memberNum.
 */
package com.app.pinealgland.data.entity;

/**
 * 群信息（getGroupInfo 返回）：群号、名称、简介、群主、成员数和公告。
 */
public class GroupBean {
    private String groupNo;
    private String name;
    private String description;
    private String ownUid;
    /**
     * A primitive int, so an absent count reads as 0 rather than null.
     */
    private int memberNum;
    private String announcement;

    public String getGroupNo() {
        return groupNo;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOwnUid() {
        return ownUid;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
