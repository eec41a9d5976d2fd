/*
 * One blocked user's uid and username, exposed only through getters; nothing in the class sets
 * them.
 */
package com.app.pinealgland.data.entity;

/**
 * 黑名单里的一个用户。
 */
public class BlackEntity {

    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
