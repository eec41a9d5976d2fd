/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * The SDK's checked exception (thrown by WXSDKEngine.registerModule in the SDK).
 */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
