package com.app.pinealgland.ui.mine.order.view;

import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.OrderDetailBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenter;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

/**
 * 订单详情，订单在 "orderId"，订单类型在 "type"。
 */
public class OrderDetailActivity extends RBaseActivity implements OrderDetailView {
    private static final String EXTRA_ORDER_ID = "orderId";
    private static final String EXTRA_TYPE = "type";

    @Inject
    OrderDetailPresenter presenter;

    private OrderDetailBean detail;

    public static Intent getStartIntent(Context context, String orderId, String type) {
        return new Intent(context, OrderDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_TYPE, type);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_order_detail, R.string.order_detail);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void setUpData() {
        presenter.loadOrderDetail(getIntent().getStringExtra(EXTRA_ORDER_ID), getIntent().getStringExtra(EXTRA_TYPE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void updateView(OrderDetailBean bean) {
        detail = bean;
    }

    @Override
    public void commentSuccess(String content) {
        ToastUtils.show("评论成功");
    }
}
