/*
 * Lists the screen updates a place-order view must accept: a passed help-a-friend number check, a
 * pay prompt carrying PromptInfo, the night price, a quick-match gold deduction and the recent
 * zero-price-order tip.
 */
package com.app.pinealgland.ui.songYu.order.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenter;

public interface PlaceOrderView extends MvpView {

    /**
     * 帮朋友买单的号码验证通过
     */
    void onCheckHelpFriendsSuccess();

    /**
     * 支付前的提示（余额不足时要求先充值）
     */
    void setPrompt(PlaceOrderPresenter.PromptInfo prompt);

    /**
     * 夜间价格
     */
    void setNightMode(String nightPrice);

    /**
     * 快速匹配可用的果币抵扣
     */
    void quickMatchDeduction(String gold, String money);

    /**
     * 30 天内已买过 0 元订单的提示
     */
    void showPlaceOrderTips();
}
