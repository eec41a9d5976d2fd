package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 手势密码。"title" 为标题，"isCheck" 为 true 时校验已设的手势（启动时），否则设置手势。
 */
public class GuestureLockActivity extends BaseActivity {
    public static Intent createIntent(Context context, String title, boolean isCheck) {
        return new Intent(context, GuestureLockActivity.class).putExtra("title", title).putExtra("isCheck", isCheck);
    }

    private String title;
    private boolean isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        title = getIntent().getStringExtra("title");
        isCheck = getIntent().getBooleanExtra("isCheck", false);
    }
}
