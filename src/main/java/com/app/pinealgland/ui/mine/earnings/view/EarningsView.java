/*
 * View contract that EarningsPresenter drives to show the year, list state and settle dialog, and
 * to open the follow-up screens.
 */
package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 月收益页：年份、列表状态、结算确认，以及去结算进度、结算详情和提现方式。
 */
public interface EarningsView extends MvpView {

    /**
     * balance is a two-decimal plain string; fee is passed on as the server sent it.
     */
    void showSettleDialog(String balance, String fee);

    void setYear(String title);

    /**
     * 0 为空列表，4 或 8 为有数据
     */
    void setListState(int state);

    void openBalanceProgress(String orderId);

    void openEarningsDetails(String month, String year);

    void openWithdrawWays();
}
