/*
 * Only sets activity_withdraw_ways as its content; this class itself adds no listeners, extras or
 * data loading.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 提现方式，从收益页打开。
 */
public class WithDrawWaysActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_ways);
    }
}
