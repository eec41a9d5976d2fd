/*
 * Loads the trade statistics list on each loadData call and hands it straight to the view. A
 * non-zero reply code toasts the server message, a transport error is only printed, and neither
 * reaches the view.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.TradeStaticsBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.view.TradeStatisticsView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 交易统计：加载后交给页面显示。
 */
public class TradeStatisticsPresenter extends BasePresenter<TradeStatisticsView> {
    private final DataManager dataManager;

    @Inject
    public TradeStatisticsPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(TradeStatisticsView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void loadData() {
        addToSubscriptions(dataManager.getTradeDataStatics().subscribe(new Subscriber<MessageWrapper<List<TradeStaticsBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(MessageWrapper<List<TradeStaticsBean>> response) {
                if (response.getCode() != 0) {
                    // The toast is shown even when the view has been detached, since the attach
                    // check comes after it.
                    ToastUtils.show(response.getMsg());
                    return;
                }
                if (isViewAttached()) {
                    // The data is passed on without a null check.
                    getMvpView().showStatistics(response.getData());
                }
            }
        }));
    }
}
