/*
 * Fills the two views of a HeaderBeanViewBinder.ViewHolder from the inflated row and, on unbind,
 * clears them again.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class HeaderBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HeaderBeanViewBinder.ViewHolder target;

  @UiThread
  public HeaderBeanViewBinder$ViewHolder_ViewBinding(HeaderBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and it puts
    // the quoted field name in that error message.
    target.lineV = Utils.findRequiredViewAsType(source, R.id.line_v, "field 'lineV'", ImageView.class);
    target.titileTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titileTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderBeanViewBinder.ViewHolder target = this.target;
    // The first unbind nulls this.target, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineV = null;
    target.titileTV = null;
  }
}
