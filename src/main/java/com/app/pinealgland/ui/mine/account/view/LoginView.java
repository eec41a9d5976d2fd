/*
 * Callbacks AccountLoginPresenter calls on a login screen; FindAccountActivity implements
 * showBindInfo itself.
 */
package com.app.pinealgland.ui.mine.account.view;

import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 登录相关页面：登录、注销账号和查看绑定信息时的加载状态与绑定信息。
 */
public interface LoginView extends MvpView {

    void showMainLoading(boolean show);

    void showBindInfo(MessageAccountBindInfo data);
}
