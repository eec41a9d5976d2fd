/*
 * Shows the listener found by quick match and lets the user accept or decline it. Both buttons
 * send the same RefreshPresenter request and differ only in the second flag, and a successful
 * request opens a chat with the matched user. The presenter is injected, attached in onCreate and
 * detached in onDestroy. Callers pass the match and the newcomer flag through getStartIntent.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.QuickMatchEntity;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.listener.presenter.RefreshPresenter;

import javax.inject.Inject;

/**
 * 快速匹配的结果：匹配到的倾听者在 "result"，"isJackaroo" 为是否新手匹配。确定提交这次匹配
 * （RefreshPresenter.requestData，search/fastSearchCommit），成功后和匹配到的倾听者聊天；取消也告诉服务器，
 * 然后关闭。
 */
public class QuickMatchResultActivity extends BaseActivity implements RefreshView {
    /**
     * Intent keys shared by getStartIntent and onCreate; changing one side alone leaves result
     * null and the title setup throws on getUsername.
     */
    private static final String EXTRA_RESULT = "result";
    private static final String EXTRA_IS_JACKAROO = "isJackaroo";

    @Inject
    RefreshPresenter presenter;

    private QuickMatchEntity result;
    private boolean isJackaroo;

    public static Intent getStartIntent(Context context, QuickMatchEntity result, boolean isJackaroo) {
        return new Intent(context, QuickMatchResultActivity.class)
                .putExtra(EXTRA_RESULT, result)
                .putExtra(EXTRA_IS_JACKAROO, isJackaroo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_match_result);
        // Injection must come before attachView, since presenter is null until the component fills
        // it.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // A missing extra leaves result null, so this page must be started with the intent from
        // getStartIntent.
        result = (QuickMatchEntity) getIntent().getSerializableExtra(EXTRA_RESULT);
        isJackaroo = getIntent().getBooleanExtra(EXTRA_IS_JACKAROO, false);
        ((TextView) findViewById(R.id.tv_result)).setText(getString(R.string.quick_match_result, result.getUsername()));
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes false as the second argument; the cancel button below sends the
                // same request with true.
                presenter.requestData(isJackaroo, false);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData(isJackaroo, true);
            }
        });
    }

    @Override
    public void onRequestSuccess() {
        // Called by the presenter after a successful request; result still holds the match read in
        // onCreate, and its uid picks the chat partner.
        ActivityIntentHelper.toChatActivity(this, result.getUid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops presenter callbacks once the page is gone.
        presenter.detachView();
    }
}
