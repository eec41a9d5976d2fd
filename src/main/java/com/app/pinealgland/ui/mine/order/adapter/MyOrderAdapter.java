/*
 * Backs MyOrderActivity's pull-to-refresh order list with a local copy of MineOrderBean items.
 * setData replaces the copy and redraws the list. Each OrderHolder shows the name and status text,
 * reveals only the action buttons that fit the status string, and forwards button taps to the
 * activity's MyOrderPresenter. A tap on the row itself opens OrderDetailActivity unless
 * MyOrderActivity.clickAble is false. refresh() does not load anything itself; it starts the
 * PullRecycler's refreshing state.
 */
package com.app.pinealgland.ui.mine.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MineOrderBean;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表。点击订单打开订单详情；每行按订单状态给出操作（待支付：取消；服务中：暂停、结束、完成并评价；
 * 已暂停：继续、结束、完成并评价；已完成、已取消：删除），由 MyOrderPresenter 完成后 refresh 让订单页重新下拉加载。
 */
public class MyOrderAdapter extends PullAdapter {
    private final MyOrderActivity activity;
    /**
     * Owned copy: setData copies the items in, so later changes to the caller's list do not show
     * here.
     */
    private final List<MineOrderBean> orders = new ArrayList<>();

    public MyOrderAdapter(MyOrderActivity activity) {
        this.activity = activity;
    }

    public void setData(List<MineOrderBean> data) {
        orders.clear();
        orders.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so old rows stay on screen until the
     * next notify.
     */
    public void clear() {
        orders.clear();
    }

    public void refresh() {
        activity.getPullRecycler().setRefreshing();
    }

    @Override
    protected int getDataCount() {
        return orders.size();
    }

    @Override
    protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false));
    }

    private class OrderHolder extends PullViewHolder {
        private final TextView name;
        private final TextView status;
        /**
         * Order from the latest bindData; button clicks act on it, so it follows view recycling.
         */
        private MineOrderBean order;

        OrderHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            // The holder is the listener for all six buttons; onClick tells them apart from the
            // row by view id.
            for (int id : new int[]{R.id.btn_cancel, R.id.btn_pause, R.id.btn_resume, R.id.btn_end, R.id.btn_finish, R.id.btn_delete}) {
                itemView.findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void bindData(int position) {
            order = orders.get(position);
            name.setText(order.getUsername());
            status.setText(order.getStatusName());
            String state = order.getStatus();
            // Statuses "1" and "2" both show end and finish. "1" adds pause, "2" adds resume, "0"
            // shows only cancel, and "4" or "5" shows only delete. Any other value hides all six
            // buttons.
            boolean inService = "1".equals(state) || "2".equals(state);
            show(R.id.btn_cancel, "0".equals(state));
            show(R.id.btn_pause, "1".equals(state));
            show(R.id.btn_resume, "2".equals(state));
            show(R.id.btn_end, inService);
            show(R.id.btn_finish, inService);
            show(R.id.btn_delete, "4".equals(state) || "5".equals(state));
        }

        private void show(int id, boolean shown) {
            itemView.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Row taps go to the PullViewHolder base handler, which leads to onItemClick; button
            // taps fall through to the switch.
            if (v == itemView) {
                super.onClick(v);
                return;
            }
            // Each button maps to one MyOrderPresenter call with the bound order's id; the list
            // itself is not changed here.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    activity.presenter.completeOrder(order.getId());
                    break;
                case R.id.btn_pause:
                    activity.presenter.updateOrderStatus(order.getId(), false);
                    break;
                case R.id.btn_resume:
                    activity.presenter.updateOrderStatus(order.getId(), true);
                    break;
                case R.id.btn_end:
                    activity.presenter.cancelOrder(order.getId());
                    break;
                case R.id.btn_finish:
                    // Passes the order's uid, username and type, plus an empty string as the last
                    // argument.
                    activity.presenter.openServiceEstimate(order.getId(), order.getUid(), order.getUsername(), order.getType(), "");
                    break;
                case R.id.btn_delete:
                    activity.presenter.deleteOrder(order.getId());
                    break;
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // The bounds check guards against a position outside the current list, for example
            // after setData has shrunk it.
            if (MyOrderActivity.clickAble && position >= 0 && position < orders.size()) {
                MineOrderBean order = orders.get(position);
                activity.startActivity(OrderDetailActivity.getStartIntent(activity, order.getId(), order.getType()));
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }
}
