package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 群资料，群号在 "groupNo"，公告时间在 "noticeTime"。
 */
public class GroupDetailActivity extends BaseActivity {
    private String groupNo;
    private String noticeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        groupNo = getIntent().getStringExtra("groupNo");
        noticeTime = getIntent().getStringExtra("noticeTime");
    }
}
