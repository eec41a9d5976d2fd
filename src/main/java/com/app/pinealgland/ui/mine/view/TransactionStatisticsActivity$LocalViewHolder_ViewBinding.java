/*
 * Binds each view of a LocalViewHolder row to its field by resource id, and clears those fields
 * again on unbind. The constructor looks up all twelve views under the given source view with
 * Utils.findRequiredViewAsType, which throws when an id is missing or the view has another type.
 * unbind nulls the same twelve fields and may run only once per binding.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

public class TransactionStatisticsActivity$LocalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind so that a later unbind can be
   * detected.
   */
  private TransactionStatisticsActivity.LocalViewHolder target;

  @UiThread
  public TransactionStatisticsActivity$LocalViewHolder_ViewBinding(TransactionStatisticsActivity.LocalViewHolder target,
      View source) {
    this.target = target;

    // Every lookup searches under source, the row's item view, so each id must exist in the view
    // passed in, not just somewhere in the activity layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_rate_title, "field 'tvTitle'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.llWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'llWeek'", LinearLayout.class);
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    target.tvWeekTitle = Utils.findRequiredViewAsType(source, R.id.tv_week_title, "field 'tvWeekTitle'", TextView.class);
    target.tvWeekRate = Utils.findRequiredViewAsType(source, R.id.tv_week_rate, "field 'tvWeekRate'", TextView.class);
    target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tvMonthTitle'", TextView.class);
    target.tvMonthRate = Utils.findRequiredViewAsType(source, R.id.tv_month_rate, "field 'tvMonthRate'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.pbTitle = Utils.findRequiredViewAsType(source, R.id.pb_title, "field 'pbTitle'", ProgressBar.class);
    target.pbWeek = Utils.findRequiredViewAsType(source, R.id.pb_week, "field 'pbWeek'", ProgressBar.class);
    target.pbMonth = Utils.findRequiredViewAsType(source, R.id.pb_month, "field 'pbMonth'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionStatisticsActivity.LocalViewHolder target = this.target;
    // A second unbind on the same binding throws here instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the guard above trips on any later call.
    this.target = null;

    target.tvTitle = null;
    target.tvRate = null;
    target.llWeek = null;
    target.llMonth = null;
    target.tvWeekTitle = null;
    target.tvWeekRate = null;
    target.tvMonthTitle = null;
    target.tvMonthRate = null;
    target.ivLevel = null;
    target.pbTitle = null;
    target.pbWeek = null;
    target.pbMonth = null;
  }
}
