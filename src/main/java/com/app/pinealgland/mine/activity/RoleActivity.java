/*
 * Shows the role-switch layout and stores the caller's "uid" string extra, which is null when the
 * extra is missing.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 切换角色，从个人中心以请求码 4 打开，用户在 "uid"。
 */
public class RoleActivity extends BaseActivity {
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role);
        uid = getIntent().getStringExtra("uid");
    }
}
