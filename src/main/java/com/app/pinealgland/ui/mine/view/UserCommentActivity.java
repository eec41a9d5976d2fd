package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 用户收到的评价：倾听者在 "uid"；工作室的评价用工作室 id "workRoomId"。
 */
public class UserCommentActivity extends BaseActivity {
    public static Intent getstartIntent(Context context, String uid) {
        return new Intent(context, UserCommentActivity.class).putExtra("uid", uid);
    }

    public static Intent getstartIntentForWorkRoom(Context context, String workRoomId) {
        return new Intent(context, UserCommentActivity.class).putExtra("workRoomId", workRoomId);
    }

    private String uid;
    private String workRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);
        uid = getIntent().getStringExtra("uid");
        workRoomId = getIntent().getStringExtra("workRoomId");
    }
}
