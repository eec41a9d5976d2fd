package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 群公告，群号在 "groupNo"，公告和时间在 "notice"、"noticeTime"。
 */
public class GroupNoticeActivity extends BaseActivity {
    private String groupNo;
    private String noticeTime;
    private boolean isOwner;
    private String notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        groupNo = getIntent().getStringExtra("groupNo");
        noticeTime = getIntent().getStringExtra("noticeTime");
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        notice = getIntent().getStringExtra("notice");
    }
}
