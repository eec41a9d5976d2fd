/*
 * Fills the three TextView fields of a QuickMatchItemViewBinder.ViewHolder from its item view and
 * nulls them on unbind. Every lookup is required, so an item layout missing any of these ids fails
 * at construction.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class QuickMatchItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private QuickMatchItemViewBinder.ViewHolder target;

  @UiThread
  public QuickMatchItemViewBinder$ViewHolder_ViewBinding(QuickMatchItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_quick_match, "field 'tvTitle'", TextView.class);
    target.tvPsyTest = Utils.findRequiredViewAsType(source, R.id.tv_psy_test, "field 'tvPsyTest'", TextView.class);
    target.tvJackaroo = Utils.findRequiredViewAsType(source, R.id.tv_jackaroo, "field 'tvJackaroo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMatchItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPsyTest = null;
    target.tvJackaroo = null;
  }
}
