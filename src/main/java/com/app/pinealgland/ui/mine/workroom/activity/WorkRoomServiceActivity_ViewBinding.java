/*
 * Binds the workroom service screen. The constructor assigns the title text into the activity and
 * attaches debounced click listeners to the apply text, the create text and the back icon. All
 * three call onViewClicked, which dispatches on view id. unbind nulls the title field, detaches
 * the three listeners and throws on a second call.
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

public class WorkRoomServiceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private WorkRoomServiceActivity target;

    /**
     * The three clickable views have no activity fields, so the binding keeps them here so unbind
     * can detach their listeners.
     */
    private View tvApplyWorkRoomView;
    private View tvNewWorkRoomView;
    private View ivBackView;

    @UiThread
    public WorkRoomServiceActivity_ViewBinding(WorkRoomServiceActivity target) {
        // The window's decor view is the lookup root, so it must run after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkRoomServiceActivity_ViewBinding(final WorkRoomServiceActivity target, View source) {
        this.target = target;

        View view;
        // Throws if title_tv is absent or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        // The description string only labels the error thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_apply_work_room, "method 'onViewClicked'");
        tvApplyWorkRoomView = view;
        // Debounced so that quick repeat taps are suppressed before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_work_room, "method 'onViewClicked'");
        tvNewWorkRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkRoomServiceActivity target = this.target;
        // A second unbind throws here instead of working on views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // Detaching the listeners removes their references to the activity.
        tvApplyWorkRoomView.setOnClickListener(null);
        tvApplyWorkRoomView = null;
        tvNewWorkRoomView.setOnClickListener(null);
        tvNewWorkRoomView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
