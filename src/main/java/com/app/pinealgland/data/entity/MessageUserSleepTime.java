package com.app.pinealgland.data.entity;

/**
 * 用户的休息时段（getUserSleepTime 返回）。
 */
public class MessageUserSleepTime {
}
