/*
 * Drives the account login screen by turning LoginView actions into DataManager requests and
 * reporting the outcome through showMainLoading, toasts and activity navigation. Each of login,
 * cancelAccount and loadBindInfo follows one shape: register the subscription with
 * addToSubscriptions, show the loading indicator when the subscription starts, then hide it on
 * both the success and the error path. The view is reached by casting getMvpView() to LoginView,
 * so these calls rely on a LoginView having been attached through onAttachView. buildRequestParams
 * collects the device and session details that login sends along with the credentials.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.data.entity.MessageLoginData;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.im.ImManager;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.account.view.LoginView;
import com.app.pinealgland.utils.ChannelUtil;
import com.app.pinealgland.utils.DeviceUtils;
import com.app.pinealgland.utils.RandomNameLoader;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AccountLoginPresenter extends BasePresenter {

    private final DataManager repository;
    private final Activity activity;
    private ImManager loadingHelper;

    @Override
    public void onAttachView(MvpView view) {
        // Only a LoginView is accepted here; attaching another MvpView type throws
        // ClassCastException at this cast.
        bindView((LoginView) view);
    }

    @Inject
    public AccountLoginPresenter(DataManager repository, Activity activity) {
        this.repository = repository;
        this.activity = activity;
        loadingHelper = new ImManager(activity);
    }

    public void bindView(LoginView view) {

    }

    @Override
    public void onDetachView() {

    }

    public void login(String type, String account, final String pwd) {
        // The extra device and session parameters are computed once, when login is called, not
        // when the request is subscribed.
        addToSubscriptions(repository.verifyLogin(type, account, pwd, buildRequestParams())
                .doOnSubscribe(new Action0() {
                    // Because it sits above subscribeOn(mainThread), this callback runs on the
                    // main thread, so the loading indicator is shown there before the request
                    // starts.
                    @Override
                    public void call() {
                        ((LoginView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageWrapper<MessageLoginData>>() {
                    @Override
                    public void call(MessageWrapper<MessageLoginData> o) {
                        handleResult(o);
                    }

                    public void handleResult(MessageWrapper<MessageLoginData> data) {
                        // Code 0 is the only success case; any other code shows the server's
                        // message and leaves the user on this screen.
                        if (data.getCode() == 0) {
                            // The logged-out flag is cleared both on the in-memory login bean and
                            // in SharePref under accountLogOut, so the two agree.
                            Account.getInstance().getLoginBean().setIsLogout("0");
                            SharePref.getInstance().saveString("accountLogOut", "0");
                            // The session token returned by the server is stored on Account before
                            // the screen is left.
                            Account.getInstance().setLoginToken(data.getData().getStoken());
                            // Navigation goes to the main screen and then this activity finishes,
                            // so back does not return to login; the loading indicator is hidden
                            // afterwards on both branches.
                            ActivityIntentHelper.toMainActivity(activity);
                            activity.finish();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                        ((LoginView) getMvpView()).showMainLoading(false);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // A failed request only hides the loading indicator, prints the trace and
                    // shows a toast; no retry is attempted.
                    public void handleError(Throwable e) {
                        ((LoginView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                        ToastUtils.show("");
                    }
                }));
    }

    public void cancelAccount(String im, String type, String umsgid) {
        // Loading is shown on subscribe and hidden first thing in both callbacks, before any other
        // handling.
        addToSubscriptions(repository.cancelAccount(im, type, umsgid)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((LoginView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> o) {
                        handleResult(o);
                    }

                    public void handleResult(MessageWrapper<Object> data) {
                        ((LoginView) getMvpView()).showMainLoading(false);
                        // On code 0 the work is handed to AppApplication.handleUncaughtException;
                        // any other code has its server message toasted.
                        if (data.getCode() == 0) {
                            AppApplication.handleUncaughtException();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Errors here are only logged; unlike login, no toast is shown.
                    public void handleError(Throwable e) {
                        ((LoginView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                    }
                }));
    }

    public void loadBindInfo() {
        // The same bind-info request as in AccountSettingPresenter, but the result is delivered to
        // LoginView.showBindInfo.
        addToSubscriptions(repository.fetchAccountBindInfo()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((LoginView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageAccountBindInfo>() {
                    @Override
                    public void call(MessageAccountBindInfo o) {
                        handleBindInfo(o);
                    }

                    public void handleBindInfo(MessageAccountBindInfo data) {
                        ((LoginView) getMvpView()).showMainLoading(false);
                        ((LoginView) getMvpView()).showBindInfo(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // On failure the indicator is hidden but showBindInfo is not called, so the
                    // view keeps whatever it showed before.
                    public void handleError(Throwable e) {
                        ((LoginView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Builds a fresh map on each call; optional entries are left out entirely rather than sent
     * empty.
     */
    public Map<String, String> buildRequestParams() {

        String uid = Account.getInstance().getLoginBean().getUid();
        String loginToken = Account.getInstance().getLoginBean().getLoginToken();
        Map<String, String> params = new HashMap<>();
        // mtoken is the device's Android ID, read through the application context rather than the
        // activity.
        params.put("mtoken", DeviceUtils.getAndroidId(
                AppApplication.getApp().getApplication().getApplicationContext()));
        params.put("downloadSrc", ChannelUtil.getChannel(AppApplication.getAppContext()));
        // The SDK level is turned into a string by concatenation, for example 28 becomes "28".
        params.put("android_version", "" + Build.VERSION.SDK_INT);
        params.put("manufacturer", Build.MODEL);
        // TextUtils.isEmpty treats null and "" alike, so a missing MAC address, uid or login token
        // simply omits its key.
        if (!TextUtils.isEmpty(NetworkUtil.getMacAddress())) {
            params.put("macAddress", NetworkUtil.getMacAddress());
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("deviceUid", uid);
        }

        if (!TextUtils.isEmpty(loginToken)) {
            params.put("stoken", loginToken);
        }

        // If the random name cannot be loaded, the IOException is printed and the map is returned
        // without a nickname.
        try {
            params.put("nickname", RandomNameLoader.pickRandomName(AppApplication.getApp().getApplication()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return params;

    }

}
