/*
 * Binds each custom package item to a row of item_combo_custom, showing its name, its total price,
 * a second line that depends on the package type, and a status label. The adapter hands its layout
 * and holder to BaseDataAdapter. Each holder reads its item through getItem(position) when setView
 * is called.
 */
package com.app.pinealgland.ui.mine.combo.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.ui.base.widgets.pull.a.BaseDataAdapter;
import com.app.pinealgland.ui.base.widgets.pull.a.ItemHolder;
import com.base.pinealagland.util.NumberUtils;

/**
 * 自定义套餐
 *
 */

public class CustomComboAdapter extends BaseDataAdapter<MessageComboInfo.CustomBean.ListBean> {

    /**
     * Multiplier for the tax-inclusive price. The only constructor always overwrites this default
     * of 1.
     */
    private float priceRatio = 1;

    public CustomComboAdapter(float priceRatio) {
        this.priceRatio = priceRatio;
    }

    @Override
    protected ItemHolder createHolder(View v) {
        return new CustomViewHolder(v);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_combo_custom;
    }

    class CustomViewHolder extends ItemHolder {

        private final TextView titleTv;
        private final TextView priceTv;
        private final TextView timeTv;
        private final TextView statusTv;

        public CustomViewHolder(View view) {
            super(view);
            titleTv = (TextView) findById(R.id.tv_title);
            priceTv = (TextView) findById(R.id.tv_price);
            timeTv = (TextView) findById(R.id.tv_time);
            statusTv = (TextView) findById(R.id.status_tv);
        }

        @Override
        public void setView(int position) {
            MessageComboInfo.CustomBean.ListBean item = getItem(position);
            // The total price is shown as the raw string with a 元 suffix, so "100" becomes "100元".
            priceTv.setText(String.format("%s元", item.getTotalPrice()));
            // Putting the constant first keeps a null package type from throwing. Type "1" shows
            // the duration plus the price multiplied by priceRatio and rounded to two places; any
            // other type shows a fixed text.
            if ("1".equals(item.getPackageType())) {
                timeTv.setText(String.format("(%s分钟、含税价：%s元)", item.getDuration(), NumberUtils.round(NumberUtils.multiply(NumberUtils.parse(item.getTotalPrice()), priceRatio), 2)));
            } else {
                timeTv.setText("3个月");
            }
            titleTv.setText(item.getName());
            // Statuses "0" and "-2" each show their own label, and any other value, null included,
            // hides it. GONE is set explicitly because a recycled row may still show the previous
            // item's label.
            if ("0".equals(item.getStatus())) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("审核中");
            } else if("-2".equals(item.getStatus())) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("审核不通过");
            } else {
                statusTv.setVisibility(View.GONE);
            }
        }
    }

}
