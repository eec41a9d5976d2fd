/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * Base of the native modules page scripts call; holds the instance the module serves and is
 * handed activity results.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /**
     * Handed the results of the activities the module started; nothing to do by default.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
