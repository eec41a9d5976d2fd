/*
 * Handles the password form. verifyAndSubmit first checks the entered password with
 * DataManager.checkPassword and, only on success, calls submitForm to send the im value through
 * submitPassword. On a successful submission the activity reports RESULT_OK to its caller and
 * finishes. Both requests are registered with addToSubscriptions, show no loading indicator and
 * only print errors.
 */
package com.app.pinealgland.ui.mine.account.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.account.view.PasswordView;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import rx.functions.Action1;

public class AccountPasswordPresenter extends BasePresenter {

    private DataManager repository;
    private Activity activity;

    @Override
    public void onAttachView(MvpView view) {
        // Attaching anything other than a PasswordView fails at this cast.
        bindView((PasswordView) view);
    }

    @Inject
    public AccountPasswordPresenter(Activity activity, DataManager repository) {
        this.activity = activity;
        this.repository = repository;
    }

    public void bindView(PasswordView view) {

    }

    @Override
    public void onDetachView() {

    }

    public void submitForm(String im) {
        addToSubscriptions(repository.submitPassword(im)
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> o) {
                        handleResult(o);
                    }

                    public void handleResult(MessageWrapper<Object> data) {
                        // The server message is toasted for success and failure alike; only code 0
                        // sets the result and closes the screen.
                        ToastUtils.show(data.getMsg());
                        if (data.getCode() == 0) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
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

    /**
     * Only newPwd is checked; im is captured and passed on to submitForm when the check returns 0.
     */
    public void verifyAndSubmit(String newPwd, final String im) {
        addToSubscriptions(repository.checkPassword(newPwd)
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> o) {
                        handleResult(o);
                    }

                    public void handleResult(MessageWrapper<Object> data) {
                        // Code 2000 is handled separately by asking the view to show its password
                        // prompt, while other non-zero codes just toast the message.
                        if (data.getCode() == 0) {
                            submitForm(im);
                        } else if (2000 == data.getCode()) {
                            ((PasswordView) getMvpView()).showPasswordPrompt();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // A network failure in the check ends the chain with only a stack trace, and
                    // submitForm is not called.
                    public void handleError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

}
