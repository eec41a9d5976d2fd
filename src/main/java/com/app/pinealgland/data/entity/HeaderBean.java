/*
 * Wraps a single section title fixed at construction; with no setter, it cannot change afterwards.
 */
package com.app.pinealgland.data.entity;

/**
 * 套餐列表里的分组标题。
 */
public class HeaderBean {

    private String title;

    public HeaderBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
