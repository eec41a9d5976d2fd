/*
 * Binds the activity's pullRecycler from its view tree and clears it on unbind. The one-argument
 * constructor uses the window's decor view as the source, so the content view must already be set.
 * unbind may run only once; a second call throws.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

public class TransactionStatisticsActivity_ViewBinding implements Unbinder {
  private TransactionStatisticsActivity target;

  @UiThread
  public TransactionStatisticsActivity_ViewBinding(TransactionStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionStatisticsActivity_ViewBinding(TransactionStatisticsActivity target,
      View source) {
    this.target = target;

    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecycler.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field so that a repeated unbind fails at the guard above.
    this.target = null;

    target.pullRecycler = null;
  }
}
