/*
 * Read-only view of an account's login methods: the uid, the bound mobile, a password flag and the
 * bound third-party accounts, each given as a type and a nickname.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐号的登录方式（fetchAccountBindInfo 返回）：绑定的手机号、是否设置了密码（"1"/"0"）和绑定的第三方账号。
 */
public class MessageAccountBindInfo {

    private String uid;
    private String mobile;
    private String hasPassword;
    /**
     * Starts as an empty list, so getBinds() returns non-null unless parsing assigns something
     * else.
     */
    private List<Bind> binds = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * True only for exactly "1"; "0", null or any other text give false.
     */
    public boolean hasPassword() {
        return "1".equals(hasPassword);
    }

    public List<Bind> getBinds() {
        return binds;
    }

    /**
     * 一个绑定的第三方账号：类型（如 "wechat"）和昵称。
     */
    public static class Bind {
        private String type;
        private String nickName;

        public String getType() {
            return type;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
