package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.QuickMatchEntity;

/**
 * 快速匹配的结果：匹配到的倾听者在 "result"，"isJackaroo" 为是否新手匹配。
 */
public class QuickMatchResultActivity extends BaseActivity {
    private static final String EXTRA_RESULT = "result";
    private static final String EXTRA_IS_JACKAROO = "isJackaroo";

    private QuickMatchEntity result;
    private boolean isJackaroo;

    public static Intent getStartIntent(Context context, QuickMatchEntity result, boolean isJackaroo) {
        return new Intent(context, QuickMatchResultActivity.class)
                .putExtra(EXTRA_RESULT, result)
                .putExtra(EXTRA_IS_JACKAROO, isJackaroo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_match_result);
        result = (QuickMatchEntity) getIntent().getSerializableExtra(EXTRA_RESULT);
        isJackaroo = getIntent().getBooleanExtra(EXTRA_IS_JACKAROO, false);
        ((TextView) findViewById(R.id.tv_result)).setText(getString(R.string.quick_match_result, result.getUsername()));
    }
}
