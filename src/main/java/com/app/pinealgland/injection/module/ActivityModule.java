/*
 * Hands one Activity, fixed at construction, to the dependency graph both as Activity and as
 * unqualified Context, so code asking for either receives that same screen.
 */
package com.app.pinealgland.injection.module;

import android.app.Activity;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the screen that an ActivityComponent serves.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    @Provides
    Context providesContext() {
        return mActivity;
    }
}
