package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is in front, for code that runs outside any screen (services, IM
 * callbacks) and must show something. Registered by AppApplication.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    private WeakReference<Activity> top = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * The activity last resumed, or null when it has been destroyed since.
     */
    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (top.get() == activity) {
            top.clear();
        }
    }
}
