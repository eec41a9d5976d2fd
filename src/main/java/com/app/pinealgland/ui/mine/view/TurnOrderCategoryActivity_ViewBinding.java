/*
 * Binds three RecyclerViews of TurnOrderCategoryActivity to rv_topic, rv_sex and rv_age. It routes
 * clicks on tv_turn_order to the activity's onClick through ButterKnife's
 * DebouncingOnClickListener. The one-argument constructor binds against the window's decor view.
 * unbind nulls the fields and removes the click listener; a second call throws
 * IllegalStateException.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class TurnOrderCategoryActivity_ViewBinding implements Unbinder {
    private TurnOrderCategoryActivity target;

    /**
     * Holds the clickable view so unbind can remove its listener.
     */
    private View view2131755310;

    @UiThread
    public TurnOrderCategoryActivity_ViewBinding(TurnOrderCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TurnOrderCategoryActivity_ViewBinding(final TurnOrderCategoryActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type. The quoted text names the
        // field in that error.
        target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
        target.rvSex = Utils.findRequiredViewAsType(source, R.id.rv_sex, "field 'rvSex'", RecyclerView.class);
        target.rvAge = Utils.findRequiredViewAsType(source, R.id.rv_age, "field 'rvAge'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_turn_order, "method 'onClick'");
        view2131755310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TurnOrderCategoryActivity target = this.target;
        // Clearing target to null marks the binding as used, so it can only be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTopic = null;
        target.rvSex = null;
        target.rvAge = null;

        view2131755310.setOnClickListener(null);
        view2131755310 = null;
    }
}
