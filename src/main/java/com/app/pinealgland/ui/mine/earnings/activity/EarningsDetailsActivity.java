/*
 * Shows the detail of one month's settlement. setUpView picks the month label, and which breakdown
 * blocks appear, from the account's store status. The presenter, attached in setUpData, later
 * delivers a JSON object whose known keys fill the amount, account, times, and store and personal
 * split. Keys absent from the object leave their views untouched.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsDetailsView;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningsDetailsActivity extends RBaseActivity implements EarningsDetailsView {

    @Inject
      EarningsDetailsPresenter presenter;

    @BindView(R.id.tv_month)
      TextView tvMonth;
    @BindView(R.id.tv_real_earnings)
      TextView tvRealEarnings;
    @BindView(R.id.tv_account)
      TextView tvAccount;
    @BindView(R.id.tv_apply_time)
      TextView tvApplyTime;
    @BindView(R.id.tv_arrive_time)
      TextView tvArriveTime;
    @BindView(R.id.tv_title)
      TextView tvTitle;
    @BindView(R.id.tv_self_earnings)
      TextView tvSelfEarnings;
    @BindView(R.id.tv_work_earnings)
      TextView tvWorkEarnings;
    @BindView(R.id.fl_self_earnings)
      FrameLayout flSelfEarnings;
    @BindView(R.id.fl_work_earnings)
      FrameLayout flWorkEarnings;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_earnings_details);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        tvTitle.setText("结算详情");
        // month comes from the extra set by EarningsActivity.openEarningsDetails; if the extra is
        // missing, string concatenation prints "null" in the label.
        String month = getIntent().getStringExtra("month");
        // Only store-allowed accounts get the two breakdown blocks made visible here. Store
        // members get the same "actual earnings" label without the blocks, and everyone else gets
        // the plain label.
        if (Account.getInstance().getStoreInfoBean().isStoreAllowed()){
            flSelfEarnings.setVisibility(View.VISIBLE);
            flWorkEarnings.setVisibility(View.VISIBLE);
            tvMonth.setText(month+"实际收益");
        }else if (Account.getInstance().getStoreInfoBean().isStoreMember()){
            tvMonth.setText(month+"实际收益");
        }else {
            tvMonth.setText(month+"收益");
        }
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }

    @Override
    public void showDetails(JSONObject jsonObject) {
        try {
            if (jsonObject.has("money")) {
                // Only the total gets the yuan sign; the split amounts below are shown as
                // received.
                tvRealEarnings.setText("￥" + jsonObject.getString("money"));
            }
            if (jsonObject.has("applyTime")) {
                tvApplyTime.setText(jsonObject.getString("applyTime"));
            }
            if (jsonObject.has("balancedTime")) {
                tvArriveTime.setText(jsonObject.getString("balancedTime"));
            }
            if(jsonObject.has("bankInfo")) {
                tvAccount.setText(jsonObject.getString("bankInfo"));
            }
            if (jsonObject.has("storeMoney")){
                tvWorkEarnings.setText(jsonObject.getString("storeMoney"));
            }
            if (jsonObject.has("personMoney")){
                tvSelfEarnings.setText(jsonObject.getString("personMoney"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
