/*
 * Binds EarningsDetailsActivity's ten view fields to its layout and hooks iv_left to the
 * activity's no-argument onClick. Lookups start from the window's decor view unless a root is
 * passed, and each one fails at bind time if its id is missing. unbind clears every field and the
 * iv_left listener, and may be called only once.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class EarningsDetailsActivity_ViewBinding implements Unbinder {
  private EarningsDetailsActivity target;

  private View ivLeftView;

  @UiThread
  public EarningsDetailsActivity_ViewBinding(EarningsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsDetailsActivity_ViewBinding(final EarningsDetailsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvRealEarnings = Utils.findRequiredViewAsType(source, R.id.tv_real_earnings, "field 'tvRealEarnings'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvSelfEarnings = Utils.findRequiredViewAsType(source, R.id.tv_self_earnings, "field 'tvSelfEarnings'", TextView.class);
    target.flSelfEarnings = Utils.findRequiredViewAsType(source, R.id.fl_self_earnings, "field 'flSelfEarnings'", FrameLayout.class);
    target.tvWorkEarnings = Utils.findRequiredViewAsType(source, R.id.tv_work_earnings, "field 'tvWorkEarnings'", TextView.class);
    target.flWorkEarnings = Utils.findRequiredViewAsType(source, R.id.fl_work_earnings, "field 'flWorkEarnings'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The activity's onClick takes no view, so the clicked view is dropped rather than passed
        // on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsDetailsActivity target = this.target;
    // After the first unbind target is null, so repeated calls throw rather than touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMonth = null;
    target.tvRealEarnings = null;
    target.tvAccount = null;
    target.tvApplyTime = null;
    target.tvArriveTime = null;
    target.tvSelfEarnings = null;
    target.flSelfEarnings = null;
    target.tvWorkEarnings = null;
    target.flWorkEarnings = null;

    // Detaching the listener drops the activity reference the back view would otherwise keep
    // through it.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
