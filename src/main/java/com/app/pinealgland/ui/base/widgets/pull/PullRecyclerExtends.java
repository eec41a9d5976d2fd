/*
 * Same refresh and load-more flow as PullRecycler, but the content lives in the public dataSet,
 * read by a MultiTypeAdapter created here. Load-more is detected through an ExtendedLayoutManager
 * instead of checking the layout manager's type. No footer row is shown: the caller adds items to
 * dataSet, notifies the adapter, and calls onRefreshCompleted after each listener callback to
 * return to idle. Scroll events go to an optional OnScrollChangedListener before the load-more
 * check.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.ExtendedLayoutManager;
import com.base.pinealagland.ui.core.adapter.Items;
import com.base.pinealagland.ui.core.adapter.MultiTypeAdapter;

/**
 * 多类型列表版的下拉刷新 + 加载更多：数据放在 dataSet，类型绑定注册到 adapter。
 * 刷新回调的类型：1 下拉刷新（从第一页重新加载），2 加载更多。
 */
public class PullRecyclerExtends extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private static final int ACTION_IDLE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    private static final int ACTION_LOAD_MORE_REFRESH = 2;

    /**
     * This list is passed to the adapter in setUpView and to the layout manager in
     * setLayoutManager.
     */
    public Items dataSet;
    public MultiTypeAdapter adapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecycleView;
    private View emptyView;
    /**
     * Null until setLayoutManager is called, and while null no load-more starts.
     */
    private ExtendedLayoutManager layoutManager;
    private PullRecyclerRefreshListener listener;
    private OnScrollChangedListener onScrollChangedListener;
    private int mCurrentState = ACTION_IDLE;
    private boolean isLoadMoreEnabled = false;
    private boolean isPullToRefreshEnabled = true;
    private boolean refreshAnimation = true;
    /**
     * 距离末尾还剩几项时开始加载更多
     */
    private int visibleThreshold = 2;

    public PullRecyclerExtends(Context context) {
        super(context);
        setUpView();
    }

    public PullRecyclerExtends(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView();
    }

    public PullRecyclerExtends(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView();
    }

    private void setUpView() {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        mRecycleView = new RecyclerView(getContext());
        mSwipeRefreshLayout.addView(mRecycleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        dataSet = new Items();
        adapter = new MultiTypeAdapter(dataSet);
        mRecycleView.setAdapter(adapter);
        // 有数据后去掉空视图
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Checks dataSet rather than the adapter count. Only the whole-set change callback
                // hides the empty view.
                if (dataSet.size() > 0) {
                    invisibleEmptyArea();
                }
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrolled(dx, dy);
                }
                // With the default threshold 2 and 20 items, item 17 last visible gives 3, which
                // waits, while item 18 gives 2 and starts loading. A larger threshold starts
                // loading earlier.
                if (mCurrentState == ACTION_IDLE && isLoadMoreEnabled && dy > 0 && layoutManager != null
                        && adapter.getItemCount() - layoutManager.getLastVisiblePosition() <= visibleThreshold) {
                    // Set before the callback so later scroll events do not start a second load.
                    // Pull-to-refresh stays disabled until onRefreshCompleted.
                    mCurrentState = ACTION_LOAD_MORE_REFRESH;
                    mSwipeRefreshLayout.setEnabled(false);
                    if (listener != null) {
                        listener.onRefresh(ACTION_LOAD_MORE_REFRESH);
                    }
                }
            }
        });
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public Items getDataSet() {
        return dataSet;
    }

    public RecyclerView getmRecycleView() {
        return mRecycleView;
    }

    public void setRefreshListener(PullRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public void setLayoutManager(ExtendedLayoutManager manager) {
        layoutManager = manager;
        // Gives the layout manager the shared dataSet so a grid can size items by their class. The
        // cast on the next line requires any ExtendedLayoutManager passed here to also be a
        // RecyclerView.LayoutManager.
        manager.setDataSet(dataSet);
        mRecycleView.setLayoutManager((RecyclerView.LayoutManager) manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycleView.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (decoration != null) {
            mRecycleView.removeItemDecoration(decoration);
        }
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * 是否在 setRefreshing 时显示下拉刷新的转圈
     */
    public void setRefreshAnimation(boolean refreshAnimation) {
        this.refreshAnimation = refreshAnimation;
    }

    /**
     * 主动开始一次下拉刷新
     */
    public void setRefreshing() {
        // Posted, so the spinner and the pull-to-refresh callback happen after this method has
        // returned.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshAnimation) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The state is set before the callback, so a listener that finishes at once and calls
        // onRefreshCompleted takes the non-load-more branch and stops the spinner.
        mCurrentState = ACTION_PULL_TO_REFRESH;
        if (listener != null) {
            listener.onRefresh(ACTION_PULL_TO_REFRESH);
        }
    }

    /**
     * 一次刷新或加载更多结束时调用
     */
    public void onRefreshCompleted() {
        // Ending a load-more only restores the swipe gesture, since no footer exists. Every other
        // state stops the spinner.
        if (mCurrentState == ACTION_LOAD_MORE_REFRESH) {
            mSwipeRefreshLayout.setEnabled(isPullToRefreshEnabled);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mCurrentState = ACTION_IDLE;
    }

    public void enableLoadMore(boolean enable) {
        isLoadMoreEnabled = enable;
    }

    public void enablePullToRefresh(boolean enable) {
        isPullToRefreshEnabled = enable;
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 在列表上盖一层 layoutRes 的空视图；点击 reloadId（-1 表示没有）的控件重新刷新
     */
    public void setEmptyDataArea(@LayoutRes int layoutRes, @IdRes int reloadId) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        // Inflated against this layout without attaching, so it gets FrameLayout params; addView
        // then places it over the list.
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(emptyView);
        // -1 means no reload control. Any other id must exist in the layout, because the click
        // listener is set on whatever findViewById returns.
        if (reloadId != -1) {
            emptyView.findViewById(reloadId).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty view is hidden before refreshing, so it does not cover the list
                    // while new data loads.
                    invisibleEmptyArea();
                    setRefreshing();
                }
            });
        }
    }

    /**
     * 同上，并把 message 显示在空视图的 tv_empty 上
     */
    public void setEmptyDataArea(@LayoutRes int layoutRes, @IdRes int reloadId, String message) {
        // The layout must contain a TextView with id tv_empty, which the next line fills with
        // message.
        setEmptyDataArea(layoutRes, reloadId);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(message);
    }

    public void invisibleEmptyArea() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void smoothToTop() {
        mRecycleView.smoothScrollToPosition(0);
    }

    public interface PullRecyclerRefreshListener {
        /**
         * @param action 1 下拉刷新，2 加载更多
         */
        void onRefresh(int action);
    }

    public interface OnScrollChangedListener {
        void onScrollStateChanged(int newState);

        void onScrolled(int dx, int dy);
    }
}
