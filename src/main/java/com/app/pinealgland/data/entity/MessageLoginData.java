/*
 * Read-only holder of the token string returned by an account login.
 */
package com.app.pinealgland.data.entity;

/**
 * 帐号登录返回的数据，stoken 是新的登录 token。
 */
public class MessageLoginData {

    private String stoken;

    public String getStoken() {
        return stoken;
    }
}
