/*
 * Wires EarningsActivity's seven annotated view fields and its five click sources to the layout,
 * and undoes the wiring in unbind. tv_year and tv_confirm are both fields and click sources, while
 * iv_back, iv_explain and tv_balance are click-only, so only this class keeps references to them.
 * Every listener forwards to the same onClick, which branches on the view id. The debounce here
 * sits underneath the activity's own three-second guard on the confirm button.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class EarningsActivity_ViewBinding implements Unbinder {
  private EarningsActivity target;

  private View tvYearView;

  private View tvConfirmView;

  private View ivBackView;

  private View ivExplainView;

  private View tvBalanceView;

  @UiThread
  public EarningsActivity_ViewBinding(EarningsActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsActivity_ViewBinding(final EarningsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent from the layout, naming
    // the field or method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gvMonth = Utils.findRequiredViewAsType(source, R.id.gv_month, "field 'gvMonth'", GridView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // Click-only views get just a holder field here, so unbind can later detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explain, "method 'onClick'");
    ivExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_balance, "method 'onClick'");
    tvBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsActivity target = this.target;
    // Guards against a second unbind; after this, target is null and every later call fails the
    // same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.gvMonth = null;
    target.rvContent = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.llRoot = null;
    target.tvEmpty = null;

    // Listeners are cleared because each anonymous listener captures the activity and would keep
    // it reachable through the view.
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivExplainView.setOnClickListener(null);
    ivExplainView = null;
    tvBalanceView.setOnClickListener(null);
    tvBalanceView = null;
  }
}
