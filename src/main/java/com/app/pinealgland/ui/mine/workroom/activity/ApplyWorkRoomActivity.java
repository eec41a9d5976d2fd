package com.app.pinealgland.ui.mine.workroom.activity;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 申请创建工作室。
 */
public class ApplyWorkRoomActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_work_room);
    }
}
