/*
 * Binds the money, refund-order and list views of ApplyListenerProgressActivity to its fields and
 * hooks the back button to its onClick. The back button is not stored on the activity, so the
 * binding keeps its own reference to it and removes the listener on unbind. unbind may run only
 * once.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.view.MyListView;

public class ApplyListenerProgressActivity_ViewBinding implements Unbinder {
  private ApplyListenerProgressActivity target;

  private View viewBtnBack;

  @UiThread
  public ApplyListenerProgressActivity_ViewBinding(ApplyListenerProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListenerProgressActivity_ViewBinding(final ApplyListenerProgressActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRefundOrder = Utils.findRequiredViewAsType(source, R.id.tv_refund_order, "field 'tvRefundOrder'", TextView.class);
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", MyListView.class);
    View view;
    // The back button is looked up only for its click, so the error message names just the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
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
    ApplyListenerProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvRefundOrder = null;
    target.pullRecycler = null;

    // viewBtnBack was set in the constructor, which throws before returning if the button is
    // missing, so it is non-null on a first unbind.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
