package com.app.pinealgland.ui.mine.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.data.entity.MineOrderBean;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表。点击订单打开订单详情；refresh 让订单页重新下拉加载。
 */
public class MyOrderAdapter extends PullAdapter {
    private final MyOrderActivity activity;
    private final List<MineOrderBean> orders = new ArrayList<>();

    public MyOrderAdapter(MyOrderActivity activity) {
        this.activity = activity;
    }

    public void setData(List<MineOrderBean> data) {
        orders.clear();
        orders.addAll(data);
        notifyDataSetChanged();
    }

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
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    private class OrderHolder extends PullViewHolder {
        private final TextView name;
        private final TextView status;

        OrderHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            status = (TextView) itemView.findViewById(android.R.id.text2);
        }

        @Override
        public void bindData(int position) {
            MineOrderBean order = orders.get(position);
            name.setText(order.getUsername());
            status.setText(order.getStatusName());
        }

        @Override
        public void onItemClick(View view, int position) {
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
