/*
 * Loads and saves the current user's combo settings for a combo screen. The attached view is kept
 * twice, as ComboView for data updates and as ComboActivity for the loading indicator and
 * finishing, so the view must be a ComboActivity. loadComboInfo fetches a MessageComboInfo from
 * DataManager and caches it in comboInfo. isValidated and saveComboInfo read that cache, so they
 * expect a completed load or a getComboInfo call first. Each request's Subscription is handed to
 * the base presenter through addToSubscriptions.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class ComboInfoPresenter extends BasePresenter {
    /**
     * The same object as comboView, cast to the activity type; it is used for showLoading,
     * hideLoading and finish.
     */
    private ComboActivity comboActivity;
    /**
     * Cached result of the last load; saveComboInfo writes the chosen call and text flags into it.
     */
    private MessageComboInfo comboInfo;
    private DataManager dataManager;
    private ComboView comboView;

    @Override
    public void onAttachView(MvpView view) {
        // Casts to ComboView, so attaching any other view type throws ClassCastException.
        setView((ComboView) view);
    }

    @Inject
    ComboInfoPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(ComboView view) {
        this.comboView = view;
        // This cast also requires the view to be a ComboActivity, not just any ComboView.
        this.comboActivity = (ComboActivity) view;
    }

    @Override
    public void onDetachView() {

    }

    public void loadComboInfo() {
        // The loading shown here is hidden again either in onError or at the start of showInfo.
        comboActivity.showLoading("");
        Subscription subscription = dataManager.getComboInfo()
                .subscribe(new Subscriber<MessageComboInfo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the indicator is hidden and a toast is shown; comboInfo keeps
                        // its previous value.
                        comboActivity.hideLoading();
                        ToastUtils.show("");
                    }

                    @Override
                    public void onNext(MessageComboInfo messageComboInfo) {
                        showInfo(messageComboInfo);
                    }

                    // Hides loading, caches the result, then pushes it to the view. An exception
                    // thrown by updateView is caught and toasted here rather than reaching the
                    // subscriber.
                    private void showInfo(MessageComboInfo messageComboInfo) {
                        try {
                            comboActivity.hideLoading();
                            comboInfo = messageComboInfo;
                            comboView.updateView(comboInfo);
                        } catch (Exception e) {
                            ToastUtils.show("");
                            e.printStackTrace();
                        }
                    }
                });

        addToSubscriptions(subscription);
    }

    public boolean isValidated(){
        // Only the exact string "1" counts as validated; any other value, including null, gives
        // false.
        return "1".equals(comboInfo.getValidation());
    }

    public void saveComboInfo(boolean checkCallBox,
                              boolean checkTextBox,
                              String textSp1,
                              String textSp2,
                              String textSp3) {
        comboActivity.showLoading("");

        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        // Each flag is stored as "1" or "0", in both the cache and the request, so the cache
        // matches what was sent. For example, checkCallBox true and checkTextBox false send isCall
        // "1" and isText "0".
        comboInfo.setIsCall(checkCallBox ? "1" : "0");
        params.put("isCall", comboInfo.getIsCall());
        comboInfo.setIsText(checkTextBox ? "1" : "0");
        params.put("isText", comboInfo.getIsText());
        // The three prices are sent as the raw text passed in, with no parsing here.
        params.put("textPrice1", textSp1);
        params.put("textPrice2", textSp2);
        params.put("textPrice3", textSp3);

        Subscription subscription = dataManager.updateComboInfo(params)
                .subscribe(new Subscriber<JSONObject>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                comboActivity.hideLoading();
                ToastUtils.show("");
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                handleResult(jsonObject);
            }

            private void handleResult(JSONObject jsonObject) {
                try {
                    comboActivity.hideLoading();
                    // Code 0 is success. If data.newPackage is "1", the view is sent to payment
                    // with data.cost and data.name. Otherwise the screen finishes and msg is
                    // shown. A non-zero code only shows msg and keeps the screen open.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if ("1".equals(data.getString("newPackage")) ) {
                            comboView.gotoPaid(data.getString("cost"),data.getString("name"));
                        }else{
                            comboActivity.finish();
                            ToastUtils.show(jsonObject.getString("msg"));
                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }

                } catch (Exception ex) {
                    // Any JSON error, such as a missing data or cost key, still finishes the
                    // screen and then tries to show msg. If msg is also missing, it falls back to
                    // a plain toast.
                    ex.printStackTrace();
                    comboActivity.finish();
                    try {
                        ToastUtils.show(jsonObject.getString("msg"));
                    } catch (Exception e) {
                        ToastUtils.show("");
                        e.printStackTrace();
                    }
                }
            }
        });

        addToSubscriptions(subscription);
    }

    public MessageComboInfo getComboInfo() {
        // Creates the cache lazily with an empty CustomBean, so callers get a non-null object
        // whose custom part is also non-null.
        if (comboInfo == null) {
            comboInfo = new MessageComboInfo();
            comboInfo.setCustom(new MessageComboInfo.CustomBean());
        }
        return comboInfo;
    }
}
