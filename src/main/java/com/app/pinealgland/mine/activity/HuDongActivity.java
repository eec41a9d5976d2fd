/*
 * Only sets activity_hudong as its content; this class itself adds no listeners, extras or data
 * loading.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 互动消息（评论、点赞、回复、粉丝），从个人中心和推送打开。
 */
public class HuDongActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hudong);
    }
}
