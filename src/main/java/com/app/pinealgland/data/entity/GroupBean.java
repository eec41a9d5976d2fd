package com.app.pinealgland.data.entity;

/**
 * 群信息（getGroupInfo 返回）。
 */
public class GroupBean {
}
