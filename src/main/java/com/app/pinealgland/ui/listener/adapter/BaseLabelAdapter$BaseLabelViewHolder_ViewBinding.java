/*
 * Binds a BaseLabelAdapter.BaseLabelViewHolder to its row: the constructor finds the content_tv
 * and iv_check views under source and stores them in the holder's tvContent and ivCheck fields,
 * and unbind clears them again.
 */
package com.app.pinealgland.ui.listener.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class BaseLabelAdapter$BaseLabelViewHolder_ViewBinding implements Unbinder {
  private BaseLabelAdapter.BaseLabelViewHolder target;

  @UiThread
  public BaseLabelAdapter$BaseLabelViewHolder_ViewBinding(BaseLabelAdapter.BaseLabelViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the row layout
    // must contain both ids.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLabelAdapter.BaseLabelViewHolder target = this.target;
    // A binding can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivCheck = null;
  }
}
