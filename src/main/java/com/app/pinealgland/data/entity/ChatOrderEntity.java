/*
 * Holds one order of the chat. An order whose id is null or empty counts as empty, and
 * ChatOrderInfoEntity creates such empty instances by default. The flags isGift and isDuration are
 * on only when they equal "1", so an empty order is never a gift. Durations and tips stay raw
 * strings.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

/**
 * 一笔聊天订单。没有 id 的是空订单。
 */
public class ChatOrderEntity {

    private String id;
    private String serviceType;
    private String actualDuration;
    private String agoraDuration;
    private String inputTips;
    private String isGift;
    private String isDuration;

    public boolean isEmptyOrder() {
        return TextUtils.isEmpty(id);
    }

    public boolean isGift() {
        return "1".equals(isGift);
    }

    /**
     * 按时长计费的文字订单。
     */
    public boolean isTextDurationOrder() {
        return "1".equals(isDuration);
    }

    public String getId() {
        return id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getActualDuration() {
        return actualDuration;
    }

    public String getAgoraDuration() {
        return agoraDuration;
    }

    public String getInputTips() {
        return inputTips;
    }
}
