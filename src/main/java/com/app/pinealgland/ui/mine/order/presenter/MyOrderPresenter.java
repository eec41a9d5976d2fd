/*
 * Sends order actions from the order screen to DataManager and shows each result on the hosting
 * MyOrderActivity. Each action subscribes to a repository call and registers the subscription with
 * addToSubscriptions. On success it refreshes activity.adapter, except that evaluation moves to
 * another screen and listener matching hands a new order id to the view. Non-zero codes mostly
 * show the server message as a toast. Several actions show a LoadingUtil indicator before the
 * request and hide it in both the response and error paths. The presenter keeps no view reference
 * of its own.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderView;
import com.app.pinealgland.utils.LoadingUtil;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyOrderPresenter extends BasePresenter {

    private DataManager repository;
    /**
     * The injected Activity is cast to MyOrderActivity, so building this presenter with any other
     * activity throws ClassCastException.
     */
    private MyOrderActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        bindView((MyOrderView) view);
    }

    @Inject
    public MyOrderPresenter(DataManager repository, Activity activity) {
        this.repository = repository;
        this.activity = (MyOrderActivity) activity;
    }

    /**
     * Stores nothing; matchListener reaches the view through getMvpView instead.
     */
    public void bindView(MyOrderView view) {
    }

    @Override
    public void onDetachView() {

    }

    public void updateOrderStatus(String orderId, boolean isOpen) {
        // isOpen true sends status "0" and false sends "1".
        addToSubscriptions(repository.updateOrderStatus(Account.getInstance().getUid(), orderId, isOpen ? "0" : "1").subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures show a toast with an empty string and log the stack trace.
                ToastUtils.show("");
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                // optInt yields 0 when code is absent, so a reply without a code counts as success
                // and refreshes the list.
                if (object.optInt("code") == 0) {
                    activity.adapter.refresh();
                } else {
                    ToastUtils.show(object.optString("msg"));
                }
            }
        }));
    }

    public void deleteOrder(String orderId) {
        // Subscribes with separate success and error Action1 callbacks; this call's reply is a
        // MessageWrapper rather than a JSONObject.
        addToSubscriptions(repository.refreshOrder(orderId).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((MessageWrapper) o);
            }

            public void handleResponse(MessageWrapper wrapper) {
                // Code 0 refreshes the activity's list; any other code shows the wrapper's
                // message.
                if (wrapper.getCode() == 0) {
                    activity.adapter.refresh();
                } else   {
                    ToastUtils.show(wrapper.getMsg());
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                // A failed delete is only logged, and nothing is shown to the user.
                e.printStackTrace();
            }
        }));

    }


    public void completeOrder(String orderId) {
        // Loading is shown before the request and hidden both on the error path and at the top of
        // handleResponse.
        LoadingUtil.setLoading(true, activity);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Sends only the orderId, through repository.cancelOrder.
        addToSubscriptions(repository.cancelOrder(map).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                LoadingUtil.setLoading(false, activity);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                LoadingUtil.setLoading(false, activity);
                try {
                    // getInt throws when code is missing; the exception is caught and only logged,
                    // with loading already hidden.
                    if (object.getInt("code") == 0) {
                        activity.adapter.refresh();
                    } else {
                        ToastUtils.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * The caller builds the whole request map, which is passed as given to updateOrderPrice.
     */
    public void submitOrder(Map<String, String> map) {
        LoadingUtil.setLoading(true, activity);
        addToSubscriptions(repository.updateOrderPrice(map).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                LoadingUtil.setLoading(false, activity);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                LoadingUtil.setLoading(false, activity);
                try {
                    if (object.getInt("code") == 0) {
                        activity.adapter.refresh();
                    } else {
                        ToastUtils.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Same flow as completeOrder, but the orderId goes to applyEndOrder.
     */
    public void  cancelOrder(final String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        LoadingUtil.setLoading(true,activity);
        addToSubscriptions(repository.applyEndOrder(map).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                LoadingUtil.setLoading(false, activity);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                LoadingUtil.setLoading(false, activity);
                try {
                    if (object.getInt("code") == 0) {
                        activity.adapter.refresh();
                    } else {
                        ToastUtils.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Ends the order, then opens ServiceEstimateActivity with the given user, order, level and
     * service-type extras and finishes this activity.
     */
    public void openServiceEstimate(String orderId, String uid, String username, String orderServiceType, String level) {

        LoadingUtil.setLoading(true, activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        addToSubscriptions(repository.endOrder(map).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // A failed request hides loading and stays on this screen.
                LoadingUtil.setLoading(false, activity);
            }


            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                LoadingUtil.setLoading(false, activity);
                // The response code is not inspected: any reply that reaches onNext leads to the
                // evaluation screen.
                final Intent intent = new Intent(activity, ServiceEstimateActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("username", username);
                intent.putExtra("orderId", orderId);
                intent.putExtra("level", level);
                intent.putExtra("orderServiceType", orderServiceType);
                activity.startActivity(intent);
                activity.finish();
            }
        }));
    }

    /**
     * Unlike the other calls in this class, this one sets its threads explicitly: the request runs
     * on the io scheduler and its callbacks arrive on the main thread.
     */
    public void matchListener(String orderId) {
        addToSubscriptions(repository
                .turnOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }


                    public void handleResponse(JSONObject object) {
                        try {
                            // The -1 default makes a reply without a code count as a failure,
                            // unlike the 0 default of optInt used in updateOrderStatus.
                            int code = object.optInt("code",-1);
                            if (code == 0) {
                                // getJSONObject and getString throw when their key is missing, and
                                // the catch below then shows a toast.
                                JSONObject data = object.getJSONObject("data");
                                if (data!=null) {
                                    String newOrderId = data.getString("orderId");
                                    if (!TextUtils.isEmpty(newOrderId)) {
                                        ((MyOrderView) getMvpView()).onMatchListenerSucceed(newOrderId);
                                        return;
                                    }
                                    ToastUtils.show("");
                                }else  {
                                    ToastUtils.show("");
                                }
                            } else  {
                                // A missing msg key throws and also lands in the catch.
                                String msg = object.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg);
                                } else  {
                                    ToastUtils.show("");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("");
                        }

                    }
                })
        );
    }
}
