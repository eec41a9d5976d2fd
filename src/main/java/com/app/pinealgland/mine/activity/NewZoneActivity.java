package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 个人主页。主页所属用户在 "uid" 中；deep link 打开时查询参数作为字符串 extra 传入。
 */
public class NewZoneActivity extends BaseActivity {
    private static final String EXTRA_UID = "uid";

    private String uid;

    public static Intent newStartIntent(Context context, String uid) {
        return new Intent(context, NewZoneActivity.class).putExtra(EXTRA_UID, uid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_zone);
        uid = getIntent().getStringExtra(EXTRA_UID);
    }
}
