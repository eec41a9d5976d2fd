/*
 * Binds PromotionHistoryActivity's toolbar title, toolbar, title text and PullRecycler by id, and
 * nulls those four fields on unbind. A second unbind throws because target is cleared first.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class PromotionHistoryActivity_ViewBinding implements Unbinder {
  private PromotionHistoryActivity target;

  @UiThread
  public PromotionHistoryActivity_ViewBinding(PromotionHistoryActivity target) {
    // Uses the window's decor view as the root, so the lookups work only after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionHistoryActivity_ViewBinding(PromotionHistoryActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecycler.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.titleTv = null;
    target.pullRecycler = null;
  }
}
