/*
 * Order detail screen. setUpData asks OrderDetailPresenter to load the order named by the two
 * intent extras. updateView then fills the labels, keeps the bean for later clicks, and picks
 * which controls to show. The switch and comment buttons both build requests from that stored
 * bean, so they rely on updateView having run first. commentSuccess updates the comment label and
 * hides the comment form without reloading the detail.
 */
package com.app.pinealgland.ui.mine.order.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.OrderDetailBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenter;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

/**
 * 订单详情，订单在 "orderId"，订单类型在 "type"。显示对方、服务（含时长）、价格、状态和下单时间；
 * 服务中的订单可暂停，已暂停的可继续；已完成的订单可评论。
 */
public class OrderDetailActivity extends RBaseActivity implements OrderDetailView, View.OnClickListener {
    private static final String EXTRA_ORDER_ID = "orderId";
    private static final String EXTRA_TYPE = "type";

    @Inject
    OrderDetailPresenter presenter;

    /**
     * Set by updateView; it is null until the first detail arrives, and onClick reads it.
     */
    private OrderDetailBean detail;
    private Button btnSwitch;
    private EditText etComment;

    /**
     * Builds the intent that setUpData reads back; both extras travel as strings, for example from
     * MyOrderAdapter's row click.
     */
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
        btnSwitch = (Button) findViewById(R.id.btn_switch);
        etComment = (EditText) findViewById(R.id.et_comment);
        btnSwitch.setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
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
        setText(R.id.tv_username, "倾听者：" + bean.getUsername());
        setText(R.id.tv_service, "服务：" + bean.getServiceName());
        setText(R.id.tv_price, "价格：￥" + bean.getPrice());
        setText(R.id.tv_status, "状态：" + bean.getStatusName());
        setText(R.id.tv_time, "下单时间：" + TimeUtils.formatSeconds(bean.getTime()));
        // An empty comment clears the label rather than showing the prefix on its own.
        setText(R.id.tv_comment, bean.getComment().isEmpty() ? "" : "评论：" + bean.getComment());
        boolean inService = "1".equals(bean.getStatus());
        // The switch button appears only for statuses "1" and "2"; its text means pause for "1"
        // and resume for "2".
        btnSwitch.setVisibility(inService || "2".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        btnSwitch.setText(inService ? "暂停服务" : "继续服务");
        // The comment form shows only for status "4" with no comment yet, so an order can be
        // commented once from this screen.
        findViewById(R.id.ll_comment).setVisibility("4".equals(bean.getStatus()) && bean.getComment().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void commentSuccess(String content) {
        ToastUtils.show("评论成功");
        setText(R.id.tv_comment, "评论：" + content);
        findViewById(R.id.ll_comment).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch:
                // The flag is the negation of in-service: status "1" sends false and "2" sends
                // true, matching the button's pause or resume text.
                presenter.updateOrder(detail.getId(), !"1".equals(detail.getStatus()), detail.getType());
                break;
            case R.id.btn_comment:
                // Sends the raw edit text with the stored order id; this screen does no emptiness
                // check.
                presenter.commentOrder(etComment.getText().toString(), detail.getId());
                break;
        }
    }
}
