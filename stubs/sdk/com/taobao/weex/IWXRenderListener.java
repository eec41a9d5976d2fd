/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * Listener of a page instance's rendering; WXSDKInstance keeps the one registered.
 */
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
