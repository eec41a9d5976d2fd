package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 工作室主页，工作室 id 在 "id"。
 */
public class WorkRoomSpaceActivity extends BaseActivity {
    public static Intent newInent(Context context, String id) {
        return new Intent(context, WorkRoomSpaceActivity.class).putExtra("id", id);
    }

    private String workRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_room_space);
        workRoomId = getIntent().getStringExtra("id");
    }
}
