/*
 * Connects BalanceProgressActivity's annotated fields and click handler to views in its layout,
 * and tears those links down again. The single-argument constructor uses the window's decor view
 * as the search root. The two-argument one looks up each required view, assigns it to the activity
 * field, and installs a debounced listener on tv_right and iv_left that forwards to onClick.
 * unbind reverses this, nulling the fields and listeners so the activity and its views can be
 * released.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class BalanceProgressActivity_ViewBinding implements Unbinder {
  private BalanceProgressActivity target;

  private View tvRightView;

  private View ivLeftView;

  @UiThread
  public BalanceProgressActivity_ViewBinding(BalanceProgressActivity target) {
    // The decor view only contains the layout after setContentView has run; otherwise the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceProgressActivity_ViewBinding(final BalanceProgressActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // tv_right is both a field and a click source, so it is found once, cast, and also kept in
    // tvRightView for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops clicks that arrive before its shared enable flag is reset on
    // the next main-loop post, so a double tap on any bound view fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    // iv_left has no field in the activity; only this view reference is kept, so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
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
    BalanceProgressActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvMonth = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.ivHead = null;
    target.ivLevel = null;
    target.lvContent = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
