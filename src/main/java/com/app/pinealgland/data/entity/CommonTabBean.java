/*
 * One entry in the test list: picture, title, description, count and link, all strings without
 * setters. count stays text and must be parsed before any arithmetic.
 */
package com.app.pinealgland.data.entity;

/**
 * 心理测试列表里的一项，由 TabBeanParser 解析。
 */
public class CommonTabBean {

    private String picUrl;
    private String title;
    private String description;
    private String count;
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }
}
