package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 倾听者收到的礼物，用户在 "uid"。
 */
public class GiftActivity extends BaseActivity {
    public static Intent getStartIntent(Context context, String uid) {
        return new Intent(context, GiftActivity.class).putExtra("uid", uid);
    }

    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        uid = getIntent().getStringExtra("uid");
    }
}
