/*
 * Callbacks a presenter calls on the account settings screen; the implementing screen supplies the
 * loading, bind-info and prompt display.
 */
package com.app.pinealgland.ui.mine.account.view;

import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 账号设置页：绑定信息、加载状态，以及未设置密码时的提示。
 */
public interface AccountSettingView extends MvpView {

    void showMainLoading(boolean show);

    void showBindInfo(MessageAccountBindInfo data);

    void showPasswordPrompt();
}
