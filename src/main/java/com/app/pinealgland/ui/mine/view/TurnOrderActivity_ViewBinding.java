/*
 * Connects TurnOrderActivity's seven view fields to views found by id under a root view, and later
 * clears them. unbind() nulls both the activity reference and every field, and it can run only
 * once.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.widget.CircleProgressView;

public class TurnOrderActivity_ViewBinding implements Unbinder {
  private TurnOrderActivity target;

  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target) {
    // With no root view given, the activity's window decor view is searched, which contains the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or its view has a different
    // type, so the activity layout must contain all seven ids.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvMatchContent = Utils.findRequiredViewAsType(source, R.id.tv_match_content, "field 'tvMatchContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullRecycler.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pbTimer = Utils.findRequiredViewAsType(source, R.id.cpv_time, "field 'pbTimer'", CircleProgressView.class);
    target.tvMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_match_result, "field 'tvMatchResult'", TextView.class);
    target.tvTurnText = Utils.findRequiredViewAsType(source, R.id.tv_turn_text, "field 'tvTurnText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOrderActivity target = this.target;
    // Calling unbind() a second time throws here, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.tvMatchContent = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.pbTimer = null;
    target.tvMatchResult = null;
    target.tvTurnText = null;
  }
}
