/*
 * Binds the views of one Content2ViewHolder from its item view: title, time, content text and a
 * bottom LinearLayout. The constructor assigns them from four ids in the given view. unbind nulls
 * the same four fields and the holder reference, and it may be called only once.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content2ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivityAdapter.Content2ViewHolder target;

  @UiThread
  public SystemMessageActivityAdapter$Content2ViewHolder_ViewBinding(SystemMessageActivityAdapter.Content2ViewHolder target,
      View view) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing from the view or the view
    // is not of the requested type.
    target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTimeTv = Utils.findRequiredViewAsType(view, R.id.content_time_tv, "field 'contentTimeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'contentTv'", TextView.class);
    // The bottom container must be a LinearLayout in the layout, or this cast fails.
    target.containerCardBottomLl = Utils.findRequiredViewAsType(view, R.id.container_card_bottom_ll, "field 'containerCardBottomLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivityAdapter.Content2ViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTimeTv = null;
    target.contentTv = null;
    target.containerCardBottomLl = null;
  }
}
