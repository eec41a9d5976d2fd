/*
 * Displays a group notice passed in by the caller. The notice text goes straight to tv_notice, and
 * noticeTime, when present, is formatted as "yyyy-MM-dd HH:mm" with Locale.CHINA in the device's
 * default time zone.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.pinealgland.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 群公告，群号在 "groupNo"，公告和时间（毫秒）在 "notice"、"noticeTime"：显示公告和它的时间。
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
        ((TextView) findViewById(R.id.tv_notice)).setText(notice);
        // noticeTime must be a decimal count of epoch milliseconds; when it is null or empty,
        // tv_time keeps its layout text.
        if (!TextUtils.isEmpty(noticeTime)) {
            ((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(Long.parseLong(noticeTime))));
        }
    }
}
