/*
 * Binds BlackOrderActivity's pull list to its pullRecycler field and clears that field on unbind.
 * The lookup starts from the window's decor view unless another source view is given, and a second
 * unbind throws.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class BlackOrderActivity_ViewBinding implements Unbinder {
  private BlackOrderActivity target;

  @UiThread
  public BlackOrderActivity_ViewBinding(BlackOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackOrderActivity_ViewBinding(BlackOrderActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view there is not a PullRecycler.
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecycler.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecycler = null;
  }
}
