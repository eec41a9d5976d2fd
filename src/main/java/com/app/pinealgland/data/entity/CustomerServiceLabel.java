/*
 * One label with an id and a display name, both read-only strings.
 */
package com.app.pinealgland.data.entity;

/**
 * 客服评价的一个标签（getCustomerServiceLabel 返回）。
 */
public class CustomerServiceLabel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
