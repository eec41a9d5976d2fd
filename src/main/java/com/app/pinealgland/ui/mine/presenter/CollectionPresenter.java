/*
 * Loads the user's collection list page by page into the pull list the view exposes, and deletes
 * one collection entry on request. The pull list calls onRefresh with its action: a
 * pull-to-refresh resets the shared page counter to 1 and clears the rows once the reply succeeds,
 * while any other action appends the next page. The counter advances only after a reply with code
 * 0, so a failed call leaves it in place and the next call asks for the same page again.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.CollectionListEntity;
import com.app.pinealgland.data.entity.CollectionMsgBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.mine.view.CollectionView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 我的收藏：分页加载收藏（1 为刷新，2 为加载更多），删除一条收藏。
 */
public class CollectionPresenter extends BasePresenter<CollectionView> implements PullRecyclerExtends.PullRecyclerRefreshListener {
    /**
     * A reply with at least this many rows keeps load-more on; a shorter reply turns it off.
     */
    private static final int PAGE_SIZE = 20;

    private final DataManager dataManager;
    /**
     * Next page to request: starts at 1, is reset by pull-to-refresh and is incremented after each
     * successful reply.
     */
    private int page = 1;

    @Inject
    public CollectionPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(CollectionView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    @Override
    public void onRefresh(final int action) {
        if (action == PullRecyclerExtends.ACTION_PULL_TO_REFRESH) {
            // Reset before the request so the refresh fetches page 1; the old rows stay on screen
            // until a successful reply clears them.
            page = 1;
        }
        addToSubscriptions(dataManager.getAllCollection(page).subscribe(new Subscriber<MessageWrapper<CollectionListEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Ends the refresh state even on failure; page is untouched, so the next call
                    // retries the same page.
                    getMvpView().getPullRecycler().onRefreshCompleted();
                }
            }

            @Override
            public void onNext(MessageWrapper<CollectionListEntity> response) {
                if (!isViewAttached()) {
                    return;
                }
                PullRecyclerExtends pullRecycler = getMvpView().getPullRecycler();
                pullRecycler.onRefreshCompleted();
                // Server-side failure: the message is toasted and both the rows and page stay as
                // they were.
                if (response.getCode() != 0) {
                    ToastUtils.show(response.getMsg());
                    return;
                }
                if (action == PullRecyclerExtends.ACTION_PULL_TO_REFRESH) {
                    // Clearing only here, after success, keeps the old rows visible when a refresh
                    // fails.
                    pullRecycler.dataSet.clear();
                }
                List<CollectionMsgBean> list = response.getData() == null ? null : response.getData().getList();
                if (list != null) {
                    pullRecycler.dataSet.addAll(list);
                }
                pullRecycler.adapter.notifyDataSetChanged();
                // Example: 20 rows returned keeps load-more on; 7 rows, or a null list, turns it
                // off.
                pullRecycler.enableLoadMore(list != null && list.size() >= PAGE_SIZE);
                page++;
            }
        }));
    }

    public void deleteCollection(String collectionId, String collectionType) {
        addToSubscriptions(dataManager.deleteCollectMessage(collectionId, collectionType).subscribe(new Subscriber<MessageWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("删除失败，请重试");
            }

            @Override
            public void onNext(MessageWrapper response) {
                // Only the view is told on success; removing the row from the list is up to
                // deleteSuccess.
                if (response.getCode() == 0) {
                    if (isViewAttached()) {
                        getMvpView().deleteSuccess();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        }));
    }
}
