/*
 * Binds the avatar, nickname, member count and order count views of the work room search row
 * holder, and nulls them again on unbind. Each lookup fails if its id is missing or of the wrong
 * type, and unbind may run only once before it throws.
 */
package com.app.pinealgland.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class MessageSearchWorkRoomViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MessageSearchWorkRoomViewBinder.ViewHolder target;

  @UiThread
  public MessageSearchWorkRoomViewBinder$ViewHolder_ViewBinding(MessageSearchWorkRoomViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSearchWorkRoomViewBinder.ViewHolder target = this.target;
    // target is nulled before the fields, so any later unbind call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nickTv = null;
    target.tvMemberNum = null;
    target.tvOrderNum = null;
  }
}
