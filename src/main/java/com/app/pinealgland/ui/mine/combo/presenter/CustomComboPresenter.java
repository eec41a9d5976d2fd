/*
 * Backs the custom combo screen. The attached view must be a CustomComboActivity, which is stored
 * and used for the loading indicator, the launching intent, the result and finishing. loadCustom
 * reads a ComboInfoBean.Custom parcel from the launching intent under the extra "custom" and
 * queries the server with its id. On success, it returns RESULT_OK to the caller with the
 * "position" extra it was started with, then finishes the activity. The request's Subscription is
 * registered with addToSubscriptions.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboView;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class CustomComboPresenter extends BasePresenter {
    /**
     * The attached view cast to the activity type; the intent, result and finish calls depend on
     * it.
     */
    private CustomComboActivity customActivity;
    private DataManager dataManager;

    @Override
    public void onAttachView(MvpView view) {
        // Casts to CustomComboView, and setView then casts again to CustomComboActivity, so the
        // view must be that activity.
        setView((CustomComboView) view);
    }

    @Inject
    public CustomComboPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(CustomComboView view) {
        this.customActivity = (CustomComboActivity) view;
    }

    @Override
    public void onDetachView() {

    }

    public void prepareCustomParams(String name,
                                    String duration,
                                    String totalPrice,
                                    String introduction) {
        customActivity.showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("duration", duration);
        params.put("totalPrice", totalPrice);
        params.put("introduction", introduction);

    }

    public void prepareCustomParamsWithId(String name,
                                          String duration,
                                          String totalPrice,
                                          String introduction,
                                          String id) {
        customActivity.showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("", id);
        params.put("name", name);
        params.put("duration", duration);
        params.put("totalPrice", totalPrice);
        params.put("introduction", introduction);
    }

    public void loadCustom() {
        // The loading shown here is hidden in onError or at the start of handleResult.
        customActivity.showLoading("");

        // getParcelableExtra returns null when the launching intent has no "custom" extra, so
        // callers must start this activity with one.
        ComboInfoBean.Custom custom = customActivity.getIntent().getParcelableExtra("custom");
        Map<String, String> params = new HashMap<>();
        params.put("", custom.getId());

        Subscription subscription = dataManager.queryCustomCombo(params)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading is hidden and a toast is shown; the activity
                        // stays open with no result set.
                        customActivity.hideLoading();
                        ToastUtils.show("");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleResult(jsonObject);
                    }

                    private void handleResult(JSONObject jsonObject) {
                        try {
                            customActivity.hideLoading();
                            // Only code 0 sets RESULT_OK and finishes. Other codes leave the
                            // activity open.
                            if (jsonObject.getInt("code") == 0) {
                                Intent resultIntent = new Intent();
                                // Passes back the position the activity was started with, or -1 if
                                // the intent carried none.
                                resultIntent.putExtra("position", customActivity.getIntent().getIntExtra("position", -1));
                                customActivity.setResult(Activity.RESULT_OK, resultIntent);
                                customActivity.finish();
                            }
                            // msg is toasted for success and failure codes alike, after finish()
                            // on success.
                            ToastUtils.show(jsonObject.getString("msg"));
                        } catch (Exception e) {
                            // A missing code or msg key lands here. msg is tried again, and a
                            // plain toast is the last fallback.
                            e.printStackTrace();
                            try {
                                ToastUtils.show(jsonObject.getString("msg"));
                            } catch (Exception e1) {
                                ToastUtils.show("");
                                e1.printStackTrace();
                            }
                        }
                    }
                });

        addToSubscriptions(subscription);
    }

    private Subscriber<JSONObject> createSaveCallback() {
        return new Subscriber<JSONObject>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                customActivity.hideLoading();
                ToastUtils.show("");
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                handleResult(jsonObject);
            }

            private void handleResult(JSONObject jsonObject) {
                customActivity.hideLoading();
                try {
                    if (jsonObject.getInt("code") == 0) {
                        Intent resultIntent = new Intent();
                        ComboInfoBean.Custom custom = new ComboInfoBean.Custom();
                        custom.parse(jsonObject.getJSONObject("data"));
                        resultIntent.putExtra("custom", custom);
                        resultIntent.putExtra("position", customActivity.getIntent().getIntExtra("position", -1));
                        customActivity.setResult(Activity.RESULT_OK, resultIntent);
                        if ("0".equals(custom.getStatus())) {
                            new ConfirmDialog(customActivity, new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    customActivity.finish();
                                }

                                @Override
                                public void onCancel() {
                                }

                            }).setTitle("").setMessage(jsonObject.getString("msg")).show();
                        } else {
                            ToastUtils.show(jsonObject.getString("msg"));
                            customActivity.finish();
                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        ToastUtils.show(jsonObject.getString("msg"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtils.show("");
                    }
                }
            }
        };
    }
}
