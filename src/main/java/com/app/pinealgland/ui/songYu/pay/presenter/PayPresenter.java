/*
 * Holds the payment screen's pay-type selection and drives the two network steps of paying. The
 * attached view is cast both to PayView and to PayActivity, so attaching any other view throws.
 * Selection lives in the adapter's beans: the helpers read or change those flags, and only
 * setAllChecked also redraws the list. submitOrder creates an order and hands the parsed order
 * back to the activity. payOrder closes an order that needs no third-party money and then tells
 * the view to finish up and deduct the balance.
 */
package com.app.pinealgland.ui.songYu.pay.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.OrderBean;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.pay.adapter.PayTypeAdapter;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action1;

public class PayPresenter extends BasePresenter {
    private PayView view;
    private PayActivity activity;
    private PayTypeAdapter adapter;
    private DataManager dataManager;

    @Override
    public void onAttachView(MvpView mvpView) {
        initPayView((PayView) mvpView);
    }

    @Inject
    public PayPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void initPayView(PayView view) {
        this.view = view;
        // This cast throws ClassCastException for a PayView that is not a PayActivity; submitOrder
        // relies on it for loading and handleOrder.
        activity = (PayActivity) view;
        adapter = new PayTypeAdapter();
    }

    public PayTypeAdapter getAdapter() {
        return adapter;
    }

    public void setAllChecked(boolean checked){
        for (PayTypeBean bean : adapter.getData()) {
            bean.setCheck(checked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not redraw; callers call notifyDataSetChanged themselves after one or more changes, and
     * position must lie within the data list.
     */
    public void setItemChecked(int position, boolean checked) {
        adapter.getData().get(position).setCheck(checked);
    }

    public boolean hasCheckedItem() {
        for (PayTypeBean bean : adapter.getData()) {
            if (bean.isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first checked bean wins; with none checked the result is "0", the same code as
     * PayView.BALANCE_PAY.
     */
    public String getCheckedPayType() {
        for (PayTypeBean bean : adapter.getData()) {
            if (bean.isCheck()) {
                return bean.getPayType();
            }
        }
        return "0";
    }

    @Override
    public void onDetachView() {
        // Empties the bean list when the view detaches, while the presenter keeps its reference to
        // the adapter.
        if (adapter != null && adapter.getData() != null && adapter.getCount() > 0) {
            adapter.getData().clear();
        }
    }

    public  String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }


    public void submitOrder(Map<String, String> map) {
        activity.showLoading("");
        // The loading shown above is hidden on error or on the response; onCompleted does nothing.
        addToSubscriptions(dataManager.createOrder(map).subscribe(new Subscriber() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleOrderResponse((JSONObject) o);
            }

            public void handleOrderResponse(JSONObject jsonObject) {
                activity.hideLoading();
                try {
                    // The response carries code, data and msg. Code 0 means the order exists and
                    // its data is parsed into an OrderBean; any other code shows msg. A missing
                    // key or wrong type lands in the catch and is only logged.
                    if (jsonObject.getInt("code") == 0) {
                        OrderBean orderBean = new OrderBean();
                        orderBean.parse(jsonObject.getJSONObject("data"));
                        activity.handleOrder(orderBean);
                    } else {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void payOrder(String orderId){
        addToSubscriptions(dataManager.newEndOrder(orderId).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handlePaySuccess((JSONObject) o);
            }

            // The response content is not read; the view is told that payment succeeded before
            // checkMoney deducts the balance share.
            public void handlePaySuccess(JSONObject jsonObject) {
                ((PayView) getMvpView()).paySuccess();
                ((PayView) getMvpView()).checkMoney();
                ToastUtils.show("");
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            // Errors are only logged and no loading state changes here.
            public void handleError(Throwable e) {
                e.printStackTrace();
            }
        }));
    }

}
