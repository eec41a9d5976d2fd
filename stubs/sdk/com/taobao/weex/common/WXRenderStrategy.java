/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * How a page is rendered: all at once or as it arrives.
 */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
