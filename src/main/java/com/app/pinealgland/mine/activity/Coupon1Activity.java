package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 我的优惠券，从个人中心打开。
 */
public class Coupon1Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon1);
    }
}
