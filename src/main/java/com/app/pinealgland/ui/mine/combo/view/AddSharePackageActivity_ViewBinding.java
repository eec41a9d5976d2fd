/*
 * Wires AddSharePackageActivity to its layout. The constructor looks up six views into the
 * activity's fields and routes clicks on five views to onViewClicked, and unbind reverses both.
 * Each clicked view is also kept in a field of this class, because unbind needs it to remove the
 * listener after the activity's fields are cleared. tv_save is both a field and a click target,
 * while the four container rows are click targets only. onViewClicked then tells the clicks apart
 * by view id.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class AddSharePackageActivity_ViewBinding implements Unbinder {
  private AddSharePackageActivity target;

  private View viewPackageIntroduce;

  private View viewPackageSelect;

  private View viewSave;

  private View viewServiceCharge;

  private View viewPackageName;

  @UiThread
  public AddSharePackageActivity_ViewBinding(AddSharePackageActivity target) {
    // With no explicit root, lookups run over the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSharePackageActivity_ViewBinding(final AddSharePackageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, so a layout without
    // one of these views fails here rather than later.
    target.actionSendTv = Utils.findRequiredViewAsType(source, R.id.action_send_tv, "field 'actionSendTv'", TextView.class);
    target.tvPromptPackageName = Utils.findRequiredViewAsType(source, R.id.tv_prompt_package_name, "field 'tvPromptPackageName'", TextView.class);
    target.tvPromptPackageSelect = Utils.findRequiredViewAsType(source, R.id.tv_prompt_package_select, "field 'tvPromptPackageSelect'", TextView.class);
    target.tvPromptPackageIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_prompt_package_introduce, "field 'tvPromptPackageIntroduce'", TextView.class);
    target.tvPromptServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_prompt_service_charge, "field 'tvPromptServiceCharge'", TextView.class);
    // The view is found once as a plain View and then cast, so the same reference serves as both
    // the field and the click target.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a fast double tap on save is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Container rows are looked up only for their clicks; no field of the activity receives them.
    view = Utils.findRequiredView(source, R.id.package_introduce_ll, "method 'onViewClicked'");
    viewPackageIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.package_select_container_ll, "method 'onViewClicked'");
    viewPackageSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_charge_container_ll, "method 'onViewClicked'");
    viewServiceCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.package_name_ll, "method 'onViewClicked'");
    viewPackageName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSharePackageActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.actionSendTv = null;
    target.tvPromptPackageName = null;
    target.tvPromptPackageSelect = null;
    target.tvPromptPackageIntroduce = null;
    target.tvPromptServiceCharge = null;
    target.tvSave = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewPackageIntroduce.setOnClickListener(null);
    viewPackageIntroduce = null;
    viewPackageSelect.setOnClickListener(null);
    viewPackageSelect = null;
    viewServiceCharge.setOnClickListener(null);
    viewServiceCharge = null;
    viewPackageName.setOnClickListener(null);
    viewPackageName = null;
  }
}
