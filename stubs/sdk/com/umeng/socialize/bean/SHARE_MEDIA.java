/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which cannot be had here.
 * The share platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
