/*
 * Keeps at most one progress dialog app-wide in the static dialog field. Every public entry point
 * ends in the three-argument setLoading. That method first moves to the main thread, then either
 * dismisses the dialog or shows it on the Activity found for the context. Showing again on the
 * same visible owner only swaps the message. Showing on a different owner dismisses the old dialog
 * first and builds a new one.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.pinealgland.ActivityTracker;

/**
 * 全局唯一的加载对话框。show 为 true 时在 context 所属的 Activity 上显示（context 不是 Activity 时，
 * 例如 Service，用当前最上层的 Activity），为 false 时关闭。可在任何线程调用：不在主线程时转到主线程去做。
 */
public class LoadingUtil {

    private static final String DEFAULT_TEXT = "加载中...";

    /**
     * Bound to the main looper so calls from any thread can be replayed where views may be
     * touched.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Only read or written inside setLoading and dismiss, which both run on the main thread.
     */
    private static ProgressDialog dialog;

    public static void setLoading(boolean show, Context context) {
        setLoading(show, context, null);
    }

    public static synchronized void setLoading(final boolean show, final Context context, final String text) {
        // Off the main thread the call is reposted with the same arguments and returns at once, so
        // dialog state changes only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    setLoading(show, context, text);
                }
            });
            return;
        }
        if (!show) {
            dismiss();
            return;
        }
        Activity activity = findActivity(context);
        // Without a live Activity there is no window to attach to, so the request is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = TextUtils.isEmpty(text) ? DEFAULT_TEXT : text;
        // Reuses the visible dialog on the same Activity; for example, a second call with new text
        // only replaces the message instead of stacking a second window.
        if (dialog != null && dialog.getOwnerActivity() == activity && dialog.isShowing()) {
            dialog.setMessage(message);
            return;
        }
        // Clears any dialog left on another Activity before creating the new one, so the field
        // never refers to two windows.
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void showLoading(boolean show, Context context) {
        setLoading(show, context, null);
    }

    public static void show(boolean show, Context context) {
        setLoading(show, context, null);
    }

    public static void showLoadingWithText(boolean show, Context context, String text) {
        setLoading(show, context, text);
    }

    private static void dismiss() {
        if (dialog == null) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        // Calls dismiss only while the owner Activity is alive. The reference is dropped either
        // way, so the next show starts fresh.
        if (dialog.isShowing() && owner != null && !owner.isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper around an Activity, until an
     * Activity appears. When none does, it falls back to the tracker's top Activity, which may be
     * null.
     */
    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ActivityTracker.getInstance().getTopActivity();
    }
}
