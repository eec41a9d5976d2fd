/*
 * Loads one order's detail, posts a reply to it and switches its status, updating an
 * OrderDetailView that must also be the OrderDetailActivity. onAttachView and bindView set both
 * the view and activity fields. Every method uses activity for its loading indicator, so none may
 * run before the view is attached. loadOrderDetail parses the reply into an OrderDetailBean for
 * updateView. updateOrder calls loadOrderDetail again after a successful status change, and
 * commentOrder reports the posted text back through commentSuccess.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.OrderDetailBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 订单详情
 *
 */
public class OrderDetailPresenter extends BasePresenter {

    /**
     * The same object as activity, seen through its view interface.
     */
    private OrderDetailView view;
    private OrderDetailActivity activity;

    private DataManager repository;

    @Override
    public void onAttachView(MvpView view) {
        bindView((OrderDetailView) view);
    }

    /**
     * Only the repository is injected; view and activity stay null until bindView.
     */
    @Inject
    public OrderDetailPresenter(DataManager repository) {
        this.repository = repository;
    }

    public void bindView(OrderDetailView view) {
        this.view = view;
        // The cast requires the attached view to be an OrderDetailActivity; any other
        // implementation throws ClassCastException.
        this.activity = (OrderDetailActivity) view;
    }

    @Override
    public void onDetachView() {

    }

    public void loadOrderDetail(String orderId, String type) {
        activity.showLoading("获取订单数据中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("type", type);
        addToSubscriptions(repository.getOrderDetail(map).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                try {
                    // Loading is hidden first, so it goes away on any reply, including non-zero
                    // codes and parse failures.
                    activity.hideLoading();
                    if (object.getInt("code") == 0) {
                        JSONObject data = object.getJSONObject("data");
                        OrderDetailBean bean = new OrderDetailBean();
                        bean.parse(data);
                        view.updateView(bean);
                    } else {
                        ToastUtils.show(object.getString("msg"));
                    }
                } catch (Exception e) {
                    // Missing keys or parse errors are logged and show an empty toast.
                    e.printStackTrace();
                    ToastUtils.show("");
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                // Transport errors only hide the loading indicator, without a message.
                activity.hideLoading();
            }
        }));
    }

    public void commentOrder(final String content, String id) {
        activity.showLoading("");
        Map<String, String> map = new HashMap<>();
        // uid and serve_uid both carry the current user's uid, score is fixed at "0", and id
        // becomes reply_id.
        map.put("uid", Account.getInstance().getUid());
        map.put("username", Account.getInstance().getUsername());
        map.put("serve_uid", Account.getInstance().getUid());
        map.put("detail", content);
        map.put("score", "0");
        map.put("reply_id", id);
        addToSubscriptions(repository.submitEstimate(map).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                try {
                    activity.hideLoading();
                    if (object.getInt("code") == 0) {
                        // The posted text is passed back through the final content parameter.
                        view.commentSuccess(content);
                    } else {
                        ToastUtils.show(object.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.show("");
                    e.printStackTrace();
                }

            }
        }));
    }


    public void updateOrder(final String orderId,boolean isOpen,final String type) {
        activity.showLoading("更新订单信息中...");
        // isOpen true sends "0" and false sends "1", as in MyOrderPresenter.updateOrderStatus.
        addToSubscriptions(repository.updateOrderStatus(Account.getInstance().getUid(), orderId, isOpen ? "0" : "1").subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("");
                activity.hideLoading();

            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                try {
                    activity.hideLoading();
                    if (object.getInt("code") == 0) {
                        // A successful change reloads the detail with the same orderId and type,
                        // which shows the loading indicator again.
                        loadOrderDetail(orderId,type);
                    }else  {
                        ToastUtils.show(object.getString("msg"));
                    }
                } catch (Exception e) {
                    // Unlike the other handlers here, this one does not log the exception.
                    ToastUtils.show("");
                }
            }
        }));
    }
}
