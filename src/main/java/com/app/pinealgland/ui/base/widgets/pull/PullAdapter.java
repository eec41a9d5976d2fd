/*
 * Adapts subclass data rows for PullRecycler and appends one footer row after them. The footer
 * shows while a load-more runs, or when no more data remains and at least one data row exists.
 * PullRecycler switches the footer through onLoadMoreStateChanged and reads isNoMoreData to stop
 * starting loads; the caller sets that flag with setNoMoreData. getItemCount and getItemViewType
 * both go through isFooterShown, so they agree on whether the last position is the footer.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.pinealagland.util.DensityUtils;

/**
 * PullRecycler 的适配器：数据行由子类提供，加载更多时（或已无更多数据时）在末尾多出一行底部提示。
 */
public abstract class PullAdapter extends RecyclerView.Adapter<PullViewHolder> {

    /**
     * Subclass view types must not use this value, or onCreateViewHolder would build those rows as
     * footers.
     */
    private static final int VIEW_TYPE_LOAD_MORE_FOOTER = Integer.MAX_VALUE;

    private boolean isLoadMoreFooterShown;
    private boolean noMoreData;

    @Override
    public PullViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE_FOOTER) {
            return new LoadMoreFooterViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PullViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // For example, 10 data rows while loading give 11 items, and position 10 is the footer.
        return getDataCount() + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterShown() && position == getItemCount() - 1) {
            return VIEW_TYPE_LOAD_MORE_FOOTER;
        }
        return getDataItemViewType(position);
    }

    /**
     * 数据行的类型，默认只有一种
     */
    protected int getDataItemViewType(int position) {
        return 0;
    }

    private boolean isFooterShown() {
        // With noMoreData set but no data rows, the footer stays hidden, so an empty list shows no
        // rows at all.
        return isLoadMoreFooterShown || (noMoreData && getDataCount() > 0);
    }

    /**
     * 由 PullRecycler 在开始/结束加载更多时调用
     */
    void onLoadMoreStateChanged(boolean isShown) {
        // Returns early when nothing changed, so repeated calls do not rebind the whole list.
        if (isLoadMoreFooterShown == isShown) {
            return;
        }
        isLoadMoreFooterShown = isShown;
        notifyDataSetChanged();
    }

    public void setNoMoreData(boolean noMoreData) {
        // Does not notify the adapter, so the footer only appears or disappears on the next
        // data-set change, such as the one onLoadMoreStateChanged(false) makes.
        this.noMoreData = noMoreData;
    }

    boolean isNoMoreData() {
        return noMoreData;
    }

    protected abstract int getDataCount();

    protected abstract PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    private class LoadMoreFooterViewHolder extends PullViewHolder {
        private final ProgressBar progressBar;
        private final TextView textView;

        LoadMoreFooterViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(44)));
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            layout.addView(progressBar);
            textView = new TextView(parent.getContext());
            textView.setPadding(DensityUtils.dp2px(8), 0, 0, 0);
            layout.addView(textView);
        }

        @Override
        public void bindData(int position) {
            // The one footer holder serves both cases: spinner plus loading text during a load,
            // otherwise the no-more text with the spinner gone.
            if (isLoadMoreFooterShown) {
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
            } else {
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多了");
            }
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }
}
