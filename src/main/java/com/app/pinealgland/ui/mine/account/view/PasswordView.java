/*
 * Single callback SetPasswordActivity implements to switch its form to new-password-only mode.
 */
package com.app.pinealgland.ui.mine.account.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * 修改密码页：新密码不合要求时的提示。
 */
public interface PasswordView extends MvpView {

    void showPasswordPrompt();
}
