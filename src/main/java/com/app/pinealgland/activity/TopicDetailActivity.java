package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 话题详情。由话题列表、推送和 deep link（查询参数都作为字符串 extra）打开，话题id在 "topic_id" 中。
 */
public class TopicDetailActivity extends BaseActivity {
    private String topicId;
    private String title;
    private String content;
    private String topicIcon;
    private String ownName;
    private String uid;
    private boolean isLike;
    private int position;
    private boolean reload;
    private String showOrderTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        topicId = getIntent().getStringExtra("topic_id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        topicIcon = getIntent().getStringExtra("topic_icon");
        ownName = getIntent().getStringExtra("ownname");
        uid = getIntent().getStringExtra("uid");
        isLike = getIntent().getBooleanExtra("isLike", false);
        position = getIntent().getIntExtra("position", 0);
        reload = getIntent().getBooleanExtra("reload", false);
        showOrderTitle = getIntent().getStringExtra("showOrderTitle");
    }
}
