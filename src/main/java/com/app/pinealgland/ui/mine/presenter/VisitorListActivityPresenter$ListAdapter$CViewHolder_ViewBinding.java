/*
 * ButterKnife binding for a visitor row's view holder. The constructor looks up five views by ID
 * in the row view and stores them in the holder's fields. unbind clears those fields and drops the
 * holder reference.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class VisitorListActivityPresenter$ListAdapter$CViewHolder_ViewBinding implements Unbinder {
  private VisitorListActivityPresenter.ListAdapter.CViewHolder target;

  @UiThread
  public VisitorListActivityPresenter$ListAdapter$CViewHolder_ViewBinding(VisitorListActivityPresenter.ListAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the ID is
    // missing or the view has a different type.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.focusBtn = Utils.findRequiredViewAsType(source, R.id.focusBtn, "field 'focusBtn'", TextView.class);
    target.myFansConcernArea = Utils.findRequiredViewAsType(source, R.id.my_fans_concern_area, "field 'myFansConcernArea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorListActivityPresenter.ListAdapter.CViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes later calls fail fast, and clearing the fields below releases
    // the row's views.
    this.target = null;

    target.thumb = null;
    target.tvName = null;
    target.action = null;
    target.focusBtn = null;
    target.myFansConcernArea = null;
  }
}
