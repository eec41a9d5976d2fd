/*
 * Drives the profile screen: loads the listener settings, changes the nickname and uploads a cover
 * picture, pushing each result back to the screen. It is not a BasePresenter; it keeps the
 * Activity it was injected with, casts it to MineCenterActivity for every callback and registers
 * each subscription with that activity through addSubscription. Failed requests are only printed,
 * never shown to the user.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.ListenerSettingBean;
import com.app.pinealgland.data.entity.MessageUserSettingInfo;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.mine.view.MineCenterActivity;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.gson.Gson;

import java.io.File;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 个人资料页的 presenter：读取倾听者的设置（fetchSettingUserInfo），改昵称（updateUserInfo），换封面
 * （uploadCoverPic），把结果交给页面。
 */
public class MineCenterPresenter {
    private final Activity activity;
    private final DataManager dataManager;

    @Inject
    public MineCenterPresenter(Activity activity, DataManager dataManager) {
        this.activity = activity;
        this.dataManager = dataManager;
    }

    /**
     * The cast runs on every call, so the injected Activity has to be a MineCenterActivity or a
     * ClassCastException is thrown.
     */
    private MineCenterActivity view() {
        return (MineCenterActivity) activity;
    }

    /**
     * 倾听者的话题和标签；不是倾听者时服务器不给，页面不显示。
     */
    public void loadSettingInfo() {
        view().addSubscription(dataManager.fetchSettingUserInfo().subscribe(new Action1<MessageWrapper<MessageUserSettingInfo>>() {
            @Override
            public void call(MessageWrapper<MessageUserSettingInfo> reply) {
                // The settings come as a JSON string in extendsInfo and are parsed with Gson into
                // ListenerSettingBean; a non-zero code or null data shows nothing.
                if (reply.getCode() == 0 && reply.getData() != null) {
                    view().showSettings(new Gson().fromJson(reply.getData().getExtendsInfo(), ListenerSettingBean.class));
                }
            }
        }, printError()));
    }

    public void updateUsername(final String username) {
        view().addSubscription(dataManager.updateUserInfo("username", username).subscribe(new Action1<MessageWrapper>() {
            @Override
            public void call(MessageWrapper reply) {
                // The server message is toasted whether the change was accepted or not.
                ToastUtils.show(reply.getMsg());
                if (reply.getCode() == 0) {
                    // The local account name is changed only after the server accepts it, so it
                    // follows the server's value.
                    Account.getInstance().setUsername(username);
                    view().onUserInfoChanged();
                }
            }
        }, printError()));
    }

    public void uploadCover(final File picture) {
        view().addSubscription(dataManager.uploadCoverPic(picture).subscribe(new Action1<MessageWrapper<Object>>() {
            @Override
            public void call(MessageWrapper<Object> reply) {
                ToastUtils.show(reply.getMsg());
                if (reply.getCode() == 0) {
                    // The local file is shown as the new cover once the server accepts it; nothing
                    // from the reply body is used.
                    view().showCover(picture);
                }
            }
        }, printError()));
    }

    private static Action1<Throwable> printError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };
    }
}
