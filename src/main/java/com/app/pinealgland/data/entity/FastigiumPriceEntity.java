/*
 * Holds peak-time prices and on/off switches for call, text, per-count text and video.
 * @SerializedName maps the server's is_… keys onto the shorter field names, so those fields can be
 * renamed freely. The unannotated fields must keep names equal to their JSON keys. Each switch is
 * on only when its value is "1", so a missing key reads as off.
 */
package com.app.pinealgland.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 高峰时段的价格（getFastigiumPrice 返回），与 setFastigiumPrice 发送的字段相同。
 */
public class FastigiumPriceEntity {
    private String fastCallPrice;
    private String fastCallFrom;
    private String fastTextPrice;
    private String fastTextNumberPrice;
    private String fastVideoPrice;
    private String fastVideoFrom;
    @SerializedName("is_fastCall_on")
    private String fastCallOn;
    @SerializedName("is_fastText_on")
    private String fastTextOn;
    @SerializedName("is_fastTextNumber_on")
    private String fastTextNumberOn;
    @SerializedName("is_fastVideo_on")
    private String fastVideoOn;

    public String getFastCallPrice() {
        return fastCallPrice;
    }

    public String getFastCallFrom() {
        return fastCallFrom;
    }

    public String getFastTextPrice() {
        return fastTextPrice;
    }

    public String getFastTextNumberPrice() {
        return fastTextNumberPrice;
    }

    public String getFastVideoPrice() {
        return fastVideoPrice;
    }

    public String getFastVideoFrom() {
        return fastVideoFrom;
    }

    public boolean isFastCallOn() {
        return "1".equals(fastCallOn);
    }

    public boolean isFastTextOn() {
        return "1".equals(fastTextOn);
    }

    public boolean isFastTextNumberOn() {
        return "1".equals(fastTextNumberOn);
    }

    public boolean isFastVideoOn() {
        return "1".equals(fastVideoOn);
    }
}
