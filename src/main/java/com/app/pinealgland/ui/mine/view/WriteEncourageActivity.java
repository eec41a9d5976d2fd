package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 订单结束后给倾听者写鼓励。推送的参数整个放在 extras 里："orderId"、"buyer"、"buy_uid"、"url"，
 * "skip" 为 true。
 */
public class WriteEncourageActivity extends BaseActivity {
    public static Intent newIntent(Context context, Bundle bundle) {
        return new Intent(context, WriteEncourageActivity.class).putExtras(bundle);
    }

    private String orderId;
    private String buyer;
    private String buyUid;
    private String url;
    private boolean skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_encourage);
        orderId = getIntent().getStringExtra("orderId");
        buyer = getIntent().getStringExtra("buyer");
        buyUid = getIntent().getStringExtra("buy_uid");
        url = getIntent().getStringExtra("url");
        skip = getIntent().getBooleanExtra("skip", false);
    }
}
