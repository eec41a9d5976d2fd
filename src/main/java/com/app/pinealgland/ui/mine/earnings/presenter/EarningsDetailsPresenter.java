/*
 * Fetches the settlement details for one month when the view attaches and passes the response's
 * data object to showDetails. Year and month go as strings straight from the intent into the
 * request parameters, and a failed response only produces a toast.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsDetailsView;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 加载某年某月的结算详情，年月取自页面的 "year"、"month"。
 */
public class EarningsDetailsPresenter extends BasePresenter<EarningsDetailsView> {
    private final Activity activity;
    private final DataManager dataManager;

    @Inject
    public EarningsDetailsPresenter(Activity activity, DataManager dataManager) {
        this.activity = activity;
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(EarningsDetailsView mvpView) {
        // Every attach triggers a fresh load; nothing is cached between attaches.
        loadDetails();
    }

    @Override
    public void onDetachView() {
    }

    private void loadDetails() {
        Map<String, String> params = new HashMap<>();
        // Missing extras put null values into the parameter map.
        params.put("year", activity.getIntent().getStringExtra("year"));
        params.put("month", activity.getIntent().getStringExtra("month"));
        addToSubscriptions(dataManager.loadEarningsDetails(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                // Success needs code 0 and a data object; optInt reads an absent code as 0.
                if (jsonObject.optInt("code") == 0 && jsonObject.optJSONObject("data") != null) {
                    // A response that arrives after detach is dropped rather than delivered.
                    if (isViewAttached()) {
                        getMvpView().showDetails(jsonObject.optJSONObject("data"));
                    }
                } else {
                    ToastUtils.show(jsonObject.optString("msg"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network or parsing errors are only printed, with nothing shown to the user.
                throwable.printStackTrace();
            }
        }));
    }
}
