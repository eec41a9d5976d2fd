/*
 * Drives a pull-to-refresh list of zone messages and the box for writing one. onRefresh fetches a
 * page for the uid in the activity's intent and appends to, or replaces, the comments list that
 * the inner CommentAdapter reads. page advances only after a successful response. Tapping a row
 * asks the view to open the input as a reply to that message. sendComment posts the text and, on
 * success, clears the input and starts a list refresh.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.MessageZoneComment;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.CommentView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 个人空间的留言：分页加载留言（每页 20 条），点击一条留言进入回复，发送留言或回复。
 * 空间主人的 uid 取自页面的 ActivityComment.PARAM_UID。
 */
public class ActivityCommentPresenter extends BasePresenter<CommentView> implements PullRecycler.OnRefreshListener {
    private static final int PAGE_SIZE = 20;

    private final Activity activity;
    private final DataManager dataManager;
    private final List<MessageZoneComment.ListBean> comments = new ArrayList<>();
    private final CommentAdapter adapter = new CommentAdapter();
    /**
     * Next page to request, starting at 1; it is reset on pull-to-refresh and incremented after
     * each successful load.
     */
    private int page = 1;

    @Inject
    public ActivityCommentPresenter(Activity activity, DataManager dataManager) {
        this.activity = activity;
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(CommentView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public String getUserId() {
        // Read on every request, so it follows the activity's current intent; it is null if the
        // extra is missing.
        return activity.getIntent().getStringExtra(ActivityComment.PARAM_UID);
    }

    public PullAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh(final int action) {
        // Pull-to-refresh restarts at page 1; load-more keeps the current page, which already
        // points past the last page loaded.
        if (action == PullRecycler.ACTION_PULL_TO_REFRESH) {
            page = 1;
        }
        addToSubscriptions(dataManager.getZoneCommentList(getUserId(), page).subscribe(new Subscriber<MessageWrapper<MessageZoneComment>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the refresh indicator stops; page and list stay as they were, so
                // the next load retries the same page.
                if (isViewAttached()) {
                    getMvpView().getRecycleController().onRefreshCompleted();
                }
            }

            @Override
            public void onNext(MessageWrapper<MessageZoneComment> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().getRecycleController().onRefreshCompleted();
                // A non-zero code counts as failure: the message is toasted, and neither the list
                // nor page changes.
                if (response.getCode() != 0) {
                    ToastUtils.show(response.getMsg());
                    return;
                }
                // Clearing waits until the new page has arrived, so a failed refresh keeps the old
                // rows on screen.
                if (action == PullRecycler.ACTION_PULL_TO_REFRESH) {
                    comments.clear();
                }
                // Missing data or a missing list is treated as an empty page.
                List<MessageZoneComment.ListBean> list = response.getData() == null ? null : response.getData().getList();
                if (list != null) {
                    comments.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Load-more stays on only after a full page: 20 rows enables it, while 13 rows or
                // a null list turns it off.
                getMvpView().getRecycleController().enableLoadMore(list != null && list.size() >= PAGE_SIZE);
                getMvpView().showEmptyView(comments.isEmpty());
                page++;
            }
        }));
    }

    /**
     * replyId 为空时是留言，否则是回复那条留言
     */
    public void sendComment(String content, String replyId) {
        // Whitespace-only text such as "   " is dropped without a request; content itself must not
        // be null.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        addToSubscriptions(dataManager.addZoneComment(getUserId(), content, replyId).subscribe(new Subscriber<MessageWrapper<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("发送失败，请重试");
            }

            @Override
            public void onNext(MessageWrapper<Object> response) {
                if (response.getCode() != 0) {
                    ToastUtils.show(response.getMsg());
                    return;
                }
                // The view is touched only while attached; after a detach, a successful send gives
                // no feedback.
                if (isViewAttached()) {
                    getMvpView().clearEditFocus(true);
                    getMvpView().getRecycleController().setRefreshing();
                }
            }
        }));
    }

    /**
     * Reads the presenter's comments list directly, so after a notify it shows whatever onRefresh
     * last stored.
     */
    private class CommentAdapter extends PullAdapter {
        @Override
        protected int getDataCount() {
            return comments.size();
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        private class Holder extends PullViewHolder {
            private final TextView name;
            private final TextView content;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(android.R.id.text1);
                content = (TextView) itemView.findViewById(android.R.id.text2);
            }

            @Override
            public void bindData(int position) {
                MessageZoneComment.ListBean comment = comments.get(position);
                name.setText(comment.getUsername());
                content.setText(comment.getContent());
            }

            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < comments.size() && isViewAttached()) {
                    MessageZoneComment.ListBean comment = comments.get(position);
                    // Passes a prompt such as 回复Name： together with the message id, for the view
                    // to use when replying.
                    getMvpView().editFocus("回复" + comment.getUsername() + "：", true, comment.getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        }
    }
}
