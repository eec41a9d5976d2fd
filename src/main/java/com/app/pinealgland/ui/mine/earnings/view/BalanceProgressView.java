/*
 * View contract for the settlement progress screen, with one call that fills its header.
 */
package com.app.pinealgland.ui.mine.earnings.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 结算进度页：标题、金额和申请时间；各步骤由 presenter 的列表适配器显示。
 */
public interface BalanceProgressView extends MvpView {

    void showProgress(String title, String money, String time);
}
