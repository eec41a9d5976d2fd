/*
 * Stand-in for the aipai "aplan" analytics SDK facade (its real class is only known by the
 * obfuscated name f), which cannot be had here. Analytics are not rebuilt: every call does nothing.
 */
package com.aipai.aplan;

import android.content.Context;

import java.util.Map;

public class f {
    private static final f instance = new f();

    private f() {
    }

    /** The singleton. */
    public static f a() {
        return instance;
    }

    /** Initialisation with the app key, channel and app version; does nothing. */
    public void a(Context context, String appKey, String channel, String version) {
    }

    /** Tracks an event with its parameters; does nothing. */
    public void a(String event, Map<String, String> params) {
    }

    /** Identifies the user with the user's properties; does nothing. */
    public void b(String uid, Map<String, Object> properties) {
    }
}
