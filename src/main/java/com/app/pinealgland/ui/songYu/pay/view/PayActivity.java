/*
 * Shows an order to pay and lets the user split it between the account balance and one third-party
 * pay type. initData reads the order's name, explanation, price and type from the launching intent
 * and fills the pay-type list. It also sets up the balance check box, whose listener recomputes
 * balancePayMoney and thirdPayMoney. Confirming sends the order map to the presenter and builds
 * the Alipay, WeChat and bank-card helpers. When the order comes back, handleOrder either starts
 * the chosen third-party payment or has the presenter close the order from the balance alone.
 */
package com.app.pinealgland.ui.songYu.pay.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.alipay.AlipayError;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.bankpay.BankCardPayHelper;
import com.app.pinealgland.data.entity.OrderBean;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenter;
import com.app.pinealgland.utils.LoadingUtil;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.weixinpay.WeixinPayHelper;
import com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PayActivity extends RBaseActivity implements PayView {

    @Inject
    PayPresenter presenter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.cb_balance)
    CheckBox cbBalance;
    @BindView(R.id.et_say)
    EditText etSay;
    @BindView(R.id.tv_need_money)
    TextView tvNeedMoney;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.lv_content)
    ListView lvContent;

    private AlipayHelper alipayHelper;

    /**
     * Order type code from the intent; paySuccess and initIcon act only on WORK_ROOM_CASH_DEPOSIT.
     */
    private String orderType;
    private float balance;
    private float totalPrice;
    private WeixinPayHelper weChatPayHelper;

    /**
     * Balance share sent with the order, as a string; checkMoney parses it to deduct that share
     * from the cached balance.
     */
    private String balancePayMoney;
    /**
     * Amount left for the third-party type; handleOrder starts an external payment only when this
     * is above zero.
     */
    private BigDecimal thirdPayMoney;
    /**
     * Time in milliseconds of the last accepted confirm tap, used for the three-second guard.
     */
    private double lastClickTime;
    private BankCardPayHelper bankPayHelper;

    @Override
    public void showLoading() {
        LoadingUtil.setLoading(true, this);
    }

    @Override
    public void showLoading(String loadingTxt) {
        LoadingUtil.setLoading(true, this, loadingTxt);
    }

    @Override
    public void hideLoading() {
        LoadingUtil.setLoading(false, this);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void setUpData() {
        // Must come before initData, which uses the presenter's adapter.
        presenter.attachView(this);
        initData();
    }
    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.iv_left, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_confirm:
                // Drops confirm taps within three seconds of the last accepted one. For example, a
                // tap 1000 ms later is ignored, while one 3500 ms later goes through and resets
                // the time.
                if ((System.currentTimeMillis() - lastClickTime) < 3 * 1000) {
                    return;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                StatisticsUtils.getInstance().uploadData("1019");
                submitOrder();
                break;
        }
    }

    /**
     * The map is sent before the helpers are built; the helpers are used only from handleOrder,
     * which runs when the asynchronous create-order response arrives.
     */
    private void submitOrder() {
        //创建订单
        Map<String, String> map = new HashMap<>();
        map.put("uid", Account.getInstance().getUid());
        map.put("orderType", orderType);
        map.put("thirdPayMoney", "" + thirdPayMoney);
        map.put("balancePayMoney", balancePayMoney);
        // Gives "0" when no third-party row is checked.
        map.put("payType", presenter.getCheckedPayType());

        presenter.submitOrder(map);

        alipayHelper = new AlipayHelper(this, new AlipayHelper.AlipayCallback() {

            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFailure(AlipayError error) {
                ToastUtils.show(error.getMessage());
                hideLoading();
            }
        });

        weChatPayHelper = new WeixinPayHelper(this);

        bankPayHelper = new BankCardPayHelper(this, new BankCardPayHelper.PayCallback() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        });

        WXPayEntryActivity.setCallback(new WXPayEntryActivity.WeChatPayCallback() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }


    public void handleOrder(OrderBean orderBean) {
        // Zero third-party money means the balance covers the whole price, so no external payment
        // starts and the order is closed through payOrder.
        if (thirdPayMoney.floatValue() > 0) {
            if (Account.getInstance().getConfing() == null) {
                ToastUtils.show("");
            } else {
                // Uses the currently checked type; a code not listed here, such as "0", starts
                // nothing.
                switch (presenter.getCheckedPayType()) {
                    case PayView.ALIPAY:
                        alipayHelper.pay(orderBean.getTradeNO(), thirdPayMoney + "", orderBean.getProductName(),
                                orderBean.getProductDescription(), this);
                        break;
                    case PayView.WE_CHAT_PAY:
                        weChatPayHelper.pay(orderBean.getPrepay_id());
                        break;
                    case PayView.BANK_CARD_PAY:
                        bankPayHelper.pay2(tvType.getText().toString(), Account.getInstance().getUid(), thirdPayMoney + "", orderBean.getTradeNO(),
                                orderBean.getUserCreate());
                        break;
                }
            }
            // Loading is hidden as soon as the payment is started; the helpers' callbacks report
            // the outcome.
            hideLoading();
        } else { // 全额用余额付款，结束订单
            presenter.payOrder(orderBean.getOrderid());
        }
    }

    @Override
    public void checkMoney() {
        // Deducts the balance share and stores the result on the global account. For example, a
        // balance of 50 and a balancePayMoney of "30" leave 20.
        balance = NumberUtils.subtract(balance, Float.parseFloat(balancePayMoney));
        //修改全局变量用户余额
        Account.getInstance().setMoney(balance);
    }

    @Override
    public void paySuccess() {
        // Only a work-room deposit order returns RESULT_OK and closes; other order types stay on
        // screen.
        switch (orderType) {
            case PayView.WORK_ROOM_CASH_DEPOSIT:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void initData() {
        initPayTypes();
        tvTitle.setText("");
        tvType.setText(presenter.nullToEmpty(getIntent().getStringExtra(ORDER_NAME)));
        tvExplain.setText(presenter.nullToEmpty(getIntent().getStringExtra(ORDER_EXPLAIN)));
        String money = getIntent().getStringExtra(ORDER_PRICE);
        balance = Account.getInstance().getMoney();
        tvTotalMoney.setText("" + presenter.nullToEmpty(money));
        tvBalance.setText("" + balance);
        orderType = getIntent().getStringExtra(PayView.ORDER_TYPE);
        initIcon();
        // Float.parseFloat throws on a missing or non-numeric ORDER_PRICE extra, so callers must
        // pass a numeric price.
        totalPrice = Float.parseFloat(money);
        // Recomputes the split on each change. With balance 80 and price 100, a checked box gives
        // balancePayMoney "80.0" and thirdPayMoney equal to the difference. With balance 120, it
        // gives "100.0" and 0. Unchecking moves the whole price to a third-party type.
        cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbBalance.isChecked()) {
                    updateBalanceSelection();
                    if (balance >= totalPrice) {
                        tvNeedMoney.setText("");
                        balancePayMoney = String.valueOf(totalPrice);
                        thirdPayMoney = new BigDecimal("0");
                    } else {
                        tvNeedMoney.setText("" + NumberUtils.subtractDecimal(totalPrice, balance));
                        balancePayMoney = String.valueOf(balance);
                        thirdPayMoney = NumberUtils.subtractDecimal(totalPrice, balance);
                    }
                } else {
                    selectThirdPayOnly();
                }
            }
        });
        // setChecked fires the listener above when it changes the state, so any positive balance
        // sets the split that way. A zero balance disables the box and puts everything on a
        // third-party type.
        if (totalPrice <= balance) {
            cbBalance.setChecked(true);
        } else {
            if (balance > 0) {
                cbBalance.setChecked(true);
            } else {
                cbBalance.setEnabled(false);
                selectThirdPayOnly();
            }
        }
    }

    /**
     * Needs at least one pay type in the list, since it may check position 0. A price of 100 gives
     * thirdPayMoney 100.0, built through Float.toString.
     */
    private void selectThirdPayOnly() {
        if (!presenter.hasCheckedItem()) {
            presenter.setItemChecked(0, true);
            presenter.getAdapter().notifyDataSetChanged();
        }
        balancePayMoney = PayView.BALANCE_PAY;
        tvNeedMoney.setText("" + totalPrice);
        thirdPayMoney = new BigDecimal(Float.toString(totalPrice));
    }

    private void initPayTypes() {
        lvContent.setAdapter(presenter.getAdapter());
        // A tap leaves only the tapped row checked. When the balance alone would cover the price,
        // the balance box is unchecked, and its listener then moves the full price onto the tapped
        // type.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //只选中点击的一项
                for (int i = 0; i < presenter.getAdapter().getCount(); i++) {
                    presenter.setItemChecked(i, i == position);
                }

                if (totalPrice <= balance) {
                    if (cbBalance.isChecked()) {
                        cbBalance.setChecked(false);
                    }
                }
                presenter.getAdapter().notifyDataSetChanged();
            }
        });
        // Rows follow the order of the underscore-separated codes from getPaymentModeOrder, and
        // only the Alipay and WeChat codes add a row. The loop variable shadows the orderType
        // field, which stays unchanged.
        for (String orderType : AppApplication.getPaymentModeOrder().split("_")) {
            switch (orderType) {
                case PayView.ALIPAY:
                    presenter.getAdapter().addItem(new PayTypeBean(R.drawable.image_pay_alipay, getResources().getString(R.string.alipay),
                            getResources().getString(R.string.alipay_intro), PayView.ALIPAY));
                    break;
                case PayView.WE_CHAT_PAY:
                    presenter.getAdapter().addItem(new PayTypeBean(R.drawable.image_pay_wei, getResources().getString(R.string.we_chat_pay),
                            getResources().getString(R.string.we_chat_pay_intro), PayView.WE_CHAT_PAY));
                    break;
            }
        }
        presenter.getAdapter().notifyDataSetChanged();
    }

    private void initIcon() {
        switch (orderType) {
            case WORK_ROOM_CASH_DEPOSIT:
                ivIcon.setImageResource(R.drawable.baozhengjin_);
                break;
        }
    }

    /**
     * 余额大于订单金额时取消所有第三方支付勾选；
     * 否则如果没有勾选第三方支付，默认勾选第一个。
     */
    private void updateBalanceSelection() {
        //选中全额余额付款
        if (totalPrice < balance) {
            // When the balance exactly equals the price, the else branch runs, so a third-party
            // row stays or becomes checked even though thirdPayMoney becomes 0.
            presenter.setAllChecked(false);
        } else {
            if (!presenter.hasCheckedItem()) {
                presenter.setItemChecked(0, true);
                presenter.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
