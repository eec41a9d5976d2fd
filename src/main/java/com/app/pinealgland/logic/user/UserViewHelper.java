/*
 * Keeps one process-wide volatile flag, settable from any thread through setNeedRefresh.
 */
package com.app.pinealgland.logic.user;

/**
 * 用户信息变化（登录、身份变化）后，标记显示用户信息的界面需要刷新。
 */
public class UserViewHelper {

    private static volatile boolean needRefresh;

    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }
}
