/*
 * Binds the workroom manager screen's views into its activity using ButterKnife helpers. The
 * constructor finds the title text, pull recycler, back icon and right-hand text under a root view
 * and assigns them to the activity's fields. Clicks on the back icon and the right text both go to
 * the activity's onClick through debounced listeners. unbind later clears those fields and
 * detaches the listeners, and it may run only once.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class WorkRoomMangerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs, so a null here is how unbind detects a second call.
     */
    private WorkRoomMangerActivity target;

    /**
     * Kept apart from target.ivBack so unbind can still detach the listener after it has nulled
     * the activity's field.
     */
    private View ivBackView;
    private View tvRightView;

    @UiThread
    public WorkRoomMangerActivity_ViewBinding(WorkRoomMangerActivity target) {
        // Uses the whole window's decor view as the search root, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkRoomMangerActivity_ViewBinding(final WorkRoomMangerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text only labels that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullRecycler.class);
        // One lookup serves both the ivBack field and its click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener suppresses rapid repeat clicks before handing the view to
        // onClick, which tells the two bound views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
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
        WorkRoomMangerActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.recyclerView = null;
        target.ivBack = null;
        target.tvRight = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
