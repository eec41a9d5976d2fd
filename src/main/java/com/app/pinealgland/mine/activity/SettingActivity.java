/*
 * Wires three rows of activity_setting: account settings opens AccountSettingActivity, the guide
 * row opens the guide through ActivityIntentHelper, and logout calls logoutSNS. Each logout
 * reply's message is toasted. Only a zero code records the logout and then opens
 * FindAccountActivity for the current uid and closes this screen.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.mine.account.view.AccountSettingActivity;
import com.app.pinealgland.ui.mine.account.view.FindAccountActivity;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 设置，从个人中心打开：账号设置、再看一遍引导页、退出登录（logoutSNS；之后打开登录页，登录后复原）。
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tv_account_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AccountSettingActivity.class));
            }
        });
        findViewById(R.id.tv_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityIntentHelper.toGuideActivity(SettingActivity.this, true);
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void logout() {
        addSubscription(AppApplication.getComponent().dataManager().logoutSNS().subscribe(new Action1<MessageWrapper<Object>>() {
            @Override
            public void call(MessageWrapper<Object> reply) {
                ToastUtils.show(reply.getMsg());
                if (reply.getCode() == 0) {
                    // Logout is recorded twice, in SharePref under "accountLogOut" and on the
                    // in-memory login bean, both as "1".
                    SharePref.getInstance().saveString("accountLogOut", "1");
                    Account.getInstance().getLoginBean().setIsLogout("1");
                    // The uid is read from the same Account after the flags are set, so the next
                    // screen gets the user who just logged out.
                    startActivity(FindAccountActivity.getStartIntent(SettingActivity.this, Account.getInstance().getUid()));
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request is only printed: no toast, and the screen stays open.
                throwable.printStackTrace();
            }
        }));
    }
}
