package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 我的关注。"uid" 为空时看自己的关注。
 */
public class MyConcernActivity extends BaseActivity {
    public static Intent newStartIntent(Context context, String uid) {
        return new Intent(context, MyConcernActivity.class).putExtra("uid", uid);
    }

    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_concern);
        uid = getIntent().getStringExtra("uid");
    }
}
