/*
 * Connects the nineteen view fields of a LocalViewHolder to the children of its row view and later
 * releases them. The constructor looks up each id in source, checks the view's class and assigns
 * the view to the holder. Every id is required, so the row layout must contain all of them,
 * including the order-box views and the comment-box views. unbind drops the holder and nulls every
 * field, so the holder no longer keeps the views. It may run only once.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.view.RecyclerImageView;

public class FeelingActivityPresenter$LocalViewHolder_ViewBinding implements Unbinder {
  private FeelingActivityPresenter.LocalViewHolder target;

  @UiThread
  public FeelingActivityPresenter$LocalViewHolder_ViewBinding(
      FeelingActivityPresenter.LocalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another class, and the
    // quoted name identifies the field in that message. headerRiv must be the project's
    // RecyclerImageView, not a plain ImageView.
    target.headerRiv = Utils.findRequiredViewAsType(source, R.id.header_riv, "field 'headerRiv'", RecyclerImageView.class);
    target.headerContentTv = Utils.findRequiredViewAsType(source, R.id.header_content_tv, "field 'headerContentTv'", TextView.class);
    target.headerNickTv = Utils.findRequiredViewAsType(source, R.id.header_nick_tv, "field 'headerNickTv'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.viewCountTv = Utils.findRequiredViewAsType(source, R.id.view_count_tv, "field 'viewCountTv'", TextView.class);
    target.communicationTv = Utils.findRequiredViewAsType(source, R.id.communication_tv, "field 'communicationTv'", TextView.class);
    target.containerSendMsgLl = Utils.findRequiredViewAsType(source, R.id.container_send_msg_ll, "field 'containerSendMsgLl'", LinearLayout.class);
    target.replyContentEdit = Utils.findRequiredViewAsType(source, R.id.reply_content_edit, "field 'replyContentEdit'", EditText.class);
    target.sendMsgBtn = Utils.findRequiredViewAsType(source, R.id.send_msg_btn, "field 'sendMsgBtn'", TextView.class);
    target.rlShowOrder = Utils.findRequiredViewAsType(source, R.id.rl_show_order, "field 'rlShowOrder'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tvServiceTime, "field 'tvServiceTime'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.headerIconIv = Utils.findRequiredViewAsType(source, R.id.header_icon_iv, "field 'headerIconIv'", ImageView.class);
    target.headerNameTv = Utils.findRequiredViewAsType(source, R.id.header_name_tv, "field 'headerNameTv'", TextView.class);
    target.headerTimeTv = Utils.findRequiredViewAsType(source, R.id.header_time_tv, "field 'headerTimeTv'", TextView.class);
    target.headerChatTv = Utils.findRequiredViewAsType(source, R.id.header_chat_tv, "field 'headerChatTv'", TextView.class);
    target.newTopicTV = Utils.findRequiredViewAsType(source, R.id.new_topic_tv, "field 'newTopicTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeelingActivityPresenter.LocalViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order as the constructor assigns them. A field added there
    // must also be nulled here.
    target.headerRiv = null;
    target.headerContentTv = null;
    target.headerNickTv = null;
    target.shareTv = null;
    target.viewCountTv = null;
    target.communicationTv = null;
    target.containerSendMsgLl = null;
    target.replyContentEdit = null;
    target.sendMsgBtn = null;
    target.rlShowOrder = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvServiceTime = null;
    target.tvUserName = null;
    target.headerIconIv = null;
    target.headerNameTv = null;
    target.headerTimeTv = null;
    target.headerChatTv = null;
    target.newTopicTV = null;
  }
}
