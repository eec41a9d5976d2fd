/*
 * Binds the six views of SystemMessageActivity. The constructor looks up each id in the given
 * root, or by default in the window's decor view, casts it and assigns it to the matching activity
 * field. unbind clears them. findRequiredViewAsType throws when an id is missing or has the wrong
 * type, so activity_system_message must contain all six ids.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class SystemMessageActivity_ViewBinding implements Unbinder {
    private SystemMessageActivity target;

    @UiThread
    public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
        this.target = target;

        target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecycler.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.flRefund = Utils.findRequiredViewAsType(source, R.id.fl_refund, "field 'flRefund'", FrameLayout.class);
        target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMessageActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRecycler = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.flRefund = null;
        target.ivRedDot = null;
        target.tvEmpty = null;
    }
}
