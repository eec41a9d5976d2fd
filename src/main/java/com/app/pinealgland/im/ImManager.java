/*
 * Keeps a final reference to the Activity it was built with.
 */
package com.app.pinealgland.im;

import android.app.Activity;

/**
 * 登录界面持有的 IM 帮助对象，绑定在发起登录的界面上。
 */
public class ImManager {

    private final Activity activity;

    public ImManager(Activity activity) {
        this.activity = activity;
    }
}
