package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 服务结束后打赏倾听者：倾听者在 "uid"、"username"，"detail" 和 "tag" 为鼓励的内容和标签。
 */
public class EncourageActivity extends BaseActivity {
    public static Intent getStartIntent(Context context, String uid, String username, String detail, String tag) {
        return new Intent(context, EncourageActivity.class)
                .putExtra("uid", uid)
                .putExtra("username", username)
                .putExtra("detail", detail)
                .putExtra("tag", tag);
    }

    private String uid;
    private String username;
    private String detail;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encourage);
        uid = getIntent().getStringExtra("uid");
        username = getIntent().getStringExtra("username");
        detail = getIntent().getStringExtra("detail");
        tag = getIntent().getStringExtra("tag");
    }
}
