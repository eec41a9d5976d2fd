/*
 * Fetches the first page of recharge records and of consumption records as two separate requests
 * and passes each list to the view. The second request is subscribed without waiting for the
 * first, so showRecharges and showConsumes are delivered independently and either can fail alone.
 * Errors are only printed.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.GuoBiCostEntity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.view.GuoBiTopUpRecordView;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 果币充值记录的 presenter；DataManager 由构造和成员注入给出。读取充值记录（getRechargeList）和消费记录
 * （getConsumeList）的第一页交给页面。
 */
public class GuoBiTopUpRecordPresenter extends BasePresenter<GuoBiTopUpRecordView> {
    /**
     * Rows requested for each list; loadRecords only ever asks for page 1.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The same DataManager is set by the constructor and again by field injection.
     */
    @Inject
    DataManager dataManager;

    @Inject
    public GuoBiTopUpRecordPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(GuoBiTopUpRecordView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void loadRecords() {
        addToSubscriptions(dataManager.getRechargeList(1, PAGE_SIZE).subscribe(new Action1<MessageWrapper<GuoBiCostEntity>>() {
            @Override
            public void call(MessageWrapper<GuoBiCostEntity> reply) {
                // Non-zero code: the server message is toasted whether or not the view is
                // attached, and the view gets nothing.
                if (reply.getCode() != 0) {
                    ToastUtils.show(reply.getMsg());
                } else if (isViewAttached()) {
                    getMvpView().showRecharges(reply.getData().getList());
                }
            }
        }, printError()));
        addToSubscriptions(dataManager.getConsumeList(1, PAGE_SIZE).subscribe(new Action1<MessageWrapper<GuoBiCostEntity>>() {
            @Override
            public void call(MessageWrapper<GuoBiCostEntity> reply) {
                if (reply.getCode() != 0) {
                    ToastUtils.show(reply.getMsg());
                } else if (isViewAttached()) {
                    getMvpView().showConsumes(reply.getData().getList());
                }
            }
        }, printError()));
    }

    /**
     * Shared error callback that logs the throwable, so a failed request does not end in RxJava's
     * missing-onError exception.
     */
    private static Action1<Throwable> printError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };
    }
}
