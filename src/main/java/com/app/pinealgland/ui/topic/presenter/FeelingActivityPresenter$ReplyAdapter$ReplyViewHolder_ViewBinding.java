/*
 * Connects the avatar, nick, time, content and chat views of a ReplyViewHolder to its row view,
 * and nulls them again on unbind.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class FeelingActivityPresenter$ReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private FeelingActivityPresenter.ReplyAdapter.ReplyViewHolder target;

  @UiThread
  public FeelingActivityPresenter$ReplyAdapter$ReplyViewHolder_ViewBinding(
      FeelingActivityPresenter.ReplyAdapter.ReplyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.chatIv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chatIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeelingActivityPresenter.ReplyAdapter.ReplyViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nickTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.chatIv = null;
  }
}
