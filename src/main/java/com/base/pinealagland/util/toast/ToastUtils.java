/*
 * Shows short or long toasts of text, or of a custom view, from any thread: every text entry point
 * funnels into show(context, text, longDuration), and both it and showCustom hand their work to
 * runOnMain.
 */
package com.base.pinealagland.util.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.base.pinealagland.util.UtilInitializer;

/**
 * Toast 工具。Every method may be called from any thread: off the main thread the toast is posted
 * to it. Empty text shows nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so runnables posted from worker threads run on the main thread,
     * where toasts are created.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        show(UtilInitializer.getInstance().getContext(), text, false);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, false);
    }

    /**
     * The empty check runs on the caller's thread before anything is posted, so null or "" text
     * costs no main-thread work.
     */
    public static void show(final Context context, final CharSequence text, final boolean longDuration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The toast is built on the application context, so the Activity passed to showIn
                // is only used to reach it; context itself must not be null.
                Toast.makeText(context.getApplicationContext(), text,
                        longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, false);
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        show(context, text, longDuration);
    }

    public static void showIn(Activity activity, CharSequence text) {
        show(activity, text, false);
    }

    /**
     * Shows the view as a centred toast of the long duration.
     */
    public static void showCustom(final Context context, final View view) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context.getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown before the method returns; elsewhere it is queued
        // and shown later, and the captured context, text or view is read only then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
