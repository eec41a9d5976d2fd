/*
 * Shows the activity-list layout only; it reads no extras and holds no logic of its own.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 活动列表，从个人中心打开。
 */
public class HuodongActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
    }
}
