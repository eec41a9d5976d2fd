package com.base.pinealagland.util;

import android.content.Context;

/**
 * Holds the application context for the base module's utilities (SharePref, ToastUtils, PicUtils,
 * DensityUtils ...). The application calls {@link #init(Context)} once in its onCreate, before any
 * of them is used.
 */
public class UtilInitializer {

    private static final UtilInitializer INSTANCE = new UtilInitializer();

    private Context context;

    private UtilInitializer() {
    }

    public static UtilInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Only the application context is kept, so passing an activity does not leak it.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
