/*
 * Holds the rest schedule as four raw strings. For example, a restWeek of "1_1_1_1_1_0_0" split on
 * "_" gives seven flags, which here means rest on weekdays only.
 */
package com.app.pinealgland.data.entity;

/**
 * 用户的休息时段（getUserSleepTime 返回）：restOn 为 "1" 时开启，开始、结束时间为 HHmm，
 * restWeek 为周一到周日七个 1/0，用 "_" 连接。
 */
public class MessageUserSleepTime {
    private String restOn;
    private String restStartTime;
    private String restEndTime;
    private String restWeek;

    public String getRestOn() {
        return restOn;
    }

    public String getRestStartTime() {
        return restStartTime;
    }

    public String getRestEndTime() {
        return restEndTime;
    }

    public String getRestWeek() {
        return restWeek;
    }
}
