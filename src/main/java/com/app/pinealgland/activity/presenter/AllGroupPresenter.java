/*
 * Handles the two ways of joining a group from a group list. A free group is applied for directly
 * with the logged-in uid; the result is shown on the view, which is refreshed after success. A
 * paid group is not joined here: its details and price go into an intent for PaywayActivity, which
 * the view starts.
 */
package com.app.pinealgland.activity.presenter;

import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.view.AllGroupView;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.GroupEntity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.NumberUtils;

import rx.Subscriber;

/**
 * Joining a group: a free group is applied for on the server, a paid group is paid for on the pay
 * screen (order type {@link PaywayActivity#TYPE_GROUP}, the group number as "param").
 */
public class AllGroupPresenter {
    private final AllGroupView view;
    private final DataManager dataManager;

    public AllGroupPresenter(AllGroupView view) {
        this.view = view;
        this.dataManager = AppApplication.getComponent().dataManager();
    }

    /**
     * 申请加入免费群：提交后等待群主审核，并刷新列表
     */
    public void joinFreeGroup(GroupEntity entity) {
        dataManager.joinGroup(Account.getInstance().getUid(), entity.getGroupNo())
                .subscribe(new Subscriber<MessageWrapper<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any error the list is not refreshed; only the toast is shown.
                        view.showToast("申请失败，请重试");
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> response) {
                        // Code 0 means the application was accepted for review; any other code
                        // shows the server's own message.
                        if (response.getCode() == 0) {
                            view.showToast("申请已提交，请等待群主审核");
                            view.onRefresh();
                        } else {
                            view.showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 付费群：去支付页购买入群
     */
    public void payForGroup(GroupEntity entity) {
        Intent intent = new Intent(view.getContext(), PaywayActivity.class);
        intent.putExtra("type", PaywayActivity.TYPE_GROUP);
        intent.putExtra("param", entity.getGroupNo());
        intent.putExtra("name", entity.getGroupName());
        intent.putExtra("danjia", entity.getPrice());
        // The price goes out twice: as given in "danjia", and converted to a float in "needmoney".
        intent.putExtra("needmoney", NumberUtils.toFloat(entity.getPrice()));
        intent.putExtra("picUrl", entity.getIcon());
        // isBuild and the owner uid are passed through unchanged for the pay screen.
        intent.putExtra("isBuild", entity.getIsBuild());
        intent.putExtra("group_owner_id", entity.getOwnUid());
        view.openPayWay(intent);
    }
}
