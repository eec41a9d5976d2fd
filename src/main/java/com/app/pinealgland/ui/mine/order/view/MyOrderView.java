/*
 * View contract with one callback, which MyOrderActivity answers by reloading its whole order
 * list.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 我的订单：重新匹配倾听者成功后拿到新订单。
 */
public interface MyOrderView extends MvpView {

    void onMatchListenerSucceed(String newOrderId);
}
