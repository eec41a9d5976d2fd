/*
 * Backs the promotion settings screen. Binding a view loads the current settings, stores the
 * minimum price, rank, price and topic on the presenter, and fills the view. It then requests a
 * rank for the loaded price. updateRank can be called again with other prices and records in
 * rankAllowed whether the last reply allowed that rank. submitSettings posts the price, budget
 * switch and budget, and on success updates the status text. Some callbacks use the view field and
 * others use getMvpView, so the view must be attached through onAttachView or bindView before any
 * request.
 */
package com.app.pinealgland.ui.mine.generalize.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.generalize.view.GeneralizeStatusView;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action0;

public class GeneralizeSettingsPresenter extends BasePresenter {

    private DataManager dataManager;
    private GeneralizeStatusView view;

    /**
     * Stays at 0.5 until a successful load replaces it with the server's miniPrice.
     */
    private float minPrice = 0.5f;
    /**
     * Null until the first successful load, so getPrice can return null before then.
     */
    private String price;
    private int rank;
    private String topic = "";
    private boolean haveAudit;

    /**
     * Starts true. updateRank sets it true on code 0, and sets it false on code 2000 only while
     * the view reports it is still loading.
     */
    private boolean rankAllowed = true;

    @Override
    public void onAttachView(MvpView view) {
        bindView((GeneralizeStatusView) view);
    }

    @Inject
    public GeneralizeSettingsPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void bindView(GeneralizeStatusView view) {
        this.view = view;
        loadSettings();
    }

    public boolean isRankAllowed() {
        return rankAllowed;
    }

    public int getRank() {
        return rank;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public String getTopic() {
        return topic;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public void onDetachView() {
    }

    // data load

    private void loadSettings() {
        addToSubscriptions(
                dataManager.loadGeneralizeSettingsInfo()
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // doOnSubscribe shows the indicator at subscription time rather
                                // than before the request is built.
                                view.showLoading("");
                            }
                        })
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
                                    // Only code 0 applies the settings. A missing code or data
                                    // throws into the catch, which still hides the indicator.
                                    if (response.getInt("code") == 0) {
                                        JSONObject data = response.getJSONObject("data");
                                        minPrice = NumberUtils.toFloat(data.optString("miniPrice"));
                                        haveAudit = "".equals(data.optString("haveAudit"));
                                        rank = NumberUtils.toInt(data.optString("rank"));
                                        price = data.optString("price");
                                        topic = data.optString("topic");
                                        // isBudgetOn is converted with NumberUtils.toBoolean; the
                                        // budget string is passed to the view as received.
                                        view.showResult(NumberUtils.toBoolean(data.optString("isBudgetOn")), data.optString("budget"));
                                        view.setButtonEnabled(haveAudit);
                                        view.showPrompt(topic);
                                        // The rank lookup runs only after a successful load. It
                                        // uses the stored price string, converted to float and
                                        // passed through NumberUtils.round with 1 as the second
                                        // argument.
                                        updateRank(NumberUtils.round(NumberUtils.toFloat(price), 1));
                                    } else {
                                        ToastUtils.show(response.getString("msg"));
                                    }
                                    // Hidden here as well as in onCompleted, so the indicator also
                                    // goes away when the code is not 0.
                                    view.hideLoading();
                                } catch (Exception e) {
                                    ToastUtils.show("");
                                    view.hideLoading();
                                }
                            }
                        })
        );
    }

    // data update

    public void updateRank(final float price) {
        // Asks the server for the rank that a given price would reach and shows it in the price
        // item. price is final because the callbacks pass it back to the view.
        addToSubscriptions(this.dataManager.getPromotionRank(price)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((GeneralizeStatusView) getMvpView()).showLoading("");
                    }
                })
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    // Completion does nothing, because handleResponse hides the indicator itself.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ((GeneralizeStatusView) getMvpView()).hideLoading();
                        ToastUtils.show("");
                    }

                    public void handleResponse(JSONObject response) {
                        // Code 0 marks the rank as allowed and shows it. Code 2000 also shows the
                        // rank, plus top-up text taken from msg. Any other code only toasts msg.
                        if (response.optInt("code") == 0) {
                            rankAllowed = true;
                            ((GeneralizeStatusView) getMvpView()).showPriceItem(response.optJSONObject("data").optString("rank"), price);
                        } else if (response.optInt("code") == 2000) {
                            // rankAllowed is cleared only while the view still reports loading;
                            // otherwise a 2000 reply leaves the previous value in place.
                            if (((GeneralizeStatusView) getMvpView()).isLoading()) {
                                rankAllowed = false;
                            }
                            ((GeneralizeStatusView) getMvpView()).setTopUpText(response.optString("msg"));
                            ((GeneralizeStatusView) getMvpView()).showPriceItem(response.optJSONObject("data").optString("rank"), price);
                        } else {
                            ToastUtils.show(response.optString("msg"));
                        }
                        ((GeneralizeStatusView) getMvpView()).hideLoading();
                    }
                }));
    }

    // operations

    public void submitSettings(final String price, boolean enable, String budget) {
        // All three values are sent as strings, with the switch encoded as "1" or "0".
        Map<String, String> params = new HashMap<String, String>();
        params.put("price", price);
        params.put("isBudgetOn", enable ? "1" : "0");
        params.put("budget", budget);

        view.showLoading("");
        addToSubscriptions(
                this.dataManager.updateGeneralizeSettings(params)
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
                                // Only code 0 updates the status text, using the price that was
                                // submitted rather than one from the reply; msg is toasted for
                                // every code.
                                if (response.optInt("code") == 0) {
                                    ((GeneralizeStatusView) getMvpView()).setStatusText(price);
                                }
                                ToastUtils.show(response.optString("msg"));
                            }
                        })
        );
    }

}
