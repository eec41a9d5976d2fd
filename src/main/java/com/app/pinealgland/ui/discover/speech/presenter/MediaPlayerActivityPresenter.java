/*
 * Loads a radio's details and its paged comments for MediaPlayerActivity. comments is the list
 * that the activity's adapter reads and that clearList empties, so the presenter and the view
 * share it. loadComments appends each page to that list and asks the view to redraw. page holds
 * the next page to request: it moves forward on each request and back on a failed one.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageAudioComment;
import com.app.pinealgland.data.entity.MessageAudioInfo;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechListView;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 电台播放页：加载电台详情和评论（分页）。
 */
public class MediaPlayerActivityPresenter extends BasePresenter<SpeechListView> {

    private final DataManager dataManager;
    /**
     * getComments returns this field itself rather than a copy, so the adapter sees every append
     * at once.
     */
    private final List<MessageAudioComment.ListBean> comments = new ArrayList<>();
    private int page = 1;

    @Inject
    public MediaPlayerActivityPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(SpeechListView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public List<MessageAudioComment.ListBean> getComments() {
        return comments;
    }

    public void loadAudioInfo(String id) {
        addToSubscriptions(dataManager.fetchAudioInfo(id).subscribe(new Action1<MessageWrapper<MessageAudioInfo>>() {
            @Override
            public void call(MessageWrapper<MessageAudioInfo> wrapper) {
                // Success needs code 0, data and an attached view, and the cast needs that view to
                // be a MediaPlayerActivity.
                if (wrapper.getCode() == 0 && wrapper.getData() != null && isViewAttached()) {
                    ((MediaPlayerActivity) getMvpView()).showAudioInfo(wrapper.getData());
                } else {
                    ToastUtils.show(wrapper.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show("网络不给力，请稍后再试");
            }
        }));
    }

    /**
     * @param refresh true 时从第一页重新加载
     */
    public void loadComments(String id, final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // There is no attach check here, so the view must be attached when loadComments is called.
        getMvpView().setRefreshing(true);
        // page++ sends the current page and then advances: a refresh asks for page 1 and leaves
        // page at 2, and the next call asks for page 2.
        addToSubscriptions(dataManager.fetchAudioComment(id, page++).subscribe(new Action1<MessageWrapper<MessageAudioComment>>() {
            @Override
            public void call(MessageWrapper<MessageAudioComment> wrapper) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().setRefreshing(false);
                if (refresh) {
                    // The list is cleared only when the refreshed page arrives, so the old
                    // comments stay on screen while it loads.
                    getMvpView().clearList();
                }
                if (wrapper.getCode() == 0 && wrapper.getData() != null && !StringUtils.isEmpty(wrapper.getData().getList())) {
                    comments.addAll(wrapper.getData().getList());
                    getMvpView().loadMore();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Undoes the advance so that the failed page is requested again next time.
                page--;
                if (isViewAttached()) {
                    getMvpView().setRefreshing(false);
                }
            }
        }));
    }
}
