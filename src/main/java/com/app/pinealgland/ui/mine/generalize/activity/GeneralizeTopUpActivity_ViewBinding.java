/*
 * Looks up the thirteen views of GeneralizeTopUpActivity by id, assigns them to its fields, and
 * clears them again on unbind. Binding happens once per instance, and the stored target marks that
 * unbind has not yet run.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pinealgland.R;
import com.app.pinealgland.view.MyGridView;
import com.app.pinealgland.view.MyListView;

public class GeneralizeTopUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null so that a second call is
   * rejected.
   */
  private GeneralizeTopUpActivity target;

  @UiThread
  public GeneralizeTopUpActivity_ViewBinding(GeneralizeTopUpActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralizeTopUpActivity_ViewBinding(GeneralizeTopUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name appears in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gvContent'", MyGridView.class);
    target.tvOmit = Utils.findRequiredViewAsType(source, R.id.tv_omit, "field 'tvOmit'", TextView.class);
    target.llOmit = Utils.findRequiredViewAsType(source, R.id.ll_omit, "field 'llOmit'", LinearLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", MyListView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'btnConfirm'", TextView.class);
    target.tvRechargeNum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num, "field 'tvRechargeNum'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    target.tvSumNum = Utils.findRequiredViewAsType(source, R.id.tv_sum_num, "field 'tvSumNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralizeTopUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the exception above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.gvContent = null;
    target.tvOmit = null;
    target.llOmit = null;
    target.lvContent = null;
    target.btnConfirm = null;
    target.tvRechargeNum = null;
    target.tvGiftNum = null;
    target.tvSumNum = null;
    target.tvMoney = null;
    target.tvAgreement = null;
  }
}
