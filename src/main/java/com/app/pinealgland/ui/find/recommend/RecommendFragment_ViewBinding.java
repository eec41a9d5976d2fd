/*
 * Binds RecommendFragment's pullRecycler field to the view with id pullRecycler in the fragment's
 * root and clears it on unbind; RecommendFragment.onDestroyView calls unbind through the Unbinder
 * that ButterKnife.bind returns.
 */
package com.app.pinealgland.ui.find.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecyclerExtends.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecycler = null;
  }
}
