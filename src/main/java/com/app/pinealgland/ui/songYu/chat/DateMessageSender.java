/*
 * Sends every message without a limit: beforeSend always returns true after handing the message to
 * send, which starts the IM send and adds the message to the view's list. Subclasses reuse send.
 */
package com.app.pinealgland.ui.songYu.chat;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;
import com.app.pinealgland.utils.im.ImHelper;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.base.pinealagland.util.toast.ToastUtils;

/**
 * 不限制条数的发送：消息直接显示在列表里并通过 IM 发出（预约消息也由它发送）。
 */
public class DateMessageSender implements ChatSendChecker {

    protected SingleChatFragmentPresenter presenter;

    public DateMessageSender(SingleChatFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean canSendVoice() {
        return true;
    }

    @Override
    public boolean beforeSend(SGMessage message) {
        send(message);
        return true;
    }

    @Override
    public void release() {
    }

    public void send(SGMessage message) {
        AppApplication.getApp().imHelper.sendMessage(message, new ImHelper.MessageSendCallback() {
            @Override
            public void onSuccess() {
                // The send callbacks may arrive off the UI thread and after the view is gone, so
                // each one switches to the UI thread and checks isViewAttached first.
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter.isViewAttached()) {
                            presenter.getMvpView().notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // After the toast, the list is refreshed on failure just as it is on success.
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("发送消息失败,请检查网络或稍候重试");
                        if (presenter.isViewAttached()) {
                            presenter.getMvpView().notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // The message is added to the list after the send has been started, with no attachment
        // check.
        presenter.getMvpView().addItem(message);
    }
}
