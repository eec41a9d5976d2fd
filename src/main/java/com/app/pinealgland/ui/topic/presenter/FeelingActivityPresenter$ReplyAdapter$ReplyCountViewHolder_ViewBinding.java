/*
 * Binds the single count TextView of a ReplyCountViewHolder from source on construction and nulls
 * it on unbind, which throws if called twice.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class FeelingActivityPresenter$ReplyAdapter$ReplyCountViewHolder_ViewBinding implements Unbinder {
  private FeelingActivityPresenter.ReplyAdapter.ReplyCountViewHolder target;

  @UiThread
  public FeelingActivityPresenter$ReplyAdapter$ReplyCountViewHolder_ViewBinding(
      FeelingActivityPresenter.ReplyAdapter.ReplyCountViewHolder target, View source) {
    this.target = target;

    target.replyCountTv = Utils.findRequiredViewAsType(source, R.id.reply_count_tv, "field 'replyCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeelingActivityPresenter.ReplyAdapter.ReplyCountViewHolder target = this.target;
    // target is null only after an earlier unbind, so this check rejects a repeated release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyCountTv = null;
  }
}
