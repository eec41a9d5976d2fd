/*
 * count is an int, so a reply without it reads as 0 rather than null.
 */
package com.app.pinealgland.data.entity;

/**
 * 快速匹配可匹配的人数（getSearchCount 返回）。
 */
public class QuickMatchCountEntity {

    private int count;

    public int getCount() {
        return count;
    }
}
