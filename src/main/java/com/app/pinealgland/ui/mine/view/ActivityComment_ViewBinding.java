/*
 * Butter Knife binder for ActivityComment: the constructor looks up each bound id under a source
 * view and writes the result into the activity's package-private fields, and unbind sets those
 * fields back to null. Lookups go through findRequiredViewAsType, so a missing id or wrong view
 * type fails the bind with an exception naming the field, not a later null dereference.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class ActivityComment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks this binder as spent.
     */
    private ActivityComment target;

    @UiThread
    public ActivityComment_ViewBinding(ActivityComment target) {
        // Uses the window's decor view as the search root, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityComment_ViewBinding(ActivityComment target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        // Bound as TextView, which matches the field type, so the activity can use only TextView
        // methods on it.
        target.sendEt = Utils.findRequiredViewAsType(source, R.id.send_et, "field 'sendEt'", TextView.class);
        target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
        target.containerInputLl = Utils.findRequiredViewAsType(source, R.id.container_input_ll, "field 'containerInputLl'", LinearLayout.class);
        target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecycler.class);
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityComment target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.avatarIv = null;
        target.sendEt = null;
        target.sendBtn = null;
        target.containerInputLl = null;
        target.pullRecycler = null;
        target.viewStub = null;
    }
}
