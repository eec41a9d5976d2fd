/*
 * Shows top-up packages as single-choice grid cells, each a centred TextView with the amount and
 * any gift. The check flag lives on each TopUpBean, so selectPosition rewrites the flag on every
 * bean, redraws, and then reports the chosen bean to the listener. setItems replaces the list but
 * leaves each bean's own check flag as it came.
 */
package com.app.pinealgland.ui.mine.generalize.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pinealgland.data.entity.TopUpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广充值套餐的格子，单选；选中的套餐报告给 TopUpSelectListener。
 */
public class GeneralizeTopUpAdapter extends BaseAdapter {

    public interface TopUpSelectListener {
        void onTopUpSelected(TopUpBean topUpBean);
    }

    private final List<TopUpBean> items = new ArrayList<>();
    private TopUpSelectListener listener;

    public void setItems(List<TopUpBean> list) {
        items.clear();
        // The list must be non-null. Beans keep whatever check flag they already carry.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnTopUpSelectListener(TopUpSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 只选中 position 一项；超出范围时什么也不做
     */
    public void selectPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // After this loop exactly one bean, the one at position, is checked.
            items.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
        // The listener is optional, and it hears about the choice only after the redraw is
        // requested.
        if (listener != null) {
            listener.onTopUpSelected(items.get(position));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TopUpBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
        }
        TopUpBean bean = getItem(position);
        // Money 100 with gift 20 shows "100元" over "送20元"; a gift of 0 or less shows "100元" alone.
        textView.setText(bean.getMoney() + "元" + (bean.getGiftMoney() > 0 ? "\n送" + bean.getGiftMoney() + "元" : ""));
        textView.setSelected(bean.isCheck());
        return textView;
    }
}
