/*
 * Finds the title TextView, the container ConstraintLayout and the selection ImageView in a row
 * view and assigns them to a SingleChoiceListViewBinderParent.ViewHolder; unbind sets all three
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

public class SingleChoiceListViewBinderParent$ViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceListViewBinderParent.ViewHolder target;

  @UiThread
  public SingleChoiceListViewBinderParent$ViewHolder_ViewBinding(SingleChoiceListViewBinderParent.ViewHolder target,
      View source) {
    this.target = target;

    target.choiceTitleTv = Utils.findRequiredViewAsType(source, R.id.choice_title_tv, "field 'choiceTitleTv'", TextView.class);
    target.containerCl = Utils.findRequiredViewAsType(source, R.id.container_cl, "field 'containerCl'", ConstraintLayout.class);
    // ivSelect is looked up by iv_select, not by radio_rb as in the other rows, so the row layout
    // must contain a view with that id.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceListViewBinderParent.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceTitleTv = null;
    target.containerCl = null;
    target.ivSelect = null;
  }
}
