/*
 * Binds the avatar and username views of one black-list row into a BlackViewHolder when the holder
 * calls ButterKnife.bind on its row view. Only the holder-and-source constructor exists, because a
 * row has no window of its own.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class BlackOrderActivity$BlackViewHolder_ViewBinding implements Unbinder {
  private BlackOrderActivity.BlackViewHolder target;

  @UiThread
  public BlackOrderActivity$BlackViewHolder_ViewBinding(BlackOrderActivity.BlackViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackOrderActivity.BlackViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUsername = null;
  }
}
