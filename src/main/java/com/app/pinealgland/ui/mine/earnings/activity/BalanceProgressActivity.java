/*
 * Shows the settlement progress screen. The list gets the presenter's adapter, and the presenter
 * later pushes title, amount and time back through showProgress, which also draws the signed-in
 * account's avatar and level badge. The presenter is attached in setUpData and detached in
 * onDestroy, so its callbacks only reach a live view. The right-hand header text opens a support
 * chat and the left icon closes the screen.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.earnings.presenter.BalanceProgressPresenter;
import com.app.pinealgland.ui.mine.earnings.view.BalanceProgressView;
import com.base.pinealagland.ui.PicUtils;

import javax.inject.Inject;

public class BalanceProgressActivity extends RBaseActivity implements BalanceProgressView {

    @Inject BalanceProgressPresenter presenter;

    @BindView(R.id.tv_right)
      TextView tvRight;
    @BindView(R.id.tv_title)
      TextView tvTitle;
    @BindView(R.id.tv_money)
      TextView tvMoney;
    @BindView(R.id.tv_time)
      TextView tvTime;
    @BindView(R.id.iv_head)
      ImageView ivHead;
    @BindView(R.id.lv_content)
      ListView lvContent;
    @BindView(R.id.tv_month)
      TextView tvMonth;
    @BindView(R.id.iv_level)
      ImageView ivLevel;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_quarterly_progress);
    }

    @Override
    protected void setUpView() {
        // Injection has to happen before the next two lines, both of which dereference presenter.
        getActivityComponent().inject(this);
        tvTitle.setText("结算进度");
        // The adapter comes from the presenter, so the presenter owns the list data; the activity
        // never fills rows itself.
        lvContent.setAdapter( presenter.getAdapter());
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showProgress(String title, String money, String time) {
        tvMonth.setText(title);
        tvMoney.setText(money);
        tvTime.setText(time);
        // Avatar and badge come from the global account, not from the presenter's arguments;
        // getIsV is turned into a string by concatenating it onto an empty string.
        PicUtils.loadCircleHead(ivHead, 2, Account.getInstance().getUid());
        PicUtils.setUserLevel("" + Account.getInstance().getIsV(), ivLevel);
    }

    @OnClick({R.id.tv_right, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // The chat target is the product 100 * 800 turned into a string, sent together
                // with a fixed display name.
                ActivityIntentHelper.toChatActivity(this, 100 * 800 + "", "松果客服");
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
