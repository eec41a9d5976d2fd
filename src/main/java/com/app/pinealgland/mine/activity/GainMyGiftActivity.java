/*
 * Only sets activity_gain_my_gift as its content; this class itself adds no listeners, extras or
 * data loading.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 我收到的礼物（非倾听者），从个人中心打开。
 */
public class GainMyGiftActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gain_my_gift);
    }
}
