/*
 * Binds GeneralizeActivity's view fields to layout views by id and clears them again. The
 * one-argument constructor searches under the activity window's decor view. findRequiredViewAsType
 * fails with a message naming the field when an id is missing or has another view type. Click
 * handling is not bound here; the activity registers its own listeners.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class GeneralizeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private GeneralizeActivity target;

  @UiThread
  public GeneralizeActivity_ViewBinding(GeneralizeActivity target) {
    // The decor view is the window's root, so every id in the layout passed to setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralizeActivity_ViewBinding(GeneralizeActivity target, View source) {
    this.target = target;

    // Every id listed below must exist in the layout, or binding fails before the activity uses
    // any field.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyPrompt = Utils.findRequiredViewAsType(source, R.id.tv_money_prompt, "field 'tvMoneyPrompt'", TextView.class);
    target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    target.tvTopUpPrompt = Utils.findRequiredViewAsType(source, R.id.tv_top_up_prompt, "field 'tvTopUpPrompt'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.flGeneralizeSetting = Utils.findRequiredViewAsType(source, R.id.fl_generalize_setting, "field 'flGeneralizeSetting'", FrameLayout.class);
    target.tvGeneralizeRecord = Utils.findRequiredViewAsType(source, R.id.tv_generalize_record, "field 'tvGeneralizeRecord'", TextView.class);
    target.tvGeneralize = Utils.findRequiredViewAsType(source, R.id.tv_generalize, "field 'tvGeneralize'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvServiceLevel = Utils.findRequiredViewAsType(source, R.id.tv_service_level, "field 'tvServiceLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralizeActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the bindings count as cleared from
    // this point.
    this.target = null;

    // Nulling each view field means the activity no longer holds any of the views.
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvMoney = null;
    target.tvMoneyPrompt = null;
    target.tvTopUp = null;
    target.tvTopUpPrompt = null;
    target.tvPrice = null;
    target.flGeneralizeSetting = null;
    target.tvGeneralizeRecord = null;
    target.tvGeneralize = null;
    target.tvPrompt = null;
    target.tvServiceLevel = null;
  }
}
