/*
 * Butter Knife binder for ActivityDebitRecords: it resolves the toolbar, the pull-to-refresh list
 * and the empty-state image, layout and tip text from a source view into the activity's fields,
 * and clears them again on unbind. A missing id or mismatched view type fails the bind with an
 * exception naming the field.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class ActivityDebitRecords_ViewBinding implements Unbinder {
    private ActivityDebitRecords target;

    @UiThread
    public ActivityDebitRecords_ViewBinding(ActivityDebitRecords target) {
        // Searches from the decor view, so the activity's content must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDebitRecords_ViewBinding(ActivityDebitRecords target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecycler.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        target.emptyDataRl = Utils.findRequiredViewAsType(source, R.id.empty_data_rl, "field 'emptyDataRl'", RelativeLayout.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDebitRecords target = this.target;
        // Reading target into a local and nulling the member first means a repeated unbind throws
        // and does not clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.pullRecycler = null;
        target.emptyImg = null;
        target.emptyDataRl = null;
        target.tipsTv = null;
    }
}
