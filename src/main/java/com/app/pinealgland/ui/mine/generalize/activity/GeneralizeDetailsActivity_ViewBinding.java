/*
 * Binds GeneralizeDetailsActivity's four view fields by id and attaches a debounced click listener
 * on iv_left that calls the activity's onClick. unbind clears the fields and removes that
 * listener, and throws IllegalStateException if called a second time.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class GeneralizeDetailsActivity_ViewBinding implements Unbinder {
  private GeneralizeDetailsActivity target;

  /**
   * Kept so unbind can remove the listener set in the constructor.
   */
  private View ivLeftView;

  @UiThread
  public GeneralizeDetailsActivity_ViewBinding(GeneralizeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralizeDetailsActivity_ViewBinding(final GeneralizeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullRecycler.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // Looked up as a plain View because only its click is used; the description names the bound
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralizeDetailsActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.tvEmpty = null;

    // Removing the listener drops the reference from the view back to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
