/*
 * Finds the title TextView, the mark ImageView and the ConstraintLayout container in a row view
 * and assigns them to a SingleChoiceListViewBinderChild.ViewHolder; unbind sets the three fields
 * back to null.
 */
package com.base.pinealagland.ui.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.pinealagland.R;

public class SingleChoiceListViewBinderChild$ViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceListViewBinderChild.ViewHolder target;

  @UiThread
  public SingleChoiceListViewBinderChild$ViewHolder_ViewBinding(SingleChoiceListViewBinderChild.ViewHolder target,
      View source) {
    this.target = target;

    target.choiceTitleTv = Utils.findRequiredViewAsType(source, R.id.choice_title_tv, "field 'choiceTitleTv'", TextView.class);
    // Here radioRb is bound as an ImageView, not as the RadioButton used in
    // SingleChoiceListViewBinder, so the row layout must use an ImageView with this id or the type
    // check throws.
    target.radioRb = Utils.findRequiredViewAsType(source, R.id.radio_rb, "field 'radioRb'", ImageView.class);
    target.containerCl = Utils.findRequiredViewAsType(source, R.id.container_cl, "field 'containerCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceListViewBinderChild.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceTitleTv = null;
    target.radioRb = null;
    target.containerCl = null;
  }
}
