/*
 * Looks up the title TextView and the RadioButton in a row view and stores them on a
 * SingleChoiceListViewBinder.ViewHolder; unbind later clears both fields.
 */
package com.base.pinealagland.ui.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.pinealagland.R;

public class SingleChoiceListViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceListViewBinder.ViewHolder target;

  @UiThread
  public SingleChoiceListViewBinder$ViewHolder_ViewBinding(SingleChoiceListViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // row layout must contain both views.
    target.choiceTitleTv = Utils.findRequiredViewAsType(source, R.id.choice_title_tv, "field 'choiceTitleTv'", TextView.class);
    target.radioRb = Utils.findRequiredViewAsType(source, R.id.radio_rb, "field 'radioRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceListViewBinder.ViewHolder target = this.target;
    // A second unbind throws because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceTitleTv = null;
    target.radioRb = null;
  }
}
