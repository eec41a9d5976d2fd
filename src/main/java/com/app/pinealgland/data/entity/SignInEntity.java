/*
 * Keeps id and isOpen as raw strings; no boolean conversion happens here.
 */
package com.app.pinealgland.data.entity;

/**
 * 签到红包的状态：isOpen 为 "1" 时可以领取，id 是红包 id。
 */
public class SignInEntity {

    private String id;
    private String isOpen;

    public String getId() {
        return id;
    }

    public String getIsOpen() {
        return isOpen;
    }
}
