/*
 * Holds promotion detail rows for a paged pull list and shows each one as its content over its
 * time. Pages arrive as GeneralizeDetailsBean: replaceData clears and then appends for a refresh,
 * addData appends for load-more, and both redraw the list. A null bean or a null list adds
 * nothing.
 */
package com.app.pinealgland.ui.mine.generalize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.data.entity.GeneralizeDetailsBean;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广明细的列表：每行一条明细的内容和时间。
 */
public class GeneralizeDetailsAdapter extends PullAdapter {
    private final Context context;
    private final List<GeneralizeDetailsBean.ListBean> items = new ArrayList<>();

    /**
     * Adds the first page without a notify call. details may be null, which leaves the list empty.
     */
    public GeneralizeDetailsAdapter(GeneralizeDetailsBean details, Context context) {
        this.context = context;
        addItems(details);
    }

    /**
     * Clearing before adding means a refresh replaces the rows instead of stacking a second copy
     * under them.
     */
    public void replaceData(GeneralizeDetailsBean details) {
        items.clear();
        addItems(details);
        notifyDataSetChanged();
    }

    public void addData(GeneralizeDetailsBean details) {
        addItems(details);
        notifyDataSetChanged();
    }

    private void addItems(GeneralizeDetailsBean details) {
        if (details != null && details.getList() != null) {
            items.addAll(details.getList());
        }
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Built-in two-line row: text1 holds the content and text2 the time.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    private class Holder extends PullViewHolder {
        private final TextView content;
        private final TextView time;

        Holder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(android.R.id.text1);
            time = (TextView) itemView.findViewById(android.R.id.text2);
        }

        @Override
        public void bindData(int position) {
            // The position indexes items directly, so it must be below getDataCount.
            GeneralizeDetailsBean.ListBean item = items.get(position);
            content.setText(item.getContent());
            time.setText(item.getTime());
        }

        /**
         * Taps do nothing, and returning false leaves long presses unconsumed.
         */
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }
}
