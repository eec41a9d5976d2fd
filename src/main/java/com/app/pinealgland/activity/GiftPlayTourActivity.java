package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 群聊中送礼物：对象在 "toUid"，礼物在 "subId"，"type" 为 "2"。
 */
public class GiftPlayTourActivity extends BaseActivity {
    private String toUid;
    private String subId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_play_tour);
        toUid = getIntent().getStringExtra("toUid");
        subId = getIntent().getStringExtra("subId");
        type = getIntent().getStringExtra("type");
    }
}
