/*
 * Shows an account's login ways and lets the user unbind a linked account or start a password
 * change. The presenter is built here by hand, attached in onCreate, asked for bind info on every
 * onResume and detached in onDestroy. It answers with showBindInfo, which rebuilds the summary
 * text and one unbind button per linked account, or with showPasswordPrompt, which offers
 * SetPasswordActivity. describe is a static helper that turns the bind info into one summary line.
 */
package com.app.pinealgland.ui.mine.account.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.ui.mine.account.presenter.AccountSettingPresenter;

/**
 * 账号设置：账号的登录方式（手机号、密码、绑定的第三方账号，每个可解绑），验证当前密码后修改密码；
 * 还没有密码时提示去设置。
 */
public class AccountSettingActivity extends BaseActivity implements AccountSettingView {

    private AccountSettingPresenter presenter;
    private TextView bindInfoText;
    private LinearLayout bindsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        bindInfoText = (TextView) findViewById(R.id.tv_bind_info);
        bindsLayout = (LinearLayout) findViewById(R.id.ll_binds);
        final EditText password = (EditText) findViewById(R.id.et_password);
        // Built directly with the app's DataManager rather than injected, so attachView must
        // follow before any click can reach it.
        presenter = new AccountSettingPresenter(this, AppApplication.getComponent().dataManager());
        presenter.attachView(this);
        findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed password is passed as is, empty or not; any checking happens in the
                // presenter.
                presenter.verifyPassword(password.getText().toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the unbind or
        // set-password screens.
        presenter.loadBindInfo();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy runs.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showBindInfo(MessageAccountBindInfo data) {
        bindInfoText.setText(describe(data));
        // Cleared first because this runs after each reload; otherwise buttons would pile up.
        bindsLayout.removeAllViews();
        for (final MessageAccountBindInfo.Bind bind : data.getBinds()) {
            Button unbind = new Button(this);
            unbind.setText("解绑" + bind.getType() + "（" + bind.getNickName() + "）");
            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unbind screen gets this bind's type and nickname, which the final loop
                    // variable makes available to the click.
                    startActivity(AccountUnbindActivity.getStartIntent(AccountSettingActivity.this,
                            bind.getType(), bind.getNickName()));
                }
            });
            bindsLayout.addView(unbind);
        }
    }

    @Override
    public void showPasswordPrompt() {
        new AlertDialog.Builder(this)
                .setMessage("还没有设置密码，现在设置？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(SetPasswordActivity.getStartIntent(AccountSettingActivity.this));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 登录方式的说明，如 "果号 10001：手机 138****0001、密码、wechat（小鹿）"。
     */
    static String describe(MessageAccountBindInfo data) {
        StringBuilder ways = new StringBuilder();
        // Only a mobile exactly 11 characters long is masked and shown: "13800000001" becomes
        // 138****0001 (first three, then from index 7); other lengths are left out.
        if (!TextUtils.isEmpty(data.getMobile()) && data.getMobile().length() == 11) {
            ways.append("、手机 ").append(data.getMobile().substring(0, 3)).append("****").append(data.getMobile().substring(7));
        }
        if (data.hasPassword()) {
            ways.append("、密码");
        }
        for (MessageAccountBindInfo.Bind bind : data.getBinds()) {
            ways.append("、").append(bind.getType()).append("（").append(bind.getNickName()).append("）");
        }
        // Each way starts with 、, so substring(1) drops the first one; with no ways at all the
        // text reads 没有登录方式.
        return "果号 " + data.getUid() + "：" + (ways.length() == 0 ? "没有登录方式" : ways.substring(1));
    }
}
