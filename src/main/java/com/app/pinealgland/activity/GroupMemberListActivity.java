package com.app.pinealgland.activity;

import android.os.Bundle;
import com.app.pinealgland.R;

/**
 * 群成员列表。群号在 "groupNo"，"isOwner" 表示是否群主，"type" 为 "@"（选人@）、"gift"（选人送礼）或其他。
 */
public class GroupMemberListActivity extends BaseActivity {
    private String groupNo;
    private String isOwner;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        groupNo = getIntent().getStringExtra("groupNo");
        isOwner = getIntent().getStringExtra("isOwner");
        type = getIntent().getStringExtra("type");
    }
}
