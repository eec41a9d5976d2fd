/*
 * Binds the views of RefundReasonActivity. The constructor looks up five view ids in the given
 * root, or by default in the window's decor view, and assigns them to the activity's fields.
 * unbind nulls those fields again. findRequiredViewAsType throws if an id is missing or has the
 * wrong type, so the layout must contain every listed id.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class RefundReasonActivity_ViewBinding implements Unbinder {
    private RefundReasonActivity target;

    @UiThread
    public RefundReasonActivity_ViewBinding(RefundReasonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundReasonActivity_ViewBinding(RefundReasonActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
        target.contentLimitTv = Utils.findRequiredViewAsType(source, R.id.content_limit_tv, "field 'contentLimitTv'", TextView.class);
        target.activityRefundReason = Utils.findRequiredViewAsType(source, R.id.activity_refund_reason, "field 'activityRefundReason'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundReasonActivity target = this.target;
        // A second unbind call finds target already cleared and throws, because unbind may run
        // only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.contentEt = null;
        target.contentLimitTv = null;
        target.activityRefundReason = null;
    }
}
