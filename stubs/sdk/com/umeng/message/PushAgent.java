/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had here.
 * There is no push channel here: the alias calls report failure ("push is not available") to their
 * callback.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final String NOT_AVAILABLE = "push is not available";
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, NOT_AVAILABLE);
        }
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, NOT_AVAILABLE);
        }
    }
}
