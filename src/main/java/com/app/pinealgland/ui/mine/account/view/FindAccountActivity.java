package com.app.pinealgland.ui.mine.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 账号已在别处退出时的找回页，账号 uid 在 "uid" 中。也会从应用 Context 打开，所以带 NEW_TASK。
 */
public class FindAccountActivity extends BaseActivity {
    private static final String EXTRA_UID = "uid";

    private String uid;

    public static Intent getStartIntent(Context context, String uid) {
        return new Intent(context, FindAccountActivity.class)
                .putExtra(EXTRA_UID, uid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_account);
        uid = getIntent().getStringExtra(EXTRA_UID);
    }
}
