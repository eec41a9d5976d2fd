/*
 * Login screen that signs a user in with account and password, or recovers the account named by
 * the "uid" extra through its bound mobile number. All server work is done by
 * AccountLoginPresenter. onCreate wires both buttons to the presenter and then asks it for bind
 * info. That info comes back through showBindInfo and is formatted by
 * AccountSettingActivity.describe. The uid read in onCreate is the state the recovery button
 * shares with the rest of the screen.
 */
package com.app.pinealgland.ui.mine.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.MessageAccountBindInfo;
import com.app.pinealgland.ui.mine.account.presenter.AccountLoginPresenter;

/**
 * 账号登录页，也是登录被拒（账号已在别处退出）时的找回页，账号 uid 在 "uid" 中：显示这个账号的登录方式，
 * 用果号或手机号加密码登录，或用账号绑定的手机号找回账号。也会从应用 Context 打开，所以带 NEW_TASK。
 */
public class FindAccountActivity extends BaseActivity implements LoginView {
    private static final String EXTRA_UID = "uid";
    /** 账号密码登录的 loginType；找回账号用绑定手机号时的 loginType。 */
    public static final String LOGIN_TYPE_PASSWORD = "password";
    public static final String LOGIN_TYPE_MOBILE = "mobile";

    private String uid;
    private AccountLoginPresenter presenter;
    private TextView bindInfoText;

    public static Intent getStartIntent(Context context, String uid) {
        return new Intent(context, FindAccountActivity.class)
                .putExtra(EXTRA_UID, uid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_account);
        // Kept in a field because only the recovery click reads it. If the extra is absent it
        // stays null and is sent that way.
        uid = getIntent().getStringExtra(EXTRA_UID);
        bindInfoText = (TextView) findViewById(R.id.tv_bind_info);
        final EditText account = (EditText) findViewById(R.id.et_account);
        final EditText password = (EditText) findViewById(R.id.et_password);
        final EditText mobile = (EditText) findViewById(R.id.et_mobile);
        presenter = new AccountLoginPresenter(AppApplication.getComponent().dataManager(), this);
        presenter.attachView(this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is sent exactly as typed, so leading or
                // trailing spaces stay part of it.
                presenter.login(LOGIN_TYPE_PASSWORD, account.getText().toString().trim(), password.getText().toString());
            }
        });
        findViewById(R.id.btn_find_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovery goes through cancelAccount with the mobile loginType, the trimmed phone
                // number and the uid from the intent.
                presenter.cancelAccount(LOGIN_TYPE_MOBILE, mobile.getText().toString().trim(), uid);
            }
        });
        // Called last, once the presenter is attached and bindInfoText has been looked up, because
        // showBindInfo writes into that field.
        presenter.loadBindInfo();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showBindInfo(MessageAccountBindInfo data) {
        // Reuses the settings screen's static describe so both screens word the bind info the same
        // way.
        bindInfoText.setText(AccountSettingActivity.describe(data));
    }
}
