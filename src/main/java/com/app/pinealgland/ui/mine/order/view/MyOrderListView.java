/*
 * View contract with one method that exposes the screen's PullRecycler; MyOrderAdapter.refresh
 * also uses it to start a reload.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

/**
 * 订单列表：MyOrderListPresenter 把分页结果放进它的下拉列表。
 */
public interface MyOrderListView extends MvpView {

    PullRecycler getPullRecycler();
}
