/*
 * Shows the refund layout and stores three string extras, "type", "title" and "refundToThird",
 * read once in onCreate; each one is null when the caller did not put it.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 申请退保证金。"type" 为保证金类型，"title" 为标题，"refundToThird" 为 "1" 时退回第三方。
 */
public class PayBackActivity extends BaseActivity {
    private String type;
    private String title;
    private String refundToThird;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_back);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        refundToThird = getIntent().getStringExtra("refundToThird");
    }
}
