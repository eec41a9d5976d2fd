/*
 * Transfers an order to another listener in two steps: requestListeners asks the server for
 * listeners that match topic, sex and age for the order and shows them, then transferOrder sends
 * the chosen listener's uid and username for that order. The view closes only when the transfer
 * reply carries code 0. The first reply is a typed MessageWrapper, the second a raw JSONObject
 * read field by field.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.StandByListenerEntity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.view.TurnOrderView;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 转单：按话题、性别和年龄找可接单的倾听者，把订单转给选中的倾听者。
 */
public class TurnOrderPresenter extends BasePresenter<TurnOrderView> {
    private final DataManager dataManager;

    @Inject
    public TurnOrderPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(TurnOrderView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void requestListeners(String orderId, String topic, String sex, String age) {
        addToSubscriptions(dataManager.beginTransOrder(orderId, topic, sex, age)
                .subscribe(new Subscriber<MessageWrapper<StandByListenerEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MessageWrapper<StandByListenerEntity> response) {
                        // Code 0 with null data also ends here, toasting whatever message came
                        // back.
                        if (response.getCode() != 0 || response.getData() == null) {
                            ToastUtils.show(response.getMsg());
                            return;
                        }
                        if (isViewAttached()) {
                            getMvpView().showListeners(response.getData().getList());
                        }
                    }
                }));
    }

    public void transferOrder(String orderId, String uid, String username) {
        // The map keys are the request field names; null arguments are stored as null values,
        // which HashMap allows.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("uid", uid);
        params.put("username", username);
        addToSubscriptions(dataManager.transferOrder(params).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failure gets a fixed retry message.
                ToastUtils.show("转单失败，请重试");
            }

            @Override
            public void onNext(JSONObject response) {
                // optString gives "" when "msg" is missing, and optInt gives 0 when "code" is
                // missing, so a reply without "code" counts as success and closes the view.
                ToastUtils.show(response.optString("msg"));
                if (response.optInt("code") == 0 && isViewAttached()) {
                    getMvpView().closeView();
                }
            }
        }));
    }
}
