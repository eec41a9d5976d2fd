/*
 * Models one visitor row and stores the follow state in the string form it arrives in, converting
 * it both ways in isFocus and setIsFocus.
 */
package com.app.pinealgland.data.entity;

/**
 * 一个访客。isFocus 为 "1" 时自己已关注他。
 */
public class MessageMyVisitor {

    private String uid;
    private String username;
    private String time;
    private String isFocus;

    public boolean isFocus() {
        // Any value other than exactly "1", including null, reads as not followed.
        return "1".equals(isFocus);
    }

    public void setIsFocus(boolean isFocus) {
        // Writes "1" or "0", so a later isFocus call returns the boolean that was set.
        this.isFocus = isFocus ? "1" : "0";
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }
}
