/*
 * Opens the rating screen for one order and copies every extra it may receive into fields in
 * onCreate. Two static builders cover the callers: a full one with level, username, the chat flag
 * and encourage, and a short one with only the order and the rated listener's uid.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ChatMemberSetEntity;

/**
 * 服务评价。被评价的倾听者在 "uid"、"username"，订单在 "orderId"，"level" 为评价等级，
 * "orderServiceType" 为服务类型；从单聊打开时还带对方的价格设置 "memberSetEntity"。
 */
public class ServiceEstimateActivity extends BaseActivity {

    private String uid;
    private String username;
    private String orderId;
    private String level;
    private String orderServiceType;
    private ChatMemberSetEntity memberSetEntity;
    private boolean fromChat;
    private String encourage;

    public static Intent getStartIntent(String orderId, String level, String sellUid, String username, Context context,
                                        boolean fromChat, String encourage) {
        return new Intent(context, ServiceEstimateActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("level", level)
                .putExtra("uid", sellUid)
                .putExtra("username", username)
                .putExtra("fromChat", fromChat)
                .putExtra("encourage", encourage);
    }

    /**
     * Extras not set here arrive in onCreate as null, and fromChat as false.
     */
    public static Intent getStartIntent(String orderId, String sellUid, Context context) {
        return new Intent(context, ServiceEstimateActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("uid", sellUid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_estimate);
        uid = getIntent().getStringExtra("uid");
        username = getIntent().getStringExtra("username");
        orderId = getIntent().getStringExtra("orderId");
        level = getIntent().getStringExtra("level");
        // Neither builder puts orderServiceType or memberSetEntity; they stay null unless a caller
        // adds them to its own intent.
        orderServiceType = getIntent().getStringExtra("orderServiceType");
        // The cast requires the extra to be a ChatMemberSetEntity; when it is absent, the result
        // is null.
        memberSetEntity = (ChatMemberSetEntity) getIntent().getSerializableExtra("memberSetEntity");
        fromChat = getIntent().getBooleanExtra("fromChat", false);
        encourage = getIntent().getStringExtra("encourage");
    }
}
