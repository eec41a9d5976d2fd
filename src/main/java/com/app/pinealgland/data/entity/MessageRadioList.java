package com.app.pinealgland.data.entity;

/**
 * 电台列表（getRadioList 返回）。
 */
public class MessageRadioList {
}
