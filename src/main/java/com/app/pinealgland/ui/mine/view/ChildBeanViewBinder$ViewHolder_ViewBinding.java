/*
 * Binds the title and content text views of a ChildBeanViewBinder row into its ViewHolder and
 * nulls them on unbind. Only the holder-and-source constructor exists, so binding always starts
 * from a row view, and calling unbind twice throws.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class ChildBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChildBeanViewBinder.ViewHolder target;

  @UiThread
  public ChildBeanViewBinder$ViewHolder_ViewBinding(ChildBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBeanViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
