/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which cannot be had here.
 * Collects what is to be shared; there is no share platform here, so open() shows no share board
 * and reports "share is not available" to the listener's onError (with no platform chosen).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void open() {
        if (callback != null) {
            callback.onError(null, new UnsupportedOperationException("share is not available"));
        }
    }
}
