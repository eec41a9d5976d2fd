/*
 * Implements Serializable so the matched listener's two strings can be written as one object, for
 * example into a Bundle.
 */
package com.app.pinealgland.data.entity;

import java.io.Serializable;

/**
 * 快速匹配的结果：匹配到的倾听者，传给匹配结果页。
 */
public class QuickMatchEntity implements Serializable {

    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
