/*
 * Sends a refund decision for one message to the data layer and handles the reply for the
 * refund-reason screen. The injected constructor keeps the data manager and casts the supplied
 * activity to RefundReasonActivity, so it must be given that activity type. requestRefund
 * subscribes to the data manager call and shows the loading indicator when the subscription
 * starts. On a reply with code 0 it stores the decision in SharePref, sets an OK result carrying
 * the message id and finishes the activity; any other code shows the server message if there is
 * one. The subscription is passed to addToSubscriptions from the base presenter.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonView;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class RefundReasonPresenter extends BasePresenter {

    private DataManager dataManager;
    private RefundReasonActivity activity;

    @Override
    public void onAttachView(MvpView mvpView) {
        // The cast requires the attached view to implement RefundReasonView, and every callback
        // below casts getMvpView() to that type in the same way.
        attachMvpView((RefundReasonView) mvpView);
    }

    @Inject
    public RefundReasonPresenter(DataManager dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The cast throws ClassCastException if any other activity type is injected; this
        // reference is used later to set the result and finish the screen.
        this.activity = (RefundReasonActivity) activity;
    }

    public void attachMvpView(RefundReasonView mvpView) {
    }

    @Override
    public void onDetachView() {

    }

    /**
     * msgId, refund and reason go straight to the data manager, and refund also chooses which
     * value is stored on success.
     */
    public void requestRefund(final String msgId, final boolean refund, final String reason){
        addToSubscriptions(dataManager.requestRefund(msgId,refund,reason)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((RefundReasonView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((RefundReasonView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                        ToastUtils.showToast("");
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to MessageWrapper, so any other type would
                        // throw ClassCastException inside onNext.
                        handleResult((MessageWrapper)o);
                    }

                    public void handleResult(MessageWrapper<Object> object) {
                        ((RefundReasonView) getMvpView()).showMainLoading(false);
                        // Code 0 is the only success case: for example, message id "42" with
                        // refund true stores 1 under the key "42refund".
                        if (object.getCode() == 0 ){
                            // remember the decision for this message: 1 accepted, -1 rejected
                            if (refund) {
                                SharePref.getInstance().setInt(((RefundReasonView) getMvpView()).getmMsgID() + "refund", 1);
                            } else {
                                SharePref.getInstance().setInt(((RefundReasonView) getMvpView()).getmMsgID() + "refund", -1);
                            }
                            // The result intent puts the view's message id under "msgId", so the
                            // caller that started this activity for a result can tell which
                            // message was decided.
                            Intent intent = new Intent();
                            intent.putExtra("msgId",((RefundReasonView) getMvpView()).getmMsgID());
                            RefundReasonPresenter.this.activity.setResult(Activity.RESULT_OK,intent);
                            RefundReasonPresenter.this.activity.finish();
                        } else {
                            // For a nonzero code the screen stays open, and a null or empty msg
                            // shows no toast.
                            if (!TextUtils.isEmpty(object.getMsg())) {
                                ToastUtils.showToast(object.getMsg());
                            }
                        }
                    }
                })
        );
    }
}
