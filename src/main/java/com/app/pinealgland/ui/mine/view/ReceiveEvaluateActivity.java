package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 收到的评价；"isListener" 为是否倾听者。
 */
public class ReceiveEvaluateActivity extends BaseActivity {
    public static Intent getStratIntent(Context context, boolean isListener) {
        return new Intent(context, ReceiveEvaluateActivity.class).putExtra("isListener", isListener);
    }

    private boolean isListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_evaluate);
        isListener = getIntent().getBooleanExtra("isListener", false);
    }
}
