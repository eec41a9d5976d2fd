/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * A callback from a page script, handed to a module method; invoke answers the script.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
