/*
 * Lets the user pick a top-up package and a payment method, apply an optional coupon, and pay.
 * Package data arrives through setTopUpInfo, is parsed off the main thread, and fills the grid;
 * selecting a package stores topUpBean and recomputes the price. Confirm builds the three payment
 * helpers and the static WeChat callback, then sends the order parameters to the presenter. pay,
 * part of the view interface, routes the returned order to the helper that matches the chosen pay
 * type. Success on any path ends in paySuccess, which returns price plus gift to the caller;
 * failure opens a dialog that can query the order status.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.alipay.AlipayError;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.bankpay.BankCardPayHelper;
import com.app.pinealgland.data.entity.OrderBean;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.data.entity.TopUpBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.mine.activity.CouponActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.generalize.adapter.GeneralizeTopUpAdapter;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeTopUpPresenter;
import com.app.pinealgland.ui.mine.generalize.view.GeneralizeTopUpView;
import com.app.pinealgland.ui.songYu.pay.adapter.PayTypeAdapter;
import com.app.pinealgland.view.MyGridView;
import com.app.pinealgland.view.MyListView;
import com.app.pinealgland.weixinpay.WeixinPayHelper;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GeneralizeTopUpActivity extends RBaseActivity implements GeneralizeTopUpView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gv_content)
    MyGridView gvContent;
    @BindView(R.id.tv_omit)
    TextView tvOmit;
    @BindView(R.id.ll_omit)
    LinearLayout llOmit;
    @BindView(R.id.lv_content)
    MyListView lvContent;
    @BindView(R.id.confirmBtn)
    TextView btnConfirm;
    @BindView(R.id.tv_recharge_num)
    TextView tvRechargeNum;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.tv_sum_num)
    TextView tvSumNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * topUpBean is assigned only in this adapter's select listener.
     */
    private GeneralizeTopUpAdapter adapter;
    private PayTypeAdapter payTypeAdapter;
    private TopUpBean topUpBean;
    /**
     * Holds the checked payment entry; it defaults to the first list item, and its getPayType code
     * picks the branch in pay.
     */
    private PayTypeBean payType;

    /**
     * The three helpers stay null until submitOrder creates them, and pay relies on that.
     */
    private AlipayHelper alipayPay;
    private WeixinPayHelper weixinPay;
    private BankCardPayHelper bankPay;

    @Inject
    GeneralizeTopUpPresenter presenter;

    /**
     * Coupon values come from CouponActivity. couponId and couponMoney are 0 when no coupon
     * applies, and limitMoney is the coupon's minimum package price.
     */
    private int limitMoney;
    private int couponId;
    private int couponMoney;
    /**
     * Holds the amount actually charged. It is set only by refreshPriceDisplay and is sent as
     * thirdPayMoney and as the amount for the Alipay and bank helpers.
     */
    private int payMoney;
    /**
     * Order id from the last order handed to pay; queryPayStatus does nothing while it is empty.
     */
    private String orderId;
    /**
     * When true, the coupon adds to the credited sum instead of lowering the price (see
     * refreshPriceDisplay).
     */
    private boolean isPresent;
    private int tempCount;
    private int tempMoney;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_generalize_top_up);
    }

    @Override
    protected void setUpView() {
        // Injection must come first, because presenter is null until here and setUpData and
        // onDestroy call it.
        getActivityComponent().inject(this);
        tvTitle.setText(getResources().getString(R.string.top_up));
        tvRight.setText("充值记录");
        tvRight.setVisibility(View.VISIBLE);
        // A single registration covers the five clickable views, and onClick dispatches on the
        // view id.
        addClickListener(ivLeft, tvRight, llOmit, btnConfirm, tvAgreement);
        initTopUpGrid();
        initPayTypeList();
    }

    private void initTopUpGrid() {
        adapter = new GeneralizeTopUpAdapter();
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid click only changes the adapter's selection; topUpBean is updated solely
                // in the listener below.
                adapter.selectPosition(position);
            }
        });
        adapter.setOnTopUpSelectListener(new GeneralizeTopUpAdapter.TopUpSelectListener() {
            @Override
            public void onTopUpSelected(TopUpBean topUpBean) {
                GeneralizeTopUpActivity.this.topUpBean = topUpBean;
                refreshPriceDisplay();
            }
        });
    }

    private void initPayTypeList() {
        payTypeAdapter = new PayTypeAdapter();
        lvContent.setAdapter(payTypeAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payType = payTypeAdapter.getItem(position);
                // Uses an identity comparison, so exactly the tapped bean ends up checked and
                // every other entry is cleared.
                for (PayTypeBean item : payTypeAdapter.getData()) {
                    item.setCheck(payType == item);
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        // Entries follow the order of the underscore-separated configuration string, so "2_1"
        // lists the WeChat entry before the Alipay one. Unknown tokens are skipped, and repeated
        // tokens add repeated entries.
        for (String config : AppApplication.getPaymentModeOrder().split("_")) {
            switch (config){
                case "1":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_alipay,
                            getResources().getString(R.string.alipay), getResources().getString(R.string.alipay_intro), "1"));
                    break;
                case "2":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_wei,
                            getResources().getString(R.string.we_chat_pay), getResources().getString(R.string.we_chat_pay_intro), "2"));
                    break;
                // Configuration token "3" yields pay type "5", which is the code pay matches for
                // the bank helper.
                case "3":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_bank_card,
                            getResources().getString(R.string.bank_pay), getResources().getString(R.string.bank_pay_intro), "5"));
                    break;
            }
        }
        // The first listed method is preselected, so payType is set before the user taps anything.
        payType = payTypeAdapter.getItem(0);
        payType.setCheck(true);
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static callback stops it from reaching this activity after destruction;
        // submitOrder sets it again on each submit.
        WXPayEntryActivity.setCallback(null);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(@IdRes int id) {
        switch (id){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(SimpleWebActivity.getStartIntent(this, SimpleWebActivity.WebUrls.TOP_UP_RECORD));
                break;
            case R.id.ll_omit:
                // The coupon screen answers in onActivityResult under REQ_CODE_COUPON.
                startActivityForResult(new Intent(this, CouponActivity.class), REQ_CODE_COUPON);
                break;
            case R.id.tv_agreement:
                startActivity(SimpleWebActivity.getStartIntent(this, SimpleWebActivity.WebUrls.TOP_UP_AGREEMENT));
                break;
            case R.id.confirmBtn:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        // Nothing is submitted until a package is selected.
        if (topUpBean == null) {
            return;
        }
        // The helpers and the WeChat callback are rebuilt on each submit, replacing those from any
        // earlier attempt.
        alipayPay = new AlipayHelper(this, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFailure(AlipayError error) {
                ToastUtils.show(error.getMessage());
                showPayIncompleteDialog();
            }
        });
        weixinPay = new WeixinPayHelper(this);
        bankPay = new BankCardPayHelper(this, new BankCardPayHelper.PayCallback() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
                showPayIncompleteDialog();
            }
        });
        // WeChat results arrive through this static hook in WXPayEntryActivity, not through
        // weixinPay itself.
        WXPayEntryActivity.setCallback(new WXPayEntryActivity.WeChatPayCallback() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFailure() {
                showPayIncompleteDialog();
            }
        });
        // All values are sent as strings. Coupon fields are "0" when no coupon applies, and
        // thirdPayMoney is the discounted payMoney, e.g. "80" for a 100 package with a 20 coupon.
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("orderType", "26");
        params.put("payType", payType.getPayType());
        params.put("promoCodeId", String.valueOf(couponId));
        params.put("promoCodeMoney", String.valueOf(couponMoney));
        params.put("thirdPayMoney", String.valueOf(payMoney));
        // The package type is sent as a JSON string under "param"; if building it fails, the order
        // is still sent without that key.
        JSONObject param = new JSONObject();
        try {
            param.put("type", topUpBean.getType());
            params.put("param", param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.createOrder(params);
    }

    @Override
    public void paySuccess() {
        // The result carries price plus gift, e.g. price "100" and give "10" return 110 under
        // "money".
        int money = NumberUtils.parseInt(topUpBean.getPrice());
        int giftMoney = NumberUtils.parseInt(topUpBean.getGive());
        Intent intent = new Intent();
        intent.putExtra("money", money + giftMoney);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void pay(OrderBean bean) {
        // Without the account configuration, no payment starts and orderId is not recorded.
        if (Account.getInstance().getConfing() == null) {
            ToastUtils.show("支付错误，请退出APP重试");
        } else {
            // The codes match the PayTypeBean values built in initPayTypeList; any other code
            // starts no payment but still records orderId.
            switch (payType.getPayType()) {
                case "1":
                    // Alipay and bank card charge the locally computed payMoney, while WeChat only
                    // receives the prepay id from the order.
                    alipayPay.pay(bean.getTradeNO(), payMoney + "", bean.getProductName(), bean.getProductDescription(), this);
                    break;
                case "2":
                    weixinPay.pay(bean.getPrepay_id());
                    break;
                case "5":
                    bankPay.pay2(getResources().getString(R.string.top_up), Account.getInstance().getUid(),
                            payMoney + "", bean.getTradeNO(), bean.getUserCreate());
                    break;
            }
            // Stored after dispatch so that a later "completed" answer in the dialog can query
            // this order.
            orderId = bean.getOrderid();
        }
    }

    private void showPayIncompleteDialog() {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming re-checks the order through the presenter; cancelling just closes
                    // the dialog.
                    queryPayStatus();
                }

                @Override
                public void onCancel() {

                }
            }, false).setTitle("提示").setMessage("是否完成支付").setPositiveText("已完成支付").setNegativeText("稍后支付").show();
        }
    }

    private void queryPayStatus() {
        // An empty orderId means no order reached pay, so there is nothing to query.
        if (!TextUtils.isEmpty(orderId)) {
            presenter.queryPayResult(orderId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_COUPON:
                    // A coupon chosen before any package is selected is ignored.
                    if (data != null && topUpBean != null) {
                        limitMoney = data.getIntExtra("limitMoney", 0);
                        // The coupon's limit is compared with the package price. Price 50 against
                        // limitMoney 100 clears the coupon and shows a toast, while price 100
                        // against 100 keeps it.
                        if (NumberUtils.parseInt(topUpBean.getPrice()) < limitMoney) {
                            limitMoney = 0;
                            couponId = 0;
                            couponMoney = 0;
                            ToastUtils.show("条件不符合，无法使用优惠券");
                        } else {
                            couponId = data.getIntExtra("couponid", 0);
                            couponMoney = data.getIntExtra("money", 0);
                            isPresent = data.getBooleanExtra("isPresent", false);
                        }
                        // Runs in both branches so the display shows either the accepted or the
                        // cleared coupon.
                        refreshPriceDisplay();
                    }
                    break;
            }
        }
    }

    /**
     * 刷新价格显示
     */
    public void refreshPriceDisplay() {
        // Requires topUpBean, which both callers guarantee. With money 100, gift 10 and a 20
        // coupon, a discount coupon gives payMoney 80, "-20元" and a sum of 110. A present coupon
        // keeps payMoney at 100, shows "20元" and raises the sum to 130.
        if (isPresent) {
            payMoney = topUpBean.getMoney();
        } else {
            payMoney = topUpBean.getMoney() - couponMoney;
        }
        tvMoney.setText("￥" + payMoney);
        // A zero coupon leaves the coupon row text empty.
        if (couponMoney <= 0) {
            tvOmit.setText("");
        } else {
            tvOmit.setText((isPresent ? "" : "-") + couponMoney + "元");
        }
        tvRechargeNum.setText(topUpBean.getMoney() + "元");
        tvGiftNum.setText(topUpBean.getGiftMoney() + "元");
        tvSumNum.setText((topUpBean.getMoney() + topUpBean.getGiftMoney() + (isPresent ? couponMoney : 0)) + "元");
    }

    @Override
    public void updateBalance(String balance) {

    }

    @Override
    public void setTopUpInfo(JSONArray data) {
        // Parsing runs on a new thread and the adapter is filled on the main thread, since view
        // updates must happen on the UI thread.
        Observable.create(new Observable.OnSubscribe<List<TopUpBean>>() {
            @Override
            public void call(Subscriber<? super List<TopUpBean>> subscriber) {
                List<TopUpBean> beanList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    beanList.add(new TopUpBean().parse(data.optJSONObject(i)));
                }
                subscriber.onNext(beanList);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TopUpBean>>() {
            @Override
            public void call(List<TopUpBean> beanList) {
                adapter.setItems(beanList);
                // Selecting index 0 after filling makes the first package active by default.
                adapter.selectPosition(0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any parsing error shows a generic toast and leaves the grid as it was.
                ToastUtils.show("数据异常");
            }
        });
    }
}
