/*
 * Renders the list of payment options, where each row shows a PayTypeBean's icon, title and
 * checked state. The base adapter inflates item_pay_type through getLayoutRes and wraps each row
 * view in the holder that createHolder returns. setView then copies the bean at the given position
 * into the three widgets. The checked state lives in the beans, so callers change a bean and then
 * notify the adapter to redraw.
 */
package com.app.pinealgland.ui.songYu.pay.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.ui.base.widgets.pull.a.BaseDataAdapter;
import com.app.pinealgland.ui.base.widgets.pull.a.ItemHolder;

public class PayTypeAdapter extends BaseDataAdapter<PayTypeBean> {
    @Override
    protected int getLayoutRes() {
        return R.layout.item_pay_type;
    }

    @Override
    protected ItemHolder createHolder(View convertView) {
        return new PayTypeViewHolder(convertView);
    }

    private class PayTypeViewHolder extends ItemHolder {
        private final ImageView icon;
        private final TextView title;
        private final CheckBox checkBox;

        public PayTypeViewHolder(View convertView) {
            super(convertView);
            icon = (ImageView) findById(R.id.iv_icon);
            title = (TextView) findById(R.id.tv_title);
            checkBox = (CheckBox) findById(R.id.cb_check);
        }

        @Override
        public void setView(int position) {
            PayTypeBean bean = PayTypeAdapter.this.getItem(position);
            checkBox.setChecked(bean.isCheck());
            icon.setImageResource(bean.getIconResId());
            title.setText(bean.getTypeTitle());
        }
    }
}
