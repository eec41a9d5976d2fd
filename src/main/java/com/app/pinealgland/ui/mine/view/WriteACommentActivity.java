package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 写留言。留言给 "uid" 的个人空间，"replyId" 不为空时是回复那条留言。
 */
public class WriteACommentActivity extends BaseActivity {
    public static Intent getStartIntent(Context context, String uid, String replyId) {
        return new Intent(context, WriteACommentActivity.class).putExtra("uid", uid).putExtra("replyId", replyId);
    }

    private String uid;
    private String replyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_a_comment);
        uid = getIntent().getStringExtra("uid");
        replyId = getIntent().getStringExtra("replyId");
    }
}
