/*
 * Backs the account settings screen. It loads account bind info into AccountSettingView, checks a
 * password before opening SetPasswordActivity, and changes a password and then refreshes the bind
 * info. Requests go through DataManager, and results come back through the view, toasts or a newly
 * started activity. The injected Activity is cast to AccountSettingActivity in the constructor, so
 * this presenter can only be built for that activity, and the view calls rely on an
 * AccountSettingView being attached.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.account.view.AccountSettingActivity;
import com.app.pinealgland.ui.mine.account.view.AccountSettingView;
import com.app.pinealgland.ui.mine.account.view.SetPasswordActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AccountSettingPresenter extends BasePresenter {

    private final DataManager repository;
    private final AccountSettingActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        bindView((AccountSettingView) view);
    }

    @Inject
    public AccountSettingPresenter(Activity activity, DataManager repository) {
        // If the injected activity is of another type, the cast throws ClassCastException here,
        // during injection, not later.
        this.activity = (AccountSettingActivity) activity;
        this.repository = repository;
    }

    public void bindView(AccountSettingView view) {

    }

    @Override
    public void onDetachView() {

    }

    public void loadBindInfo() {
        // Loading shows when the subscription starts, which subscribeOn(mainThread) places on the
        // main thread, and is hidden in both callbacks.
        addToSubscriptions(repository.fetchAccountBindInfo()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((AccountSettingView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageAccountBindInfo>() {
                    @Override
                    public void call(MessageAccountBindInfo o) {
                        handleBindInfo(o);
                    }

                    // Success hides the indicator before handing the data to showBindInfo; errors
                    // hide it without updating the shown info.
                    public void handleBindInfo(MessageAccountBindInfo data) {
                        ((AccountSettingView) getMvpView()).showMainLoading(false);
                        ((AccountSettingView) getMvpView()).showBindInfo(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        ((AccountSettingView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * No loading indicator is shown for this check, and errors are only printed.
     */
    public void verifyPassword(String pwd) {
        addToSubscriptions(repository.checkPassword(pwd)
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> o) {
                        handleResult(o);
                    }

                    public void handleResult(MessageWrapper<Object> data) {
                        // Code 0 opens SetPasswordActivity using the concrete activity as context,
                        // code 2000 shows the password prompt, and any other code toasts the
                        // server message.
                        if (data.getCode() == 0) {
                            activity.startActivity(SetPasswordActivity.getStartIntent(activity));
                        } else if (2000 == data.getCode()) {
                            ((AccountSettingView) getMvpView()).showPasswordPrompt();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    public void updatePassword(String pwd1, String pwd, String pwd12, String im) {
        repository.changePassword(pwd1, pwd, pwd12, im)
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> o) {
                        handleResult(o);
                    }

                    public void handleResult(MessageWrapper<Object> data) {
                        // On code 0 the bind info is reloaded through loadBindInfo, which shows
                        // and hides the loading indicator again; the message is toasted afterwards
                        // for every code.
                        if (data.getCode() == 0) {
                            loadBindInfo();
                        }
                        ToastUtils.show(data.getMsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // A failed change is only logged, so the user gets no toast and the bind info
                    // is not refreshed.
                    public void handleError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

}
