/*
 * Presenter for the about screen that checks for an app update. checkAppVersion asks DataManager
 * for update info, reads the integer "version" under "data", and compares it with the installed
 * version code from AppUtils. When the view is still attached and the comparison passes, it calls
 * showUpdateTip on the view. Errors are only printed and logged. The constructor requires the
 * injected Activity to be an AboutUsActivity, and the attach and detach hooks do nothing beyond
 * casting the view.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.AboutUsActivity;
import com.app.pinealgland.ui.mine.view.AboutUsView;
import com.app.pinealgland.utils.AppUtils;
import com.tencent.mars.xlog.Log;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

public class AboutUsPresenter extends BasePresenter {
    private DataManager dataManager;
    private AboutUsActivity activity;

    @Override
    public void onAttachView(MvpView v) {
        // The cast means attaching any view that is not an AboutUsView throws ClassCastException.
        bindView((AboutUsView) v);
    }

    @Inject
    public AboutUsPresenter(DataManager dataManager, Activity activity){
        this.dataManager = dataManager;
        // Throws ClassCastException if the injected Activity is not an AboutUsActivity.
        this.activity = (AboutUsActivity) activity;
    }

    public void bindView(AboutUsView v) {

    }

    @Override
    public void onDetachView() {

    }

    public void checkAppVersion() {
        addToSubscriptions(dataManager.checkAppUpdate().subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                handleVersionResponse(jsonObject);
            }

            public void  handleVersionResponse(JSONObject object) {
                // optJSONObject returns null when "data" is missing or not an object, and then no
                // tip is shown.
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // optInt returns 0 when "version" is missing or not numeric, so for example an
                    // installed code of 12 passes 12 >= 0.
                    int serverVersion = data.optInt("version");
                    // Only when the installed version is not older than the server's
                    if (isViewAttached() && AppUtils.getVersionCode(activity) >= serverVersion) {
                        ((AboutUsView) getMvpView()).showUpdateTip();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleVersionError(throwable);
            }
            public void handleVersionError(Throwable error) {
                error.printStackTrace();
                // The error is logged under the tag "error" with its message.
                Log.e("error", error.getMessage());
            }
        }));
    }
}
