/*
 * Shows the payment-success layout and stores the "refundToThird" string extra, which is null when
 * the caller did not put that extra.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 保证金缴纳成功。"refundToThird" 为 "1" 时有部分款项走了第三方支付。
 */
public class GuranteenSucActivity extends BaseActivity {
    private String refundToThird;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guranteen_suc);
        refundToThird = getIntent().getStringExtra("refundToThird");
    }
}
