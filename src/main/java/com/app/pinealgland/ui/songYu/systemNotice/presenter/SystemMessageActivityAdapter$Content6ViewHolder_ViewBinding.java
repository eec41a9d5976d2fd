/*
 * Binds one Content6ViewHolder's accept button and content text from the given view, and unbind
 * clears both fields and the holder reference. unbind may be called only once.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content6ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivityAdapter.Content6ViewHolder target;

  @UiThread
  public SystemMessageActivityAdapter$Content6ViewHolder_ViewBinding(SystemMessageActivityAdapter.Content6ViewHolder target,
      View view) {
    this.target = target;

    // tvAccept is read from action_accept_btn_tv; the lookup throws, naming the field, if that id
    // is missing or is not a TextView.
    target.tvAccept = Utils.findRequiredViewAsType(view, R.id.action_accept_btn_tv, "field 'tvAccept'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivityAdapter.Content6ViewHolder target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccept = null;
    target.tvContent = null;
  }
}
