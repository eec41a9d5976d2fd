/*
 * Binds the views of one Content3ViewHolder, which has a title, content text, accept and reject
 * text buttons and a RelativeLayout panel. The constructor assigns all five from ids in the given
 * view. unbind nulls those five fields and the holder reference, and it may be called only once.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class SystemMessageActivityAdapter$Content3ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivityAdapter.Content3ViewHolder target;

  @UiThread
  public SystemMessageActivityAdapter$Content3ViewHolder_ViewBinding(SystemMessageActivityAdapter.Content3ViewHolder target,
      View view) {
    this.target = target;

    // Each required lookup throws, with the quoted field name, when its id is absent or the view
    // has a different type.
    target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(view, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.actionAcceptBtnTv = Utils.findRequiredViewAsType(view, R.id.action_accept_btn_tv, "field 'actionAcceptBtnTv'", TextView.class);
    target.actionRejectBtnTv = Utils.findRequiredViewAsType(view, R.id.action_reject_btn_tv, "field 'actionRejectBtnTv'", TextView.class);
    // btn_panel_v must be a RelativeLayout in this item layout, or the cast fails.
    target.btnPanelV = Utils.findRequiredViewAsType(view, R.id.btn_panel_v, "field 'btnPanelV'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivityAdapter.Content3ViewHolder target = this.target;
    // Calling unbind a second time throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.actionAcceptBtnTv = null;
    target.actionRejectBtnTv = null;
    target.btnPanelV = null;
  }
}
