/*
 * Runs the unbind request for UnbindView. unbindAccount sends the password to
 * DataManager.unbindAccount, shows a loading indicator while it runs, toasts the server's message,
 * and finishes the activity when the code is 0. The view is reached by casting getMvpView() to
 * UnbindView, so one must be attached first.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.account.view.UnbindView;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action1;

public class AccountUnbindPresenter extends BasePresenter {

    private final DataManager repository;
    private final Activity activity;

    @Override
    public void onAttachView(MvpView view) {
        bindView((UnbindView) view);
    }

    @Inject
    public AccountUnbindPresenter(DataManager repository, Activity activity) {
        this.repository = repository;
        this.activity = activity;
    }

    public void bindView(UnbindView view) {

    }

    @Override
    public void onDetachView() {

    }

    public void unbindAccount(String pwd) {
        // There is no subscribeOn here, so the loading callback runs on whatever thread subscribe
        // is called from.
        addToSubscriptions(repository.unbindAccount(pwd)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((UnbindView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> o) {
                        handleResult(o);
                    }

                    // The indicator is hidden before anything else, so it clears even when the
                    // code is non-zero; the message is toasted in every case.
                    public void handleResult(MessageWrapper<Object> data) {
                        ((UnbindView) getMvpView()).showMainLoading(false);
                        ToastUtils.show(data.getMsg());
                        if (data.getCode() == 0) {
                            activity.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Failures hide the indicator and print the trace without a toast, leaving the
                    // activity open.
                    public void handleError(Throwable e) {
                        ((UnbindView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();

                    }
                }));
    }

}
