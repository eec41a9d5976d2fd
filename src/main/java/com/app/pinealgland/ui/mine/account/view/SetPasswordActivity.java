/*
 * Form for setting the account password, driven by AccountPasswordPresenter. The visibility of the
 * old-password field is the only state linking the two. It starts as the layout sets it, and
 * showPasswordPrompt hides it. Each submit click checks it to choose between verifyAndSubmit with
 * both passwords and submitForm with the new one alone.
 */
package com.app.pinealgland.ui.mine.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.mine.account.presenter.AccountPasswordPresenter;

/**
 * 设置账号密码，从账号设置打开：验证旧密码后设置新密码；服务器回复还没有密码时（2000）不再要旧密码，直接设置。
 */
public class SetPasswordActivity extends BaseActivity implements PasswordView {

    private AccountPasswordPresenter presenter;
    /**
     * A field because both the click handler and showPasswordPrompt use it.
     */
    private EditText oldPassword;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SetPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        oldPassword = (EditText) findViewById(R.id.et_old_password);
        final EditText newPassword = (EditText) findViewById(R.id.et_new_password);
        // This presenter takes the view first and the data manager second.
        presenter = new AccountPasswordPresenter(this, AppApplication.getComponent().dataManager());
        presenter.attachView(this);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, is treated as needing no old
                // password.
                if (oldPassword.getVisibility() == View.VISIBLE) {
                    presenter.verifyAndSubmit(oldPassword.getText().toString(), newPassword.getText().toString());
                } else {
                    presenter.submitForm(newPassword.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showPasswordPrompt() {
        // GONE also removes the field from the layout, so from then on every submit skips
        // verification.
        oldPassword.setVisibility(View.GONE);
        findViewById(R.id.tv_prompt).setVisibility(View.VISIBLE);
    }
}
