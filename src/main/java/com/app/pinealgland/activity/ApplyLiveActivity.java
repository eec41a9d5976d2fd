package com.app.pinealgland.activity;

import android.os.Bundle;

import com.app.pinealgland.R;

/**
 * 申请公开课（直播）。从系统消息打开时 "fromSystem" 为 true，直播id 以调用方隐藏的键传入；
 * "isNeedInitAgora" 表示是否需要初始化声网。
 */
public class ApplyLiveActivity extends BaseActivity {

    /**
     * 果币支付结果
     */
    public interface GuobiPayCallback {
        void onPaySuccess();

        void onPayFailed();
    }

    private boolean isNeedInitAgora;
    private boolean fromSystem;
    private String liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_live);
        isNeedInitAgora = getIntent().getBooleanExtra("isNeedInitAgora", false);
        fromSystem = getIntent().getBooleanExtra("fromSystem", false);
        // 键与调用方相同（调用方的字面量为空串）
        liveId = getIntent().getStringExtra("");
    }
}
