package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 我的助理，从个人中心打开。
 */
public class MyZhuLiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zhuli);
    }
}
