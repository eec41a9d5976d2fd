/*
 * Connects twenty view fields of a FragmentListener to views found by id in its root layout, and
 * clears them in unbind. No click listeners are set here, so unbinding only nulls the fields and
 * the stored target.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.VerticalTextView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.widget.loopbanner.ConvenientBanner;

public class FragmentListener_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks a binding that is already
   * cleared.
   */
  private FragmentListener target;

  /**
   * Must run on the UI thread with a root view whose layout contains every id below. The first
   * missing id or wrongly typed view throws, which leaves the later fields unset.
   */
  @UiThread
  public FragmentListener_ViewBinding(FragmentListener target, View source) {
    this.target = target;

    // Custom widget classes are checked like framework ones, so the view found for this id must be
    // an instance of PullRecycler.
    target.pullRecycler = Utils.findRequiredViewAsType(source, R.id.pullRecycler, "field 'pullRecycler'", PullRecycler.class);
    target.promptVipIv = Utils.findRequiredViewAsType(source, R.id.prompt_vip_iv, "field 'promptVipIv'", ImageView.class);
    // The same type check applies to ConvenientBanner here and to VerticalTextView below.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.notificationIv = Utils.findRequiredViewAsType(source, R.id.notification_iv, "field 'notificationIv'", ImageView.class);
    target.notificationListenerTv = Utils.findRequiredViewAsType(source, R.id.notification_listener_tv, "field 'notificationListenerTv'", VerticalTextView.class);
    target.notificationLl = Utils.findRequiredViewAsType(source, R.id.notification_ll, "field 'notificationLl'", LinearLayout.class);
    target.tvExpandFilter = Utils.findRequiredViewAsType(source, R.id.tv_expand_filter, "field 'tvExpandFilter'", TextView.class);
    target.tabsTl = Utils.findRequiredViewAsType(source, R.id.tabs_tl, "field 'tabsTl'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listenerAppbarlayout = Utils.findRequiredViewAsType(source, R.id.listener_appbarlayout, "field 'listenerAppbarlayout'", AppBarLayout.class);
    target.listenerSrl = Utils.findRequiredViewAsType(source, R.id.listener_srl, "field 'listenerSrl'", SwipeRefreshLayout.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.loadingHudIv = Utils.findRequiredViewAsType(source, R.id.loading_hud_iv, "field 'loadingHudIv'", ImageView.class);
    target.loadingHudFl = Utils.findRequiredViewAsType(source, R.id.loading_hud_fl, "field 'loadingHudFl'", FrameLayout.class);
    target.rankPromptTv = Utils.findRequiredViewAsType(source, R.id.rank_prompt_tv, "field 'rankPromptTv'", TextView.class);
    target.rankLl = Utils.findRequiredViewAsType(source, R.id.rank_ll, "field 'rankLl'", LinearLayout.class);
    target.refreshRankIv = Utils.findRequiredViewAsType(source, R.id.refresh_rank_iv, "field 'refreshRankIv'", ImageView.class);
    // The field name and the id differ here. The quoted description uses the field name, so errors
    // name ivRecharge rather than the id.
    target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.iv_recharge_promt, "field 'ivRecharge'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its views can still be
    // nulled afterwards.
    FragmentListener target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the target no longer holds any of the twenty views.
    target.pullRecycler = null;
    target.promptVipIv = null;
    target.convenientBanner = null;
    target.tvSearch = null;
    target.notificationIv = null;
    target.notificationListenerTv = null;
    target.notificationLl = null;
    target.tvExpandFilter = null;
    target.tabsTl = null;
    target.toolbar = null;
    target.listenerAppbarlayout = null;
    target.listenerSrl = null;
    target.rankTv = null;
    target.loadingHudIv = null;
    target.loadingHudFl = null;
    target.rankPromptTv = null;
    target.rankLl = null;
    target.refreshRankIv = null;
    target.ivRecharge = null;
    target.collapsingToolbarLayout = null;
  }
}
