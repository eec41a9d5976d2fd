/*
 * Presenter and adapter for a user's visitor list. PullRecycler refreshes call onRefresh. It
 * fetches visitors for the activity's target uid, stores them in a list shared with the adapter,
 * and tells the view whether the list is empty. Each row shows the visitor's avatar, name and
 * time, plus a follow button. The button sends the opposite of the current follow state and then
 * updates the button text, the visitor flag and the row. Tapping a row opens NewZoneActivity for
 * that visitor. The constructor requires the Activity to be a VisitorListActivity.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageMyVisitor;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.view.VisitorListView;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscriber;

public class VisitorListActivityPresenter extends BasePresenter implements PullRecycler.OnRefreshListener{
    private DataManager dataManager;
    private VisitorListActivity activity;
    /**
     * Created in the constructor and bound to the shared visitors list, which it reads directly.
     */
    private ListAdapter adapter;
    /**
     * Shared between onRefresh, which fills it, and the adapter, which reads rows from it.
     */
    private List<MessageMyVisitor> visitors;
    @Override
    public void onAttachView(MvpView v) {
        bindView((VisitorListView) v);
    }


    @Inject
    public VisitorListActivityPresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        // Throws ClassCastException if the injected Activity is not a VisitorListActivity.
        this.activity = (VisitorListActivity) activity;
        adapter = new ListAdapter();
        visitors = new ArrayList<>();
    }

    public String getCountText() {
        // Comes from the adapter's data count, which is the size of visitors, or 0 if the list is
        // null.
        return String.valueOf(adapter.getDataCount());
    }

    @Override
    public void onRefresh(final int page) {
        // The page number is not sent with the request; it only decides below whether existing
        // entries are cleared first.
        addToSubscriptions(dataManager.getVisitorList(activity.getTargetUid()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleVisitorList((MessageWrapper<List<MessageMyVisitor>>) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The refresh indicator stops on errors as well.
                activity.getPullRecycler().onRefreshCompleted();
                // Without a network the user sees a toast; otherwise the error is only printed.
                if(!NetworkStatusHelper.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity, activity.getResources().getText(R.string.toast_net_exception));
                } else {
                    throwable.printStackTrace();
                }

            }

            public void  handleVisitorList(MessageWrapper<List<MessageMyVisitor>> list){
                // Completion is signalled before the code check, so the indicator also stops for
                // failure codes.
                activity.getPullRecycler().onRefreshCompleted();
                // A null result or a nonzero code leaves the list and the view unchanged.
                if (list == null || list.getCode() != 0){
                    return;
                }
                // The visitor count is stored on the account only when the list belongs to the
                // signed-in user.
                if (activity.getTargetUid().equals(Account.getInstance().getUid())) {
                    Account.getInstance().setVisitorNum(list.getCount());
                }
                // For example, page 1 with 3 results gives 3 entries, and a later page with 3
                // results gives 6.
                if (1 == page)  visitors.clear();
                if (list.getData() != null) {
                    visitors.addAll(list.getData());
                }
                updateEmptyState();
            }
        }));
    }

    /**
     * An empty list only switches the view to its empty state without notifying the adapter. A
     * non-empty list hides the empty state and rebinds all rows.
     */
    private void updateEmptyState() {
        if (visitors==null || visitors.size() == 0){
            ((VisitorListView)getMvpView()).showEmpty(true);
        }else {
            ((VisitorListView)getMvpView()).showEmpty(false);
            adapter.notifyDataSetChanged();
        }
    }

    public void bindView(VisitorListView v) {

    }

    @Override
    public void onDetachView() {

    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public class ListAdapter extends PullAdapter {

        ListAdapter() {
        }

        @Override
        protected int getDataCount() {
            return visitors==null ? 0:visitors.size();
        }

        @Override
        protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it yet.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor, parent, false);
            return new CViewHolder(view);
        }

        class CViewHolder extends PullViewHolder {

            @BindView(R.id.thumb)
            ImageView thumb;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.action)
            TextView action;
            @BindView(R.id.focusBtn)
            TextView focusBtn;
            @BindView(R.id.my_fans_concern_area)
            RelativeLayout myFansConcernArea;
            public CViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields through the generated binding class.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bindData(final int position) {

                final MessageMyVisitor visitor = visitors.get(position);
                PicUtils.loadCircleHead(thumb, 2 , visitor.getUid());
                tvName.setText(visitor.getUsername());
                action.setText(visitor.getTime());
                // A followed visitor gets the unfollow text on a gray background; otherwise the
                // button shows follow on orange.
                if (visitor.isFocus()) {
                    focusBtn.setText(activity.getResources().getText(R.string.action_unfollow));
                    focusBtn.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                } else {
                    focusBtn.setText(activity.getResources().getText(R.string.action_focus));
                    focusBtn.setBackgroundResource(R.drawable.btn_orange_shape);
                }
                focusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the opposite of the current follow state for the target uid, and
                        // the result passes through throttleWithTimeout of 500 ms.
                        addToSubscriptions(dataManager.setFollowStatus(activity.getTargetUid(),
                                visitor.getUid(), !visitor.isFocus()).throttleWithTimeout(500, TimeUnit.MILLISECONDS).subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleFocusResult((MessageWrapper<Object>) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if(!NetworkStatusHelper.isNetworkAvailable(activity)) {
                                    ToastUtils.showToast(activity, activity.getResources().getText(R.string.toast_net_exception));
                                } else {
                                    throwable.printStackTrace();
                                }

                            }

                            public void handleFocusResult(MessageWrapper<Object> result) {
                                // A nonzero code shows the server message and leaves the button
                                // and the flag unchanged.
                                if (result.getCode() != 0) {
                                    ToastUtils.showToast(activity, result.getMsg());
                                    return;
                                }
                                // isFocus still holds the old state here, so false means this
                                // request has just followed the visitor.
                                if (!visitor.isFocus()) {
                                    ToastUtils.showToast(activity, activity.getResources().getText(R.string.action_focus_ok));
                                    // The null checks guard against the holder's views having been
                                    // cleared by unbind.
                                    if (focusBtn != null) {
                                        focusBtn.setText(activity.getResources().getText(R.string.action_unfollow));
                                        focusBtn.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                                    }
                                } else {
                                    ToastUtils.showToast(activity, activity.getResources().getText(R.string.action_unfollow_ok));
                                    if (focusBtn != null) {
                                        focusBtn.setText(activity.getResources().getText(R.string.action_focus));
                                        focusBtn.setBackgroundResource(R.drawable.btn_orange_shape);
                                    }
                                }
                                // The flag is flipped only after the button update, and
                                // notifyItemChanged rebinds the row from the new value.
                                visitor.setIsFocus(!visitor.isFocus());
                                notifyItemChanged(position);
                            }


                        }));
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position) {
                // The visitor is taken from the shared list at the clicked position, and its uid
                // opens that user's zone page.
                MessageMyVisitor visitor = visitors.get(position);
                Intent intent = NewZoneActivity.newStartIntent(activity, visitor.getUid());
                activity.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        }
    }
}
