/*
 * Binds the twelve view fields of the stagger list's ViewHolder to views found by id inside an
 * inflated item layout, and clears them again. The constructor fills every field from the given
 * root view. unbind nulls the fields and drops the holder, and it may run only once per binding.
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

public class FragmentListenerStaggerViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private FragmentListenerStaggerViewBinder.ViewHolder target;

  /**
   * Each lookup is required: a missing id or a view of another class stops construction with an
   * exception whose message uses the quoted field description.
   */
  @UiThread
  public FragmentListenerStaggerViewBinder$ViewHolder_ViewBinding(FragmentListenerStaggerViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.bannerIv = Utils.findRequiredViewAsType(source, R.id.banner_iv, "field 'bannerIv'", FrameLayout.class);
    target.voiceLabelIv = Utils.findRequiredViewAsType(source, R.id.voice_label_iv, "field 'voiceLabelIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.voiceContainerFl = Utils.findRequiredViewAsType(source, R.id.voice_container_fl, "field 'voiceContainerFl'", FrameLayout.class);
    target.helpTv = Utils.findRequiredViewAsType(source, R.id.help_tv, "field 'helpTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.userReplyRatingLl = Utils.findRequiredViewAsType(source, R.id.user_reply_rating_ll, "field 'userReplyRatingLl'", LinearLayout.class);
    target.labelChargeTv = Utils.findRequiredViewAsType(source, R.id.label_charge_tv, "field 'labelChargeTv'", TextView.class);
    target.tvResonseTime = Utils.findRequiredViewAsType(source, R.id.response_time_tv, "field 'tvResonseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the holder's views can still
    // be nulled after the binding lets go of it.
    FragmentListenerStaggerViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    // Only the holder's references are cleared; the views themselves are left untouched.
    target.bannerIv = null;
    target.voiceLabelIv = null;
    target.timeTv = null;
    target.voiceContainerFl = null;
    target.helpTv = null;
    target.introduceTv = null;
    target.avatarIv = null;
    target.genderTv = null;
    target.nickTv = null;
    target.userReplyRatingLl = null;
    target.labelChargeTv = null;
    target.tvResonseTime = null;
  }
}
