/*
 * Binds the more-settings screen. The constructor assigns the title and share labels into the
 * activity's fields. It also attaches debounced click listeners to the back icon, the explain
 * text, the share row and the delete text, and all four call the activity's onClick, which
 * dispatches on view id. unbind nulls the two fields, detaches the four listeners and throws if
 * run twice.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class WorkRoomMoreSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null at unbind; that null is the guard against a second unbind.
     */
    private WorkRoomMoreSettingsActivity target;

    /**
     * These four views have no activity field, so these references are the only way unbind can
     * reach them to remove their listeners.
     */
    private View ivLeftView;
    private View tvScaleExplainView;
    private View llScaleView;
    private View tvDeleteView;

    @UiThread
    public WorkRoomMoreSettingsActivity_ViewBinding(WorkRoomMoreSettingsActivity target) {
        // Searches from the window's decor view, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkRoomMoreSettingsActivity_ViewBinding(final WorkRoomMoreSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tv_title is missing or not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
        // The quoted description appears only in the error thrown when iv_left is missing.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        // Debounced so that rapid repeat taps are suppressed before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scale_explain, "method 'onClick'");
        tvScaleExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scale, "method 'onClick'");
        llScaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkRoomMoreSettingsActivity target = this.target;
        // A second call fails here rather than reaching views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvScale = null;

        // Clearing the listener releases the anonymous class's hold on the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvScaleExplainView.setOnClickListener(null);
        tvScaleExplainView = null;
        llScaleView.setOnClickListener(null);
        llScaleView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
    }
}
