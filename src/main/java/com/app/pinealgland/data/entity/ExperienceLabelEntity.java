/*
 * Mirrors the whole reply: an int code, a message and a list of ExperienceBean items. data is null
 * when the reply carries none.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 可选的经历标签（getExperienceLabelList 返回的整个回复）。
 */
public class ExperienceLabelEntity {
    private int code;
    private String msg;
    private List<ExperienceBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ExperienceBean> getData() {
        return data;
    }
}
