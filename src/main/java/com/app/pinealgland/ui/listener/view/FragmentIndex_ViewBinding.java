/*
 * ButterKnife binding that finds FragmentIndex's views in the inflated layout, stores them in its
 * fields, and sends clicks on the prompt-cancel image to target.onClick. unbind reverses all of
 * this. The constructor needs the finished layout. unbind works once only, because it clears
 * target first and throws on a second call.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.tencent.smtt.sdk.WebView;

public class FragmentIndex_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FragmentIndex target;

  /**
   * Kept so unbind can remove the click listener; the other views get no listeners, so they need
   * no handle here.
   */
  private View viewIvPromptCancel;

  @UiThread
  public FragmentIndex_ViewBinding(final FragmentIndex target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type, so the layout and the fields must match.
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecyclerExtends.class);
    target.flPrompt = Utils.findRequiredViewAsType(source, R.id.fl_prompt_vip, "field 'flPrompt'", FrameLayout.class);
    target.rankLl = Utils.findRequiredViewAsType(source, R.id.rank_ll, "field 'rankLl'", LinearLayout.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.loadingHudIv = Utils.findRequiredViewAsType(source, R.id.loading_hud_iv, "field 'loadingHudIv'", ImageView.class);
    target.loadingHudFl = Utils.findRequiredViewAsType(source, R.id.loading_hud_fl, "field 'loadingHudFl'", FrameLayout.class);
    target.refreshRankIv = Utils.findRequiredViewAsType(source, R.id.refresh_rank_iv, "field 'refreshRankIv'", ImageView.class);
    target.contentWv = Utils.findRequiredViewAsType(source, R.id.content_wv, "field 'contentWv'", WebView.class);
    target.rankPromptTv = Utils.findRequiredViewAsType(source, R.id.rank_prompt_tv, "field 'rankPromptTv'", TextView.class);
    target.promptVipIv = Utils.findRequiredViewAsType(source, R.id.prompt_vip_iv, "field 'promptVipIv'", ImageView.class);
    target.ivRechargePrompt = Utils.findRequiredViewAsType(source, R.id.iv_recharge_promt, "field 'ivRechargePrompt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_prompt_cancel, "method 'onClick'");
    viewIvPromptCancel = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIndex target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecycler = null;
    target.flPrompt = null;
    target.rankLl = null;
    target.rankTv = null;
    target.loadingHudIv = null;
    target.loadingHudFl = null;
    target.refreshRankIv = null;
    target.contentWv = null;
    target.rankPromptTv = null;
    target.promptVipIv = null;
    target.ivRechargePrompt = null;

    // Cleared because the anonymous listener holds target, which the view would otherwise keep
    // reachable.
    viewIvPromptCancel.setOnClickListener(null);
    viewIvPromptCancel = null;
  }
}
