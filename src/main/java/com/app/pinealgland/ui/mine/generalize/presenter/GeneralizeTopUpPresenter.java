/*
 * Runs the promotion top-up screen. Binding a view loads the list of top-up options into it.
 * createOrder posts the chosen parameters and hands the parsed order to the view's pay method.
 * queryPayResult checks an order's outcome and tells the view when payment succeeded. Each request
 * is added to the base presenter's subscriptions, and the view must be bound before any call
 * because every callback uses it.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.OrderBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.generalize.view.GeneralizeTopUpView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;

public class GeneralizeTopUpPresenter extends BasePresenter {

    private DataManager dataManager;
    private GeneralizeTopUpView view;

    @Override
    public void onAttachView(MvpView view) {
        bindView((GeneralizeTopUpView) view);
    }

    @Inject
    public GeneralizeTopUpPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void bindView(GeneralizeTopUpView view) {
        this.view = view;
        loadTopUpInfo();
    }

    // data loading

    private void loadTopUpInfo() {
        // Shown before subscribing and hidden when the stream completes or fails.
        view.showLoading();
        addToSubscriptions(dataManager.loadGeneralizeTopUpInfo()
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("");
                        view.hideLoading();
                    }

                    public void handleResponse(JSONObject response) {
                        try {
                            if (response.getInt("code") == 0) {
                                // If data is absent, optJSONObject yields null and the next call
                                // throws; the catch then shows a toast.
                                JSONObject data = response.optJSONObject("data");
                                // The list array is passed to the view as is.
                                view.setTopUpInfo(data.optJSONArray("list"));
                            } else {
                                ToastUtils.show(response.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtils.show("");
                        }
                    }
                }));
    }

    // data updating

    public void createOrder(Map<String, String> params) {
        view.showLoading("");
        addToSubscriptions(dataManager.createOrder(params)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here only hide the indicator; no toast is shown.
                        view.hideLoading();
                    }

                    public void handleResponse(JSONObject response) {
                        try {
                            if (response.getInt("code") == 0) {
                                // A new OrderBean is filled from data and handed to view.pay; a
                                // missing data object throws before pay is reached.
                                OrderBean orderBean = new OrderBean();
                                orderBean.parse(response.getJSONObject("data"));
                                view.pay(orderBean);
                            } else {
                                ToastUtils.show(response.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, so the user sees no message.
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public void queryPayResult(String orderId) {
        // Uses two Action1 callbacks instead of a Subscriber: the first handles each result and
        // the second handles errors. There is no completion callback, so each handler hides the
        // indicator that doOnSubscribe showed.
        addToSubscriptions(dataManager.queryPayResult(orderId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((JSONObject) o);
                    }

                    public void handleResult(JSONObject result) {
                        view.hideLoading();
                        // paySuccess runs only for code 0, while msg is toasted for every code.
                        if (result.optInt("code") == 0) {
                            view.paySuccess();
                        }
                        ToastUtils.show(result.optString("msg"));
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable err) {
                        view.hideLoading();
                        ToastUtils.show("");
                    }
                }));
    }

    @Override
    public void onDetachView() {
    }

}
