/*
 * Binds the single time TextView of a ContentTimeViewHolder from the given view, and unbind clears
 * that field and the holder reference. unbind may be called only once.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$ContentTimeViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivityAdapter.ContentTimeViewHolder target;

  @UiThread
  public SystemMessageActivityAdapter$ContentTimeViewHolder_ViewBinding(SystemMessageActivityAdapter.ContentTimeViewHolder target,
      View view) {
    this.target = target;

    // The lookup throws, naming timeTv, if time_tv is missing from the view or is not a TextView.
    target.timeTv = Utils.findRequiredViewAsType(view, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivityAdapter.ContentTimeViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
  }
}
