/*
 * View contract for the application progress page; its one callback gets the refund order info as
 * a string.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 申请进度：退款订单信息；各步骤由 presenter 的列表适配器显示。
 */
public interface ApplyListenerProgressView extends MvpView {

    void showRefundInfo(String refund_order_str);
}
