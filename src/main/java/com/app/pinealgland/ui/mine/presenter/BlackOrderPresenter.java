/*
 * Loads one page of blacklisted users per call and removes users from the list, reporting back
 * through BlackOrderView. The caller keeps track of the page number. Both requests start on
 * demand; the attach and detach hooks do nothing.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BlackEntity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.view.BlackOrderView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 黑名单：分页加载，移出黑名单（状态 0）。
 */
public class BlackOrderPresenter extends BasePresenter<BlackOrderView> {
    private final DataManager dataManager;

    @Inject
    public BlackOrderPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onAttachView(BlackOrderView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void loadBlackList(int page) {
        addToSubscriptions(dataManager.getBlackList(page).subscribe(new Subscriber<MessageWrapper<List<BlackEntity>>>() {
            @Override
            public void onCompleted() {
            }

            // A network error is reported as null data, the same as a failed response, so the view
            // has one failure path.
            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().onDataLoaded(null);
                }
            }

            @Override
            public void onNext(MessageWrapper<List<BlackEntity>> response) {
                // The server message is toasted even when the view is gone; the view call below
                // still requires it to be attached.
                if (response.getCode() != 0) {
                    ToastUtils.show(response.getMsg());
                }
                if (isViewAttached()) {
                    // For example, code 0 passes the list, which may itself be null, while code 1
                    // passes null.
                    getMvpView().onDataLoaded(response.getCode() == 0 ? response.getData() : null);
                }
            }
        }));
    }

    public void removeFromBlackList(String uid) {
        // Status 0 in updateBlack is used here to take the user off the list.
        addToSubscriptions(dataManager.updateBlack(uid, 0).subscribe(new Subscriber<MessageWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("操作失败，请重试");
            }

            @Override
            public void onNext(MessageWrapper response) {
                if (response.getCode() == 0) {
                    if (isViewAttached()) {
                        // On success the view reloads its data rather than removing the row
                        // locally.
                        getMvpView().reloadData();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        }));
    }
}
