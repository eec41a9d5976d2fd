/*
 * Only inflates the listener service settings layout; it sets no result, so a caller's request
 * code comes back canceled.
 */
package com.app.pinealgland.ui.mine;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 倾听者服务设置，从个人中心以请求码打开。
 */
public class ListenerServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_service);
    }
}
