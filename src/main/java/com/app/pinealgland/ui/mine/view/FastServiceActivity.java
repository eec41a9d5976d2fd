package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 快速服务设置，从个人中心打开。
 */
public class FastServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_service);
    }
}
