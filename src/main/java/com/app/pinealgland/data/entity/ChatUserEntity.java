/*
 * Holds the other chat user's profile. Three flags, isFocus, isMyBeBlack and isTextBeginConfirm,
 * have boolean getters that are true only for "1". isMyBeBlack also has a raw string getter, and
 * isMyBlack has only a raw one. Only isFocus and isMyBlack have setters, so the page can change
 * follow and block state in place. titleBg is an int and defaults to 0.
 */
package com.app.pinealgland.data.entity;

/**
 * 聊天对象的用户信息。标志位是服务器给的 "1" / "0"。
 */
public class ChatUserEntity {

    private String uid;
    private String username;
    private String originalName;
    private String type;
    private String isV;
    private String status;
    private String storeId;
    private String describe;
    private String serviceText;
    private String titleType;
    private String titleText;
    private int titleBg;
    private String isMyBlack;
    private String isMyBeBlack;
    private String isFocus;
    private String isTextBeginConfirm;

    public boolean getIsFocus() {
        return "1".equals(isFocus);
    }

    /**
     * The setter takes the server's string form, so setIsFocus("1") makes getIsFocus true and "0"
     * or null makes it false.
     */
    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public boolean isMyBeBlack() {
        return "1".equals(isMyBeBlack);
    }

    public boolean getIsTextBeginConfirm() {
        return "1".equals(isTextBeginConfirm);
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getType() {
        return type;
    }

    public String getIsV() {
        return isV;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getDescribe() {
        return describe;
    }

    public String getServiceText() {
        return serviceText;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleBg() {
        return titleBg;
    }

    public String getIsMyBlack() {
        return isMyBlack;
    }

    /**
     * Stored raw, so callers compare the result of getIsMyBlack with "1" themselves.
     */
    public void setIsMyBlack(String isMyBlack) {
        this.isMyBlack = isMyBlack;
    }

    public String getIsMyBeBlack() {
        return isMyBeBlack;
    }
}
