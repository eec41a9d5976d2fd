/*
 * Event carrying one boolean, fixed at construction and read through isShow.
 */
package com.app.pinealgland.event;

/**
 * 显示（true）或收起单聊页的用户信息栏。
 */
public class UserInfoSlideEvent {

    private boolean show;

    public UserInfoSlideEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
