/*
 * Connects a list-row holder to its layout. The constructor looks up each view of a row by
 * resource id and stores it in the matching holder field, and unbind later clears those same
 * fields. Calls must come in order: one construction, then at most one unbind, because a second
 * unbind throws.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.FlowLayout;

public class FragmentListenerItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Keeps the holder that was filled so unbind can clear it; null means unbind has already run.
   */
  private FragmentListenerItemViewBinder.ViewHolder holder;

  /**
   * Each lookup searches source for the id and fails at once if the view is absent or not of the
   * given class, so a layout missing one of these ids cannot yield a half-filled holder. The
   * quoted field name only labels that error.
   */
  @UiThread
  public FragmentListenerItemViewBinder$ViewHolder_ViewBinding(FragmentListenerItemViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;
    holder.labelWorkRoomTv = Utils.findRequiredViewAsType(source, R.id.label_work_room_tv, "field 'labelWorkRoomTv'", ImageView.class);
    holder.labelChargeTv = Utils.findRequiredViewAsType(source, R.id.label_charge_tv, "field 'labelChargeTv'", TextView.class);
    holder.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    holder.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    holder.voiceLabelIv = Utils.findRequiredViewAsType(source, R.id.voice_label_iv, "field 'voiceLabelIv'", ImageView.class);
    holder.voiceContainerFl = Utils.findRequiredViewAsType(source, R.id.voice_container_fl, "field 'voiceContainerFl'", FrameLayout.class);
    holder.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    holder.badgeContainerLl = Utils.findRequiredViewAsType(source, R.id.badge_container_ll, "field 'badgeContainerLl'", LinearLayout.class);
    holder.userReplyRatingLl = Utils.findRequiredViewAsType(source, R.id.user_reply_rating_ll, "field 'userReplyRatingLl'", LinearLayout.class);
    holder.soldTimeTv = Utils.findRequiredViewAsType(source, R.id.sold_time_tv, "field 'soldTimeTv'", TextView.class);
    holder.responseTimeTv = Utils.findRequiredViewAsType(source, R.id.response_time_tv, "field 'responseTimeTv'", TextView.class);
    holder.characterTv = Utils.findRequiredViewAsType(source, R.id.character_tv, "field 'characterTv'", TextView.class);
    holder.badgeContainerFl = Utils.findRequiredViewAsType(source, R.id.badge_container_fl, "field 'badgeContainerFl'", FlowLayout.class);
    holder.receiveEvaluateNumTv = Utils.findRequiredViewAsType(source, R.id.receive_evaluate_num_tv, "field 'receiveEvaluateNumTv'", TextView.class);
    // The divider is taken as a plain View, so no type check is made for it.
    holder.dividerV = Utils.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
    holder.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    holder.contentExpandIv = Utils.findRequiredViewAsType(source, R.id.content_expand_iv, "field 'contentExpandIv'", ImageView.class);
    holder.contentExpandFl = Utils.findRequiredViewAsType(source, R.id.content_expand_fl, "field 'contentExpandFl'", FrameLayout.class);
    holder.tvXuanyan = Utils.findRequiredViewAsType(source, R.id.tv_xuanyan, "field 'tvXuanyan'", TextView.class);
    holder.undergoFl = Utils.findRequiredViewAsType(source, R.id.undergo_fl, "field 'undergoFl'", ImageView.class);
    holder.ivZhezhao = Utils.findRequiredViewAsType(source, R.id.iv_zhezhao, "field 'ivZhezhao'", ImageView.class);
    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iconTg, "field 'ivIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local and nulling it before clearing the views makes unbind one-shot:
    // a repeat call sees null and throws instead of silently running again.
    FragmentListenerItemViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Dropping every view reference lets the row's views be collected even if the holder outlives
    // them. A field added in the constructor must also be cleared here.
    holder.labelWorkRoomTv = null;
    holder.labelChargeTv = null;
    holder.avatarIv = null;
    holder.genderTv = null;
    holder.voiceLabelIv = null;
    holder.voiceContainerFl = null;
    holder.nickTv = null;
    holder.badgeContainerLl = null;
    holder.userReplyRatingLl = null;
    holder.soldTimeTv = null;
    holder.responseTimeTv = null;
    holder.characterTv = null;
    holder.badgeContainerFl = null;
    holder.receiveEvaluateNumTv = null;
    holder.dividerV = null;
    holder.contentTv = null;
    holder.contentExpandIv = null;
    holder.contentExpandFl = null;
    holder.tvXuanyan = null;
    holder.undergoFl = null;
    holder.ivZhezhao = null;
    holder.ivIcon = null;
  }
}
