/*
 * Loads pages of one promotion record's details. The record id is read from the
 * GeneralizeDetailsActivity the presenter was built with, and each page goes back to that activity
 * together with the action that asked for it. The presenter is the pull list's refresh listener:
 * pull-to-refresh restarts at page 1, any other action asks for the current page, and each
 * successful page moves the counter on. Load-more stays enabled only while pages come back full.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.GeneralizeDetailsBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeDetailsActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 分页加载一条推广记录的明细（记录id 由页面给出），1 为刷新，2 为加载更多。
 */
public class GeneralizeDetailsPresenter extends BasePresenter<MvpView> implements PullRecycler.OnRefreshListener {
    private static final int PAGE_SIZE = 20;

    private final GeneralizeDetailsActivity activity;
    private final DataManager dataManager;
    /**
     * Next page to request, one-based. Only pull-to-refresh resets it.
     */
    private int page = 1;

    @Inject
    public GeneralizeDetailsPresenter(Activity activity, DataManager dataManager) {
        // The injected Activity must be a GeneralizeDetailsActivity, or construction throws
        // ClassCastException.
        this.activity = (GeneralizeDetailsActivity) activity;
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(MvpView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    @Override
    public void onRefresh(final int action) {
        if (action == PullRecycler.ACTION_PULL_TO_REFRESH) {
            page = 1;
        }
        addToSubscriptions(dataManager.getGeneralizeDetails(activity.getDetailId(), page, PAGE_SIZE)
                .subscribe(new Subscriber<MessageWrapper<GeneralizeDetailsBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop the spinner but leave page unchanged, so a retry asks for
                        // the same page.
                        activity.getRecyclerView().onRefreshCompleted();
                    }

                    @Override
                    public void onNext(MessageWrapper<GeneralizeDetailsBean> response) {
                        activity.getRecyclerView().onRefreshCompleted();
                        // A non-zero code toasts the message without touching the list or the page
                        // counter.
                        if (response.getCode() != 0) {
                            ToastUtils.show(response.getMsg());
                            return;
                        }
                        GeneralizeDetailsBean data = response.getData();
                        activity.showDetails(data, action);
                        // A full page may mean more: 20 items enable load-more, 19 or a null list
                        // turn it off.
                        boolean more = data != null && data.getList() != null && data.getList().size() >= PAGE_SIZE;
                        activity.getRecyclerView().enableLoadMore(more);
                        // Advanced only after a code-0 page has been shown.
                        page++;
                    }
                }));
    }
}
