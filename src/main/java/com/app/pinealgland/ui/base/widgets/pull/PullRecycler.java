/*
 * Puts a SwipeRefreshLayout around a RecyclerView, adds scroll-triggered load-more, and can lay an
 * empty view on top. mCurrentState holds one action at a time: a pull or setRefreshing moves it to
 * pull-to-refresh, and scrolling near the end moves it to load-more. The caller must answer each
 * OnRefreshListener callback with onRefreshCompleted, which undoes the spinner, footer or disabled
 * swipe and returns to idle. No new load-more starts outside the idle state. The PullAdapter
 * shares footer state with this view through onLoadMoreStateChanged and isNoMoreData.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多的列表：SwipeRefreshLayout 包一个 RecyclerView，数据为空时可盖一层空视图。
 * 刷新回调的类型：1 下拉刷新（从第一页重新加载），2 加载更多。
 */
public class PullRecycler extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private static final int ACTION_IDLE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    private static final int ACTION_LOAD_MORE_REFRESH = 2;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecycleView;
    private View emptyView;
    private PullAdapter adapter;
    private OnRefreshListener listener;
    private ScrollStateListener scrollStateListener;
    /**
     * Load-more can start only while this is ACTION_IDLE.
     */
    private int mCurrentState = ACTION_IDLE;
    private boolean isLoadMoreEnabled = false;
    private boolean isPullToRefreshEnabled = true;
    private boolean refreshAnimation = true;

    public PullRecycler(Context context) {
        super(context);
        setUpView();
    }

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView();
    }

    public PullRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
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
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every condition must hold: nothing running, load-more enabled, scrolling toward
                // the end (dy > 0), an adapter set, more data expected, and the last visible item
                // within two of the adapter's item count.
                if (mCurrentState == ACTION_IDLE && isLoadMoreEnabled && dy > 0 && adapter != null
                        && !adapter.isNoMoreData() && checkIfNeedLoadMore()) {
                    // The state is set before the listener is called, so further scroll events in
                    // the same gesture do not start a second load.
                    mCurrentState = ACTION_LOAD_MORE_REFRESH;
                    // Swipe is turned off so a pull cannot start while loading more;
                    // onRefreshCompleted turns it back on if pull-to-refresh is enabled.
                    mSwipeRefreshLayout.setEnabled(false);
                    // Posted so the footer's notifyDataSetChanged runs after this scroll callback,
                    // not inside it. The listener call below may already have completed the load
                    // by then.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 加载可能已经结束
                            if (mCurrentState == ACTION_LOAD_MORE_REFRESH) {
                                adapter.onLoadMoreStateChanged(true);
                            }
                        }
                    });
                    if (listener != null) {
                        listener.onRefresh(ACTION_LOAD_MORE_REFRESH);
                    }
                }
            }
        });
    }

    private boolean checkIfNeedLoadMore() {
        RecyclerView.LayoutManager manager = mRecycleView.getLayoutManager();
        int lastVisiblePosition = RecyclerView.NO_POSITION;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch.
        if (manager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Staggered layouts report one last position per span, and the largest is the last
            // visible item.
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int position : positions) {
                lastVisiblePosition = Math.max(lastVisiblePosition, position);
            }
        }
        // For example, 20 items with item 18 last visible give 20 - 18 = 2, which triggers. The
        // count includes any footer. Any other kind of layout manager leaves NO_POSITION, and the
        // method returns false.
        return lastVisiblePosition != RecyclerView.NO_POSITION && adapter.getItemCount() - lastVisiblePosition <= 2;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycleView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycleView.addItemDecoration(decoration);
    }

    public void setAdapter(final PullAdapter adapter) {
        // The adapter must be non-null, since the observer below is registered on it directly.
        this.adapter = adapter;
        mRecycleView.setAdapter(adapter);
        // 有数据后去掉空视图
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only the whole-set change callback is handled, so range notifications such as
                // notifyItemInserted do not hide the empty view.
                if (adapter.getDataCount() > 0) {
                    invisibleEmptyArea();
                }
            }
        });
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
        // Posted, so the spinner and the listener's pull-to-refresh callback happen after this
        // method has returned.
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
        // onRefreshCompleted takes the pull-to-refresh branch.
        mCurrentState = ACTION_PULL_TO_REFRESH;
        if (listener != null) {
            listener.onRefresh(ACTION_PULL_TO_REFRESH);
        }
    }

    /**
     * 一次刷新或加载更多结束时调用
     */
    public void onRefreshCompleted() {
        switch (mCurrentState) {
            case ACTION_PULL_TO_REFRESH:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD_MORE_REFRESH:
                if (adapter != null) {
                    adapter.onLoadMoreStateChanged(false);
                }
                // Swipe comes back only if pull-to-refresh is enabled, because starting the
                // load-more turned it off.
                mSwipeRefreshLayout.setEnabled(isPullToRefreshEnabled);
                break;
            default:
                // Reached when idle; it still stops any spinner, so an extra completion call
                // leaves the view idle.
                mSwipeRefreshLayout.setRefreshing(false);
                break;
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
     * 在列表上盖一层默认的空视图
     */
    public void setEmptyDataArea() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无数据");
        showEmptyView(textView);
    }

    /**
     * 在列表上盖一层 layoutRes 的空视图
     */
    public void setEmptyDataArea(@LayoutRes int layoutRes) {
        showEmptyView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    private void showEmptyView(View view) {
        // Only one empty view is kept, and a new one replaces the old one.
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        // It is added after the SwipeRefreshLayout, so the FrameLayout draws it over the list.
        addView(emptyView);
    }

    public void invisibleEmptyArea() {
        if (emptyView != null) {
            // This only hides the view; only setting a new empty view shows one again.
            emptyView.setVisibility(View.GONE);
        }
    }

    public void smoothToTop() {
        mRecycleView.smoothScrollToPosition(0);
    }

    public void smoothToBottom() {
        // The guard keeps position -1 out for an empty adapter. The last position may be the
        // load-more footer.
        if (mRecycleView.getAdapter() != null && mRecycleView.getAdapter().getItemCount() > 0) {
            mRecycleView.smoothScrollToPosition(mRecycleView.getAdapter().getItemCount() - 1);
        }
    }

    public void setUpScrollStateChangeListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public RecyclerView getmRecycleView() {
        return mRecycleView;
    }

    public interface OnRefreshListener {
        /**
         * @param action 1 下拉刷新，2 加载更多
         */
        void onRefresh(int action);
    }

    public interface ScrollStateListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
