package com.app.pinealgland.ui.mine.listenerSettings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 倾听者设置，从个人中心以请求码 100 打开。
 */
public class ListenerSettingsActivity extends BaseActivity {
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ListenerSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_settings);
    }
}
