/*
 * Connects GeneralizeSettingsActivity's annotated fields to views in its layout by id. Five of
 * those views get click listeners that forward to the activity's onClick. Views that carry
 * listeners are also kept in this object's own fields so unbind can detach them. unbind nulls
 * every field on the activity and refuses to run twice.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class GeneralizeSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private GeneralizeSettingsActivity target;

  private View viewIvSubtract;

  private View viewTvPrice;

  private View viewIvPlus;

  private View viewBtnSave;

  private View viewTvTips;

  @UiThread
  public GeneralizeSettingsActivity_ViewBinding(GeneralizeSettingsActivity target) {
    // With no root given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralizeSettingsActivity_ViewBinding(final GeneralizeSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, so a layout mismatch fails here
    // rather than leaving the field null.
    target.tvUserAdd = Utils.findRequiredViewAsType(source, R.id.tv_user_add, "field 'tvUserAdd'", TextView.class);
    target.tvExposureAdd = Utils.findRequiredViewAsType(source, R.id.tv_exposure_add, "field 'tvExposureAdd'", TextView.class);
    // The description string names the field and the method, and it appears only in the error
    // message if lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'ivSubtract' and method 'onClick'");
    target.ivSubtract = Utils.castView(view, R.id.iv_subtract, "field 'ivSubtract'", ImageView.class);
    viewIvSubtract = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap on any of these views reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    viewTvPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    viewIvPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    viewTvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.cbBudget = Utils.findRequiredViewAsType(source, R.id.cb_switch_budget, "field 'cbBudget'", CheckBox.class);
    target.llBudgetMoney = Utils.findRequiredViewAsType(source, R.id.ll_budget_money, "field 'llBudgetMoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralizeSettingsActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so later calls hit the check above.
    this.target = null;

    target.tvUserAdd = null;
    target.tvExposureAdd = null;
    target.ivSubtract = null;
    target.tvPrice = null;
    target.ivPlus = null;
    target.btnSave = null;
    target.tvTips = null;
    target.etPrice = null;
    target.cbBudget = null;
    target.llBudgetMoney = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep the
    // activity reachable through this binding.
    viewIvSubtract.setOnClickListener(null);
    viewIvSubtract = null;
    viewTvPrice.setOnClickListener(null);
    viewTvPrice = null;
    viewIvPlus.setOnClickListener(null);
    viewIvPlus = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewTvTips.setOnClickListener(null);
    viewTvTips = null;
  }
}
