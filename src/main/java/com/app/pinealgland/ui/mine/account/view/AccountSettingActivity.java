package com.app.pinealgland.ui.mine.account.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 账号设置。AccountSettingPresenter 以此页为宿主打开设置密码页。
 */
public class AccountSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
    }
}
