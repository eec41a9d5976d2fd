/*
 * Drives the promotion screen: attaching a view immediately fetches the promotion info. A
 * successful reply sets the title, audit and green flags on this presenter and pushes the footer
 * text, button style, price and money to the view. toggleGeneralize asks the server to flip the
 * on/off state based on the local started flag, then restyles the button from the reply.
 * pauseGeneralize asks the server whether pausing is allowed now and shows one of two dialogs.
 * Every request is added to the base presenter's subscriptions, and the view must be bound through
 * onAttachView or bindView before any of these methods run, because each one calls into it.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.generalize.view.GeneralizeView;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 推广页面
 */
public class GeneralizeActivityPresenter extends BasePresenter {

    /**
     * Flag values compared against the strings found in server responses; "1" means on and "0"
     * means off.
     */
    private static final String STATUS_ON = "1";
    private static final String STATUS_OFF = "0";

    /**
     * 推广是否开启
     */
    private boolean started;
    /**
     * Read only by refreshButtonStyle. The info load sends price and money straight to the view
     * and does not write these fields, so they hold whatever setPrice and setMoney last stored.
     */
    private float price;
    private float money;

    private DataManager dataManager;
    private GeneralizeView view;
    /**
     * Written by each successful info load and by setHaveAudit; read through isHaveAudit.
     */
    private boolean haveAudit;

    private String title;

    /**
     * Both flags stay false until a successful load parses isGreen and isGreenAudit through
     * NumberUtils.toBoolean.
     */
    private boolean green  = false;
    private boolean greenAudit  = false;

    public boolean isHaveAudit() {
        return haveAudit;
    }

    public void setHaveAudit(boolean hasAudit) {
        this.haveAudit = hasAudit;
    }

    @Inject
    public GeneralizeActivityPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(MvpView view) {
        // The cast throws ClassCastException if the attached view is not a GeneralizeView.
        bindView((GeneralizeView) view);
    }

    public void bindView(GeneralizeView view) {
        this.view = view;
        // Binding starts the first fetch at once, so the view must already be able to show a
        // loading indicator.
        loadGeneralizeInfo();
    }

    @Override
    public void onDetachView() {
    }

    // 数据加载方法

    /*
     * 获取推广数据
     */
    public void loadGeneralizeInfo() {
        // The indicator is shown before subscribing and is hidden in onCompleted or onError,
        // whichever ends the stream.
        view.showLoading("获取推广数据中...");
        addToSubscriptions(dataManager
                .loadGeneralizeInfo()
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
                        view.hideLoading();
                        ToastUtils.show("");
                    }

                    public void handleResponse(JSONObject response) {
                        try {
                            // getInt throws when code is missing or not numeric, which lands in
                            // the catch below. Only code 0 counts as success; any other code
                            // toasts the server's msg.
                            if (response.getInt("code") == 0) {
                                JSONObject data = response.getJSONObject("data");
                                title = data.optString("title");
                                // True only when the haveAudit string equals "1"; any other value,
                                // or a missing key, makes it false.
                                haveAudit = STATUS_ON.equals(data.optString("haveAudit"));
                                greenAudit = NumberUtils.toBoolean(data.optString("isGreenAudit"));
                                green = NumberUtils.toBoolean(data.optString("isGreen"));
                                view.setTopUpPrompt(data.optString("footer"));
                                // The button style follows the server's isStart flag, but this
                                // does not write the started field that toggleGeneralize reads.
                                view.updateGeneralizeBtnStyle(STATUS_ON.equals(data.optString("isStart")));
                                // Price and money go only to the view here, not into the fields of
                                // the same names.
                                view.updatePrice(NumberUtils.toFloat(data.optString("price")));
                                view.updateMoney(NumberUtils.toFloat(data.optString("money")));
                            } else {
                                ToastUtils.show(response.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Fields assigned before the failing step keep their new values; for
                            // example, title is already set if data lacks what a later line needs.
                            ToastUtils.show("");
                        }
                    }
                })

        );
    }

    // 操作方法

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGreen() {
        return green;
    }

    public boolean isGreenAudit() {
        return greenAudit;
    }

    /**
     * 更新推广开关状态
     */
    public void toggleGeneralize() {
        view.showLoading("更新推广状态中...");
        // The request sends the opposite of the local started flag, so that flag must match the
        // server state before this call.
        addToSubscriptions(dataManager.generalizeStartOrPause(!isStarted())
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
                        view.hideLoading();
                        ToastUtils.show("");
                    }

                    public void handleResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                case 0:
                                    // The dialog appears only when turning promotion on (started
                                    // was false) and data carries a non-empty onlineTitle. The
                                    // optJSONObject null check keeps a missing data object from
                                    // throwing here.
                                    if (!isStarted() && response.optJSONObject("data") != null && !TextUtils.isEmpty(response.optJSONObject("data").optString("onlineTitle"))) {
                                        ((GeneralizeView) getMvpView()).showStatusDialog(response.optJSONObject("data").optString("onlineTitle"));
                                    }
                                    // The button shows the new state, the inverse of started.
                                    // started itself is left unchanged, so the next toggle sends
                                    // the same request unless setStarted is called in between.
                                    view.updateGeneralizeBtnStyle(!isStarted());
                                    break;
                            }
                            // msg is toasted for every code, success or not; if msg is missing,
                            // getString throws and control goes to the catch.
                            ToastUtils.show(response.getString("msg"));
                        } catch (Exception e) {
                            ToastUtils.show("");
                        }
                    }
                })
        );
    }

    /**
     * Asks the server through getPraiseTime whether pausing is allowed right now. No loading
     * indicator is shown, and completion and errors are ignored.
     */
    public void pauseGeneralize() {
        addToSubscriptions(
                dataManager.getPraiseTime()
                        .subscribe(new rx.Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResponse((JSONObject) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            public void handleResponse(JSONObject response) {
                                if (response.optInt("code") == 0) {
                                    String canStart = response.optJSONObject("data").optString("canStart");
                                    // A canStart of "0" shows a dialog with last argument 0, and
                                    // "1" shows a confirmation dialog with last argument 3; any
                                    // other value shows nothing.
                                    if (STATUS_OFF.equals(canStart)) {
                                        view.showDialogPrompt("无法暂停推广", "开始推广半小时后可暂停推广", null, "", 0);
                                    } else if (STATUS_ON.equals(canStart)) {
                                        view.showDialogPrompt("", "暂停推广，可能导致您获取的用户数及曝光变少", "", "", 3);
                                    }
                                } else {
                                    ToastUtils.show(response.optString("msg"));
                                }
                            }
                        })
        );
    }

    /**
     * Restyles from the local started flag only when price is strictly below money. For example,
     * price 5 with money 10 restyles, while 10 with 10 leaves the button as it is.
     */
    public void refreshButtonStyle() {
        if (price < money) {
            view.updateGeneralizeBtnStyle(isStarted());
        }
    }

}
