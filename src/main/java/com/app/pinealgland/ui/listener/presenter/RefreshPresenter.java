/*
 * Asks DataManager for listener data with two flags and reports back to an attached RefreshView. A
 * reply with code 0 triggers onRequestSuccess. When closeWhenDone is true, the view is finished
 * after any reply or error.
 */
package com.app.pinealgland.ui.listener.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.listener.view.RefreshView;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

public class RefreshPresenter extends BasePresenter {
    DataManager dataManager;

    @Override
    public void onAttachView(MvpView mvpView) {
        // Throws ClassCastException if the attached view is not a RefreshView.
        bindListenerView((RefreshView) mvpView);
    }

    @Inject
    public RefreshPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Both flags go to requestListenerData, and the callbacks also capture closeWhenDone. For
     * example, requestData(false, true) closes the view even when the reply has code 1.
     */
    public void requestData(final boolean reserve, final boolean closeWhenDone) {
        addToSubscriptions(dataManager.requestListenerData(reserve, closeWhenDone)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        handleResult((JSONObject) obj);
                    }

                    public void handleResult(JSONObject object) {
                        // optInt treats a missing code as 0, so such a reply counts as success.
                        if (object.optInt("code") == 0) {
                            object.optJSONObject("data");
                            ((RefreshView) getMvpView()).onRequestSuccess();
                        }
                        // Runs after the success check whatever the code, so a failed reply still
                        // closes the view when asked.
                        if (closeWhenDone) {
                            ((RefreshView) getMvpView()).finish();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object obj) {
                        handleError((Throwable) obj);
                    }

                    public void handleError(Throwable e) {
                        // Errors are only printed; the view gets no error callback and stays open
                        // unless closeWhenDone is true.
                        e.printStackTrace();
                        if (closeWhenDone) {
                            ((RefreshView) getMvpView()).finish();
                        }
                    }
                }));

    }

    @Override
    public void onDetachView() {

    }

    public void bindListenerView(final RefreshView view) {
    }
}
