package com.app.pinealgland.ui.mine.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 设置账号密码，验证旧密码后从账号设置打开。
 */
public class SetPasswordActivity extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SetPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
    }
}
