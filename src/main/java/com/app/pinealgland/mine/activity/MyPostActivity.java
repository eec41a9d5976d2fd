package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 我的帖子，用户在 "uid"，用户类型在 "type"。
 */
public class MyPostActivity extends BaseActivity {
    private String uid;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
    }
}
