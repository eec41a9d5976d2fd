/*
 * Loads the application progress once when a view attaches. The response's refund order goes to
 * the view, and its progress steps replace the list behind StepAdapter. StepAdapter is a plain
 * ListAdapter that shows each step's title and time in a two-line row, reading the same steps list
 * the loader fills. Nothing reloads afterwards, and detaching does nothing here.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageRefund;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 申请进度：退款订单信息和各个进度步骤（名称和时间）。
 */
public class ApplyListenerProgressPresenter extends BasePresenter<ApplyListenerProgressView> {
    private final DataManager dataManager;
    private final List<MessageRefund.ProgressBean> steps = new ArrayList<>();
    private final StepAdapter adapter = new StepAdapter();

    @Inject
    public ApplyListenerProgressPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAttachView(ApplyListenerProgressView mvpView) {
        // The request starts on every attach, so reattaching fetches again.
        addToSubscriptions(dataManager.applyProgress().subscribe(new Subscriber<MessageWrapper<MessageRefund>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; the view gets no call, and the list keeps its old
                // steps.
                e.printStackTrace();
            }

            @Override
            public void onNext(MessageWrapper<MessageRefund> response) {
                MessageRefund refund = response.getData();
                // A non-zero code or missing data toasts the server message and leaves the list
                // unchanged.
                if (response.getCode() != 0 || refund == null) {
                    ToastUtils.show(response.getMsg());
                    return;
                }
                // Only the refund info needs the view; the step list below is refreshed even after
                // a detach.
                if (isViewAttached()) {
                    getMvpView().showRefundInfo(refund.getRefundOrder());
                }
                steps.clear();
                // A null progress list leaves the list empty after the clear.
                if (refund.getProgress() != null) {
                    steps.addAll(refund.getProgress());
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onDetachView() {
    }

    private class StepAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return steps.size();
        }

        @Override
        public MessageRefund.ProgressBean getItem(int position) {
            return steps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given; only new rows are inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            MessageRefund.ProgressBean step = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(step.getTitle());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(step.getTime());
            return convertView;
        }
    }
}
