/*
 * Gift bag screen that only shows its layout and keeps the recipient uid from the intent.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 礼物背包，从单聊以请求码 410 打开，送礼对象在 "toUid"。
 */
public class GiftBagActivity extends BaseActivity {
    private String toUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_bag);
        // Null when the caller sent no "toUid" extra.
        toUid = getIntent().getStringExtra("toUid");
    }
}
