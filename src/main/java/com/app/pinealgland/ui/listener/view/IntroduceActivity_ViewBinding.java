/*
 * Connects the views of an IntroduceActivity layout to the activity's fields and later clears
 * them. Construction looks up each view by ID under a root view and assigns it. Unbind nulls the
 * same fields once, so the activity stops holding views after teardown.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's window can
    // be found by ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view is of another type; the quoted field name appears in
    // that error message.
    target.naviFinishTv = Utils.findRequiredViewAsType(source, R.id.navi_finish_tv, "field 'naviFinishTv'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.actionSendTv = Utils.findRequiredViewAsType(source, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.introduceEdit = Utils.findRequiredViewAsType(source, R.id.introduce_edit, "field 'introduceEdit'", EditText.class);
    target.textCountTv = Utils.findRequiredViewAsType(source, R.id.text_count_tv, "field 'textCountTv'", TextView.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.caption_tv, "field 'captionTv'", TextView.class);
    target.bottomContainerRl = Utils.findRequiredViewAsType(source, R.id.bottom_container_rl, "field 'bottomContainerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviFinishTv = null;
    target.toolbarTitle = null;
    target.actionSendTv = null;
    target.toolbar = null;
    target.introduceEdit = null;
    target.textCountTv = null;
    target.captionTv = null;
    target.bottomContainerRl = null;
  }
}
