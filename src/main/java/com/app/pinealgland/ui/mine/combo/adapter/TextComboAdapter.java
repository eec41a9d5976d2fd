/*
 * Shows text packages as rows with a name, an editable price and a tax-inclusive price computed
 * from that price. The adapter keeps the caller's list itself, not a copy. Each row writes edited
 * prices straight back into its bean, so the caller reads the user's prices from that same list.
 * Each holder keeps one text-change subscription, and bindData replaces it whenever the row is
 * rebound.
 */
package com.app.pinealgland.ui.mine.combo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TextComboBean;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.base.pinealagland.util.NumberUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 文字套餐
 *
 */

public class TextComboAdapter extends PullAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so the empty ArrayList only exists
     * until then.
     */
    private List<TextComboBean> comboList = new ArrayList<>();

    private float priceRatio = 1;

    /**
     * Hints shown when a price field is empty, picked by row position. The array has three
     * entries.
     */
    private String[] minPriceHints = {"最低价格￥50", "最低价格￥60", "最低价格￥100"};

    public TextComboAdapter(Context context, List<TextComboBean> comboList, float priceRatio) {
        this.context = context;
        this.comboList = comboList;
        this.priceRatio = priceRatio;
    }

    @Override
    protected int getDataCount() {
        return comboList.size();
    }

    @Override
    protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_combo_text, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends PullViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.et_price)
        EditText etPrice;
        @BindView(R.id.tv_tax_price)
        TextView tvTaxPrice;

        /**
         * The listener currently attached to etPrice, kept so that a rebind can cancel it.
         */
        private Subscription priceSubscription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View view, final int position) {

        }

        @Override
        public void bindData(int position) {
            // A recycled holder must drop its old subscription first. Otherwise edits would still
            // be written into the bean of the row it showed before.
            if (priceSubscription != null) {
                priceSubscription.unsubscribe();
            }
            final TextComboBean bean = comboList.get(position);
            tvName.setText(bean.getName());

            tvTaxPrice.setText(String.format("（含税价：%s元）",  NumberUtils.round(NumberUtils.multiply(NumberUtils.parse(bean.getPrice()), priceRatio), 2)));
            etPrice.setHint("");
            // The text is set before subscribing. RxTextView.textChanges emits the current text on
            // subscribe, so the callback runs once right away with this price and recomputes the
            // hint and the tax price.
            etPrice.setText(bean.getPrice());
            priceSubscription = RxTextView.textChanges(etPrice).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    // Empty input shows the minimum-price hint for this position; any other input
                    // clears the hint.
                    if (charSequence.length() == 0) {
                        etPrice.setHint(minPriceHints[position]);
                    } else {
                        etPrice.setHint("");
                    }

                    // Every change is written to the bean, so the list holds the text exactly as
                    // typed, even when it is partial or empty.
                    bean.setPrice(charSequence.toString());
                    tvTaxPrice.setText(String.format("（含税价：%s元）", NumberUtils.round(NumberUtils.multiply(NumberUtils.parse(charSequence.toString()), priceRatio), 2)));
                }
            });
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

}
