/*
 * Drives the combo editing screen through EditComboView. It loads message categories, saves a
 * combo by creating a new one or updating one by id, and submits a custom combo query. Each
 * request shows loading when it is subscribed, through doOnSubscribe, and hides it on result or
 * error. The presenter keeps no view field of its own and reaches the view through getMvpView() on
 * every call. Each Subscription is registered with addToSubscriptions.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageCate;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.combo.view.EditComboView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ComboPresenter extends BasePresenter {

    DataManager dataManager;

    @Override
    public void onAttachView(MvpView view) {
        // Casts the attached view to EditComboView, so any other view type throws
        // ClassCastException.
        setView((EditComboView) view);
    }

    @Inject
    public ComboPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void loadMessageCates() {
        // The subscribeOn(mainThread) below makes the subscription, and with it this showLoading
        // call, happen on the Android main thread.
        Subscription messageCates = dataManager.getMessageCates().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ((EditComboView) getMvpView()).showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MessageCate>() {
            @Override
            public void call(MessageCate messageCates) {
                handleCates(messageCates);
            }

            // Hides loading before passing the categories to the view.
            private void handleCates(MessageCate messageCates) {
                ((EditComboView) getMvpView()).hideLoading();
                ((EditComboView) getMvpView()).showCates(messageCates);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            // Errors are only logged and the indicator hidden; the user sees no message here.
            private void handleError(Throwable throwable) {
                throwable.printStackTrace();
                ((EditComboView) getMvpView()).hideLoading();
            }
        });
        addToSubscriptions(messageCates);
    }

    public void setView(EditComboView view) {

    }

    public void saveCombo(String name,
                          String duration,
                          String totalPrice,
                          String introduction,
                          String price,
                          String id) {


        Observable<JSONObject> result;
        // TextUtils.isEmpty is true for null or "". A missing id therefore creates a new combo,
        // while an id such as "42" updates that combo through createComboWithId.
        if (TextUtils.isEmpty(id)) {
            result = dataManager.createCombo(name, duration, totalPrice, introduction, price, "");
        } else {
            result = dataManager.createComboWithId(name, duration, totalPrice, introduction, price, "", id);
        }

        Subscription subscribe = result.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ((EditComboView) getMvpView()).showLoading();
            }
        }).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                handleResult(jsonObject);
            }

            private void handleResult(JSONObject jsonObject) {
                ((EditComboView) getMvpView()).hideLoading();
                // optInt returns 0 when code is absent or not numeric, so such a response is
                // handled as success. optString likewise reads msg without throwing.
                if (jsonObject.optInt("code") == 0) {
                    ((EditComboView) getMvpView()).onSaveSuccess();
                } else {
                    ToastUtils.show(jsonObject.optString("msg"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) {
                // Logs and hides loading, with no toast for the user.
                throwable.printStackTrace();
                ((EditComboView) getMvpView()).hideLoading();
            }
        });

        addToSubscriptions(subscribe);
    }

    public void submitCustomCombo(String id){

        // The only request parameter is the id passed in.
        Map<String,String> params = new HashMap<>();
        params.put("",id);

        addToSubscriptions(dataManager.queryCustomCombo(params)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ((EditComboView) getMvpView()).showLoading();
                            }
                        }).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ((EditComboView) getMvpView()).hideLoading();
                        ToastUtils.show("");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleResult(jsonObject);
                    }

                    private void handleResult(JSONObject jsonObject) {
                        ((EditComboView) getMvpView()).hideLoading();
                        try{
                            // Code 0 triggers onCustomSuccess. The msg is toasted whether or not
                            // the code was 0.
                            if (jsonObject.getInt("code") ==0){
                                ((EditComboView) getMvpView()).onCustomSuccess();
                            }
                            ToastUtils.show(jsonObject.getString("msg"));

                        }catch (Exception e){
                            // getInt and getString throw JSONException on a missing or ill-typed
                            // key. In that case msg is tried once more, and a plain toast is shown
                            // if it is also absent.
                            e.printStackTrace();
                            try {
                                ToastUtils.show(jsonObject.getString("msg"));
                            }catch (Exception e1){
                                ToastUtils.show("");
                                e1.printStackTrace();
                            }

                        }
                    }
                }));

    }

    @Override
    public void onDetachView() {

    }

}
