/*
 * Shows a year's earnings by month and drives settlement. The presenter supplies a month grid
 * adapter and an earnings list adapter. It calls back through the EarningsView methods to set the
 * year, switch between empty and list layouts, show a settle dialog, or open the progress, details
 * and withdraw screens. User actions flow the other way: month taps call selectMonth, the year
 * label opens a picker, the confirm button requests settlement, and the balance button asks to
 * move the selected amount into the account balance. The presenter is attached only after both
 * adapters are set, and is detached before the activity is torn down.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.mine.activity.WithDrawWaysActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.MyLinearLayoutManager;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsPresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsView;
import com.app.pinealgland.utils.BinGoUtils;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

public class EarningsActivity extends RBaseActivity implements EarningsView {

    @Inject
      EarningsPresenter presenter;

    // time of the last accepted tap on the confirm button, used to ignore repeated taps
    private long lastClickTime;

    @BindView(R.id.tv_year)
      TextView tvYear;
    @BindView(R.id.gv_month)
      GridView gvMonth;
    @BindView(R.id.rv_content)
      RecyclerView rvContent;
    @BindView(R.id.tv_confirm)
      TextView tvConfirm;
    @BindView(R.id.ll_bottom)
      LinearLayout llBottom;
    @BindView(R.id.ll_root)
      LinearLayout llRoot;
    @BindView(R.id.tv_empty)
      TextView tvEmpty;

    @Override
    protected void setUpContentView
       () {
        setContentView(R.layout.activity_earnings);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void setUpData() {
        gvMonth.setAdapter(presenter.getMonthAdapter());
        gvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the grid position straight through; mapping a position to a month is left
                // to the presenter.
                presenter.selectMonth(i);
            }
        });
        rvContent.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.setAdapter(presenter.getEarningsAdapter());
        // Attaching last means any data the presenter pushes lands in views that already have
        // their adapters.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_year, R.id.tv_confirm, R.id.iv_explain, R.id.tv_balance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_year:
                presenter.showYearPicker(llRoot);
                break;
            case R.id.tv_confirm:
                // Taps are accepted at most once every 3000 ms, and lastClickTime starts at 0, so
                // the first tap always passes. Example: a tap accepted at t, then a tap at t+2000
                // only shows the toast and does not move the window, and a tap at t+3000 passes
                // again.
                if (System.currentTimeMillis() - lastClickTime >= 3 * 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.requestSettle();
                } else {
                    ToastUtils.show("请不要重复点击");
                }
                break;
            case R.id.iv_explain:
                String explain = "";
                String userTypeLevel =Account.getInstance().getLoginBean().getUserTypeLevel();
                int storeStatus = Account.getInstance().getLoginBean().getStoreInfoBean().getStoreStatus();
                // Store status 2 or 3 overrides the user level. Otherwise levels "0", "1" and "2"
                // each pick their own page, and any other level leaves explain empty, with the web
                // screen still opened with it.
                if(storeStatus==2||storeStatus==3){
                    explain= SimpleWebActivity.WebUrls.EXPLAIN_STORE;
                }else {
                    switch (userTypeLevel) {
                        case "0":
                            explain= SimpleWebActivity.WebUrls.EXPLAIN_LEVEL_0;
                            break;
                        case "1":
                            explain= SimpleWebActivity.WebUrls.EXPLAIN_LEVEL_1;
                            break;
                        case "2":
                            explain= SimpleWebActivity.WebUrls.EXPLAIN_LEVEL_2;
                            break;
                    }
                }
                startActivity(SimpleWebActivity.getStartIntent(this, explain));
                break;
            case R.id.tv_balance:
                showBalanceConfirm();
                break;
        }
    }

    @Override
    public void showSettleDialog(String balance,String fee) {
        // The fee sentence is shown only when fee is non-empty and not exactly "0". A null, empty
        // or "0" fee gives the plain prompt, while a value such as "0.00" still shows the fee
        // text.
        DialogUtil.createDialog(this, "提示", ! "0".equals(fee) && !TextUtils.isEmpty(fee)? String.format("提现的收益￥%s由支付宝发放，将会扣除￥%s手续费，确定结算？", balance,fee) : "确定结算", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming here settles with "0", while the balance transfer below uses "1";
                // what the flag means is decided by the presenter.
                presenter.settle("0");
            }
        }, null).show();
    }

    private void showBalanceConfirm() {
        DialogUtil.createDialog(this, "提示", "是否确定将选中的金额转到账户余额","是","否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records a tracking event before asking the presenter to move the amount.
                BinGoUtils.getInstances().track("portal_wallet","wallet_tran_balance");
                presenter.settle("1");
            }
        }, null).show();
    }

    @Override
    public void setYear(String title) {
        // The comparison must come before setText: once the label holds the new title the check
        // would always match and the year would never reload. Picking the year already shown does
        // not reload.
        if (!tvYear.getText().toString().equals(title)) {
            presenter.loadYear(title);
        }
        tvYear.setText(title);
    }

    @Override
    public void setListState(int state) {
        // State 0 shows only the empty message, and 4 or 8 show the list and bottom bar. Any other
        // value leaves visibility as it was.
        switch (state) {
            case 0:
                tvEmpty.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                rvContent.setVisibility(View.GONE);
                break;
            case 4:
            case 8:
                tvEmpty.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                rvContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void openBalanceProgress(String orderId) {
        // The settlement id travels as the "id" extra.
        startActivity(new Intent(this, BalanceProgressActivity.class).putExtra("id", orderId));
    }

    @Override
    public void openEarningsDetails(String month, String year) {
        // Month and year go as separate string extras; EarningsDetailsActivity reads "month" to
        // build its label.
        startActivity(new Intent(this, EarningsDetailsActivity.class).putExtra("month", month).putExtra("year", year));
    }

    @Override
    public void openWithdrawWays() {
        startActivity(new Intent(this, WithDrawWaysActivity.class));
    }

}
