/*
 * Binds one Content7ViewHolder's accept button, look button and content text from the given view.
 * unbind nulls the three fields and the holder reference, and it may be called only once.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content7ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivityAdapter.Content7ViewHolder target;

  @UiThread
  public SystemMessageActivityAdapter$Content7ViewHolder_ViewBinding(SystemMessageActivityAdapter.Content7ViewHolder target,
      View view) {
    this.target = target;

    // Each lookup throws, quoting its field name, if the id is absent from the view or the view is
    // not a TextView.
    target.tvAccept = Utils.findRequiredViewAsType(view, R.id.action_accept_btn_tv, "field 'tvAccept'", TextView.class);
    // tvLook is read from action_look_btn_tv, an id that this holder has and the other holders
    // here do not.
    target.tvLook = Utils.findRequiredViewAsType(view, R.id.action_look_btn_tv, "field 'tvLook'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivityAdapter.Content7ViewHolder target = this.target;
    // Calling unbind again throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccept = null;
    target.tvLook = null;
    target.tvContent = null;
  }
}
