/*
 * View contract for the detail screen: one call shows a loaded order, and one shows a comment once
 * it has been accepted.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.data.entity.OrderDetailBean;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 订单详情：显示详情，评论提交成功后显示评论。
 */
public interface OrderDetailView extends MvpView {

    void updateView(OrderDetailBean bean);

    void commentSuccess(String content);
}
