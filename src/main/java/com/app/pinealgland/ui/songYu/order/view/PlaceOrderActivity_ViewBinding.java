/*
 * Connects a PlaceOrderActivity's view fields to the views of its layout and routes clicks back to
 * it. The constructor looks up each required id under a source view, checks it against the field's
 * type and assigns the field. Five of those views also get a listener that forwards to the
 * activity's single onClick. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.app.pinealgland.ui.songYu.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.pinealgland.R;
import com.app.pinealgland.view.MyGridView;
import com.app.pinealgland.view.MyScrollView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Implements butterknife's Unbinder so the activity can release every binding made here through
 * one unbind call.
 */
public class PlaceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value is how a repeated unbind is detected.
   */
  private PlaceOrderActivity target;

  /**
   * The five views that carry a click listener are kept so unbind can remove those listeners; the
   * discount-coupon row is held only here, since the activity has no field for it.
   */
  private View btnConfirmView;
  private View btnSubtractView;
  private View btnPlusView;
  private View tvSelectTimeView;
  private View llDiscountCouponView;

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // otherwise every required lookup fails with an exception.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException if the id is absent
   * under source, and castView throws if the view is not the field's type. Each uses the quoted
   * description in its message. A layout change that drops or retypes any of these ids therefore
   * breaks binding here rather than later as a null field.
   */
  @UiThread
  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the looked-up view can be
    // cast, stored and wired in turn.
    View view;
    target.purchaseInfo = Utils.findRequiredViewAsType(source, R.id.purchaseInfo, "field 'purchaseInfo'", LinearLayout.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    // The view found for the listener is cast again for the Button field, and it is also kept in
    // btnConfirmView so unbind can reach it.
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has re-enabled it
    // after the previous one. doClick passes the clicked view on, so onClick must tell the five
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tvNight'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivCanOrder = Utils.findRequiredViewAsType(source, R.id.iv_can_order, "field 'ivCanOrder'", ImageView.class);
    target.ivServicing = Utils.findRequiredViewAsType(source, R.id.iv_servicing, "field 'ivServicing'", ImageView.class);
    target.ivResting = Utils.findRequiredViewAsType(source, R.id.iv_resting, "field 'ivResting'", ImageView.class);
    // Minus and plus share the activity's onClick with confirm; the handler, not this binding,
    // decides what each id does.
    view = Utils.findRequiredView(source, R.id.btn_subtract, "field 'btnSubtract' and method 'onClick'");
    target.btnSubtract = Utils.castView(view, R.id.btn_subtract, "field 'btnSubtract'", Button.class);
    btnSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'onClick'");
    target.btnPlus = Utils.castView(view, R.id.btn_plus, "field 'btnPlus'", Button.class);
    btnPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvCallNum = Utils.findRequiredViewAsType(source, R.id.tv_call_num, "field 'tvCallNum'", TextView.class);
    target.tlServerType = Utils.findRequiredViewAsType(source, R.id.tl_server_type, "field 'tlServerType'", TabLayout.class);
    target.cbQuickGold = Utils.findRequiredViewAsType(source, R.id.cb_quick_gold, "field 'cbQuickGold'", CheckBox.class);
    target.cbHelpFriends = Utils.findRequiredViewAsType(source, R.id.cb_help_friends, "field 'cbHelpFriends'", CheckBox.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llHelpFriends = Utils.findRequiredViewAsType(source, R.id.ll_help_friends, "field 'llHelpFriends'", LinearLayout.class);
    target.llVoiceOperate = Utils.findRequiredViewAsType(source, R.id.ll_voice_operate, "field 'llVoiceOperate'", LinearLayout.class);
    target.llNotVoice = Utils.findRequiredViewAsType(source, R.id.ll_not_voice, "field 'llNotVoice'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    // tvSelectTime is a TextView but is still clickable through the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buyTextNumMinBtn = Utils.findRequiredViewAsType(source, R.id.buy_text_num_min_btn, "field 'buyTextNumMinBtn'", Button.class);
    target.buyTextNumContentTv = Utils.findRequiredViewAsType(source, R.id.buy_text_num_content_tv, "field 'buyTextNumContentTv'", TextView.class);
    target.buyTextNumMaxTv = Utils.findRequiredViewAsType(source, R.id.buy_text_num_max_tv, "field 'buyTextNumMaxTv'", Button.class);
    target.buyTextNumLl = Utils.findRequiredViewAsType(source, R.id.buy_text_num_ll, "field 'buyTextNumLl'", LinearLayout.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.ivWorkRoom = Utils.findRequiredViewAsType(source, R.id.iv_work_room, "field 'ivWorkRoom'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'", TextView.class);
    // The app's own view classes are checked exactly like platform widgets, so the layout must use
    // these classes for these ids.
    target.gvComBoContainerLL = Utils.findRequiredViewAsType(source, R.id.gv_combo_container_ll, "field 'gvComBoContainerLL'", MyScrollView.class);
    target.gvCombo = Utils.findRequiredViewAsType(source, R.id.gv_combo, "field 'gvCombo'", MyGridView.class);
    target.diverGold = Utils.findRequiredViewAsType(source, R.id.diver_gold, "field 'diverGold'", View.class);
    target.llGold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'llGold'", LinearLayout.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.llQuickGold = Utils.findRequiredViewAsType(source, R.id.ll_quick_gold, "field 'llQuickGold'", LinearLayout.class);
    target.diverQuick = Utils.findRequiredViewAsType(source, R.id.diver_quick, "field 'diverQuick'", View.class);
    target.diverHelp = Utils.findRequiredViewAsType(source, R.id.diver_help, "field 'diverHelp'", View.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
    target.tvQuickGold = Utils.findRequiredViewAsType(source, R.id.tv_quick_gold, "field 'tvQuickGold'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.customCountContainerLl = Utils.findRequiredViewAsType(source, R.id.custom_count_container_ll, "field 'customCountContainerLl'", LinearLayout.class);
    target.customCountMinBtn = Utils.findRequiredViewAsType(source, R.id.custom_count_min_btn, "field 'customCountMinBtn'", Button.class);
    target.customCountContentTv = Utils.findRequiredViewAsType(source, R.id.custom_count_content_tv, "field 'customCountContentTv'", TextView.class);
    target.customCountMaxTv = Utils.findRequiredViewAsType(source, R.id.custom_count_max_tv, "field 'customCountMaxTv'", Button.class);
    target.customCountDesTv = Utils.findRequiredViewAsType(source, R.id.custom_count_des_tv, "field 'customCountDesTv'", TextView.class);
    target.goldCb = Utils.findRequiredViewAsType(source, R.id.gold_cb, "field 'goldCb'", CheckBox.class);
    // goldSwitchFl is typed as a plain View, so any view class under that id passes the cast.
    target.goldSwitchFl = Utils.findRequiredViewAsType(source, R.id.btn_gold_switch, "field 'goldSwitchFl'", View.class);
    // Only the listener is bound here; the description names no field because the activity keeps
    // none for this row.
    view = Utils.findRequiredView(source, R.id.ll_discount_coupon, "method 'onClick'");
    llDiscountCouponView = view;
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
    PlaceOrderActivity target = this.target;
    // A second unbind finds target already null and throws, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself stops referencing the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; any later dereference
    // of these fields throws NullPointerException.
    target.purchaseInfo = null;
    target.tvDiscountPrice = null;
    target.btnConfirm = null;
    target.etPhone = null;
    target.tvUnitPrice = null;
    target.tvNight = null;
    target.tvUsername = null;
    target.ivCanOrder = null;
    target.ivServicing = null;
    target.ivResting = null;
    target.btnSubtract = null;
    target.btnPlus = null;
    target.ivUserHead = null;
    target.tvCallNum = null;
    target.tlServerType = null;
    target.cbQuickGold = null;
    target.cbHelpFriends = null;
    target.tvTotalPrice = null;
    target.llHelpFriends = null;
    target.llVoiceOperate = null;
    target.llNotVoice = null;
    target.tvNum = null;
    target.tvTips = null;
    target.tvDiscountMoney = null;
    target.ivLevel = null;
    target.tvSelectNum = null;
    target.tvSelectTime = null;
    target.buyTextNumMinBtn = null;
    target.buyTextNumContentTv = null;
    target.buyTextNumMaxTv = null;
    target.buyTextNumLl = null;
    target.ivArrowRight = null;
    target.ivWorkRoom = null;
    target.ivVoice = null;
    target.tvDiscountCoupon = null;
    target.gvComBoContainerLL = null;
    target.gvCombo = null;
    target.diverGold = null;
    target.llGold = null;
    target.tvGold = null;
    target.llQuickGold = null;
    target.diverQuick = null;
    target.diverHelp = null;
    target.btnRecharge = null;
    target.tvQuickGold = null;
    target.tvBuyNum = null;
    target.customCountContainerLl = null;
    target.customCountMinBtn = null;
    target.customCountContentTv = null;
    target.customCountMaxTv = null;
    target.customCountDesTv = null;
    target.goldCb = null;
    target.goldSwitchFl = null;

    // Each listener captures the activity, so these views keep it reachable until their listeners
    // are removed; the stored view references are dropped afterward.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnSubtractView.setOnClickListener(null);
    btnSubtractView = null;
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    llDiscountCouponView.setOnClickListener(null);
    llDiscountCouponView = null;
  }
}
