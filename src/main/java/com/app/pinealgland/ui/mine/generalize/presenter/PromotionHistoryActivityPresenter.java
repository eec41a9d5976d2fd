/*
 * Pages through the user's promotion history and owns the list that shows it. onRefresh, called by
 * the pull list, turns the refreshing indicator on and requests the current page. On success the
 * page replaces histories on pull-to-refresh or is appended otherwise, and the list is redrawn.
 * finishRefresh stops both the indicator and the pull list's spinner after success or error.
 * Tapping a row opens GeneralizeDetailsActivity for that record's id.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessagePromotionHistoryBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeDetailsActivity;
import com.app.pinealgland.ui.mine.generalize.view.PullRecyclerView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 推广记录：分页加载，点击一条打开它的推广明细。
 */
public class PromotionHistoryActivityPresenter extends BasePresenter<PullRecyclerView> implements PullRecycler.OnRefreshListener {
    /**
     * Page size, and also the threshold for offering load-more.
     */
    private static final int PAGE_SIZE = 20;

    private final DataManager dataManager;
    private final Activity activity;
    /**
     * All records loaded so far across pages, read directly by the adapter.
     */
    private final List<MessagePromotionHistoryBean> histories = new ArrayList<>();
    private final HistoryAdapter adapter = new HistoryAdapter();
    /**
     * Next page to request, one-based.
     */
    private int page = 1;

    @Inject
    public PromotionHistoryActivityPresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
    }

    public PullAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttachView(PullRecyclerView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    @Override
    public void onRefresh(final int action) {
        if (action == PullRecycler.ACTION_PULL_TO_REFRESH) {
            page = 1;
        }
        // The indicator is turned on before the request, and finishRefresh turns it off on either
        // outcome.
        getMvpView().setRefreshing(true);
        addToSubscriptions(dataManager.getPromotionList(page, PAGE_SIZE)
                .subscribe(new Subscriber<MessageWrapper<List<MessagePromotionHistoryBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors leave the list and page as they were, so the next pull or
                        // load-more asks for the same page.
                        finishRefresh();
                    }

                    @Override
                    public void onNext(MessageWrapper<List<MessagePromotionHistoryBean>> response) {
                        finishRefresh();
                        // A non-zero code toasts the message and keeps the list and page
                        // unchanged.
                        if (response.getCode() != 0) {
                            ToastUtils.show(response.getMsg());
                            return;
                        }
                        if (action == PullRecycler.ACTION_PULL_TO_REFRESH) {
                            // Old rows are cleared only once fresh data has arrived, so they stay
                            // visible during a pull-to-refresh.
                            histories.clear();
                        }
                        List<MessagePromotionHistoryBean> list = response.getData();
                        if (list != null) {
                            histories.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        if (isViewAttached()) {
                            // 20 records enable load-more; 7 records or null data turn it off.
                            getMvpView().getPullRecycler().enableLoadMore(list != null && list.size() >= PAGE_SIZE);
                            if (histories.isEmpty()) {
                                // The empty area is shown only when nothing at all is loaded.
                                getMvpView().getPullRecycler().setEmptyDataArea();
                            }
                        }
                        // Advanced after each code-0 response, including one with null data.
                        page++;
                    }
                }));
    }

    private void finishRefresh() {
        // A response can arrive after the view has detached, so the view is touched only while
        // attached.
        if (isViewAttached()) {
            getMvpView().setRefreshing(false);
            getMvpView().getPullRecycler().onRefreshCompleted();
        }
    }

    private class HistoryAdapter extends PullAdapter {
        @Override
        protected int getDataCount() {
            return histories.size();
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        private class Holder extends PullViewHolder {
            private final TextView money;
            private final TextView time;

            Holder(View itemView) {
                super(itemView);
                money = (TextView) itemView.findViewById(android.R.id.text1);
                time = (TextView) itemView.findViewById(android.R.id.text2);
            }

            @Override
            public void bindData(int position) {
                MessagePromotionHistoryBean history = histories.get(position);
                // Amount and time are shown as the strings the server sent.
                money.setText(history.getMoney());
                time.setText(history.getTime());
            }

            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the loaded records are ignored.
                if (position >= 0 && position < histories.size()) {
                    activity.startActivity(GeneralizeDetailsActivity.createIntent(activity, histories.get(position).getId()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        }
    }
}
