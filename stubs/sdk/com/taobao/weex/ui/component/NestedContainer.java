/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * The container of a nested page instance. Nothing renders here, so none is ever made.
 */
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
