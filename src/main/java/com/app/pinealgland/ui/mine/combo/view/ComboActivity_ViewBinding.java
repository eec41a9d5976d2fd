/*
 * Binds the views of ComboActivity's layout to its fields and routes six clickable views to its
 * onClick. The constructor looks up each required view in the given root and stores the clickable
 * ones so that unbind can detach their listeners. unbind clears every field the constructor set.
 * Binding must happen before the activity reads any of these fields, and unbind may run only once.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.view.AutoListView;

public class ComboActivity_ViewBinding implements Unbinder {
  private ComboActivity target;

  private View ivRightView;
  private View tvNextView;
  private View leftView;
  private View lawView;
  private View addCustomView;
  private View textShareView;

  /**
   * Uses the activity's window decor view as the root, so the content view must already be set.
   */
  @UiThread
  public ComboActivity_ViewBinding(ComboActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComboActivity_ViewBinding(final ComboActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail when the id is missing from the layout; the quoted text names
    // the field or method in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, then passes the view to onClick,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbCall = Utils.findRequiredViewAsType(source, R.id.cb_call, "field 'cbCall'", CheckBox.class);
    target.cbText = Utils.findRequiredViewAsType(source, R.id.cb_text, "field 'cbText'", CheckBox.class);
    target.llSetText = Utils.findRequiredViewAsType(source, R.id.ll_set_text, "field 'llSetText'", LinearLayout.class);
    target.lvSetCall = Utils.findRequiredViewAsType(source, R.id.lv_set_call, "field 'lvSetCall'", AutoListView.class);
    target.llSetCall = Utils.findRequiredViewAsType(source, R.id.ll_set_call, "field 'llSetCall'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.llTiaokuan = Utils.findRequiredViewAsType(source, R.id.ll_tiaokuan, "field 'llTiaokuan'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.rvTextCombo = Utils.findRequiredViewAsType(source, R.id.rv_text_combo, "field 'rvTextCombo'", RecyclerView.class);
    target.lvSetText = Utils.findRequiredViewAsType(source, R.id.lv_set_text, "field 'lvSetText'", AutoListView.class);
    target.tvTaxTips = Utils.findRequiredViewAsType(source, R.id.tv_tax_tips, "field 'tvTaxTips'", TextView.class);
    // The four views from here on have no field in the activity. They are kept only so that unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_law, "method 'onClick'");
    lawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_custom, "method 'onClick'");
    addCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_share, "method 'onClick'");
    textShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * A second call throws, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComboActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the activity's llSetCall null check keeps its call box
    // listener from touching the views.
    target.tvTitle = null;
    target.ivRight = null;
    target.cbCall = null;
    target.cbText = null;
    target.llSetText = null;
    target.lvSetCall = null;
    target.llSetCall = null;
    target.tvNext = null;
    target.textView5 = null;
    target.llTiaokuan = null;
    target.tvTips = null;
    target.ivTop = null;
    target.rvTextCombo = null;
    target.lvSetText = null;
    target.tvTaxTips = null;

    // Listeners are removed so that the views no longer hold a reference back to the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    lawView.setOnClickListener(null);
    lawView = null;
    addCustomView.setOnClickListener(null);
    addCustomView = null;
    textShareView.setOnClickListener(null);
    textShareView = null;
  }
}
