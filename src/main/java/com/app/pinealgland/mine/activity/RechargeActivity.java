/*
 * A recharge screen: the user picks a preset amount from a price grid or types a custom amount,
 * then picks Alipay, WeChat or bank card. The payment rows are laid out in a configured order. On
 * confirm, a recharge order is created on the server, and the trade data it returns goes to the
 * helper for the chosen channel. The adapter reports the chosen amount and its gift through
 * OnPriceSelectedListener into rechargeAmount, liveId and albumId, while onClick keeps the use*
 * flags and payType in step. A successful payment leads either back to PaywayActivity, when the
 * screen was opened from order placement, or on to RechargeSucActivity.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.CrashReporter;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.adapter.BaseListAdapter;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.alipay.AlipayError;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.bankpay.BankCardPayHelper;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.RechargeBean;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.weixinpay.WeixinPayHelper;
import com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also implements RadioGroup.OnCheckedChangeListener, whose handler sets the same flags and pay
 * type as the matching onClick branches.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Read from the "fromPlaceOrder" extra; when true, the skip button and the recharge-and-pay
     * checkbox are shown, and success returns to PaywayActivity instead of the success screen.
     */
    private boolean fromPlaceOrder;
    private LinearLayout giftLayout;
    private TextView moneyText;
    private TextView giftText;
    private TextView rechargeAndPayText;
    private CheckBox rechargeAndPayCheckBox;
    /**
     * Ids of the live or album tied to the selected tier's gift; when both are empty, the gift row
     * has no arrow and clicking it does nothing.
     */
    private String liveId;
    private String albumId;

    /**
     * Called by PriceAdapter whenever the selected preset tier is bound or the custom amount text
     * changes; money is the amount as a string, such as "100".
     */
    public interface OnPriceSelectedListener {
        void onPriceSelected(String money, String title, String liveId, String albumId);
    }

    /**
     * Every entry is unsubscribed in onDestroy.
     */
    private List<Subscription> subscriptions;

    /**
     * ALIPAY and WECHAT become the payType strings "1" and "2"; the bank card branches send "5"
     * instead.
     */
    public static final int ALIPAY = 1;
    public static final int WECHAT = 2;
    public static final int BANK = 3;
    /**
     * Starts at "1" to match the Alipay default set in onCreate.
     */
    private String payType = "1";

    private TextView agreementText;
    private GridView priceGrid;
    private PriceAdapter priceAdapter;

    private AlipayHelper alipayPay;
    private WeixinPayHelper weixinPay;

    private OrderEntity order;

    private BankCardPayHelper bankPay;

    private CheckBox alipayCheckBox;
    private CheckBox weixinCheckBox;
    private CheckBox bankCardCheckBox;

    /**
     * Each onClick channel branch leaves exactly one of these true; createOrder checks them in the
     * order Alipay, WeChat, bank card.
     */
    private boolean useAlipay;
    private boolean useWeixin;
    private boolean useBankCard;

    private RechargeActivity self = this;

    /**
     * Null until a price is selected; confirm rejects an empty value and otherwise parses it as a
     * double.
     */
    private String rechargeAmount;

    /**
     * -1 means nothing is selected; the last grid position is the custom-amount cell.
     */
    private int selectedIndex = -1;

    /**
     * Time of the last accepted confirm tap, used for a 3000 ms debounce.
     */
    long lastClickTime;

    @Inject
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alipay is the default; the checkbox handling after shuffle may switch to another
        // channel.
        useAlipay = true;
        useWeixin = false;
        useBankCard = false;

        setContentView(R.layout.activity_recharge);
        // The payment rows are inflated here, so this must come before the lookups below of their
        // row layouts and checkboxes.
        shuffle(AppApplication.paymentModeOrder, (LinearLayout) findViewById(R.id.root_container_ll));
        // Injection has to happen before dataManager is used by loadRechargeList and the payment
        // callbacks.
        getActivityComponent().inject(this);
        subscriptions = new ArrayList<>();
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        TextView okText = (TextView) findViewById(R.id.confirmBtn);
        TextView rechargeListText = (TextView) findViewById(R.id.recharge_list);
        TextView skipText = (TextView) findViewById(R.id.tv_skip);
        ImageButton cancelBtn = (ImageButton) findViewById(R.id.btn_cencel);
        RelativeLayout payAlipayLayout = (RelativeLayout) findViewById(R.id.pay_alipay_are);
        RelativeLayout payWeichatLayout = (RelativeLayout) findViewById(R.id.pay_weipay_are);
        RelativeLayout payBankCardLayout = (RelativeLayout) findViewById(R.id.pay_bank_card_are);
        alipayCheckBox = (CheckBox) findViewById(R.id.zfbcheckBox);
        weixinCheckBox = (CheckBox) findViewById(R.id.weicheckBox);
        bankCardCheckBox = (CheckBox) findViewById(R.id.bank_card_checkBox);
        rechargeAndPayText = (TextView) findViewById(R.id.tx_recharge_and_pay);
        rechargeAndPayCheckBox = (CheckBox) findViewById(R.id.cb_recharge_and_pay);
        priceGrid = (GridView) findViewById(R.id.myGridview_price);
        moneyText = (TextView) findViewById(R.id.tv_money);
        giftText = (TextView) findViewById(R.id.tv_recharge_gift);
        giftLayout = (LinearLayout) findViewById(R.id.ll_gift);

        agreementText.setOnClickListener(this);
        okText.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        rechargeListText.setOnClickListener(this);
        payAlipayLayout.setOnClickListener(this);
        payWeichatLayout.setOnClickListener(this);
        payBankCardLayout.setOnClickListener(this);
        alipayCheckBox.setOnClickListener(this);
        weixinCheckBox.setOnClickListener(this);
        bankCardCheckBox.setOnClickListener(this);
        // shuffle checked the first configured channel's box: its flags and pay type follow it
        if (weixinCheckBox.isChecked()) onClick(weixinCheckBox);
        if (bankCardCheckBox.isChecked()) onClick(bankCardCheckBox);
        // Only listener accounts see the recharge-list link.
        if (!Account.getInstance().isListener()) {
            rechargeListText.setVisibility(View.GONE);
        }

        // When opened from order placement, the checked state of the recharge-and-pay box decides
        // whether PaywayActivity pays immediately after the recharge succeeds.
        fromPlaceOrder = getIntent().getBooleanExtra("fromPlaceOrder", false);
        if (fromPlaceOrder) {
            rechargeAndPayText.setVisibility(View.VISIBLE);
            rechargeAndPayCheckBox.setVisibility(View.VISIBLE);
            rechargeAndPayCheckBox.setChecked(true);
            rechargeListText.setVisibility(View.GONE);

            skipText.setVisibility(View.VISIBLE);
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping opens the payment screen without immediate payment and closes this
                    // one.
                    openPayway(false);
                }
            });

            TextView placeOrderPromptTv = (TextView) findViewById(R.id.tv_prompt);
            placeOrderPromptTv.setText(getIntent().getStringExtra("place_ordor_prompt"));
            placeOrderPromptTv.setVisibility(View.VISIBLE);
        }

        priceAdapter = new PriceAdapter(this);
        priceGrid.setAdapter(priceAdapter);
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Redrawing makes bindPrice call the listener for the newly selected tier.
                selectedIndex = position;
                priceAdapter.notifyDataSetChanged();
            }
        });

        priceAdapter.setOnPriceSelectedListener(new OnPriceSelectedListener() {
            @Override
            public void onPriceSelected(String money, String title, String liveId, String albumId) {
                // An empty title hides the gift row; for example, a tier with no gift clears the
                // previous tier's gift text.
                rechargeAmount = money;
                moneyText.setText(money + "");
                if(TextUtils.isEmpty(title)){
                    giftLayout.setVisibility(View.GONE);
                }else{
                    giftText.setText(title);
                    giftLayout.setVisibility(View.VISIBLE);
                }
                RechargeActivity.this.liveId = liveId;
                RechargeActivity.this.albumId = albumId;
                // The arrow appears only when the gift links somewhere.
                if(TextUtils.isEmpty(liveId)&&TextUtils.isEmpty(albumId)){
                    giftText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }else{
                    Drawable rightArrow = ContextCompat.getDrawable(getBaseContext(), R.drawable.icon_right_arrow_recharge);
                    giftText.setCompoundDrawablesWithIntrinsicBounds(null,null, rightArrow,null);
                }
            }
        });
        giftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live id takes precedence over an album id when both are set.
                if(!TextUtils.isEmpty(liveId)){
                    Intent intent = new Intent(RechargeActivity.this, ApplyLiveActivity.class);
                    intent.putExtra("isNeedInitAgora",false);
                    intent.putExtra("fromSystem",true);
                    intent.putExtra("",liveId);
                    startActivity(intent);
                }else if(!TextUtils.isEmpty(albumId)){
                    Intent intent = new Intent(RechargeActivity.this, SpecialDetailsActivity.class);
                    intent.putExtra("fromSystem",true);
                    intent.putExtra("",albumId);
                    startActivity(intent);
                }
            }
        });
        loadRechargeList();
    }

    /**
     * immediatePay tells PaywayActivity whether to pay straight away; finishing afterwards keeps
     * back navigation from returning to this screen.
     */
    protected void openPayway(boolean immediatePay) {
        Intent intent = new Intent(RechargeActivity.this, PaywayActivity.class);
        intent.putExtra("immediatePay", immediatePay);
        passExtras(intent);
        RechargeActivity.this.startActivity(intent);
        // 关掉自己
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before the list is created in onCreate.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private final int requestCode = 1383;

    /**
     * Builds callbacks for all three channels before the order exists, because the channel is
     * chosen only when the createOrder response arrives. Every success path ends in onPaySuccess.
     */
    private void startPay() {
        releasePayResources();
        alipayPay = new AlipayHelper(RechargeActivity.this, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure(AlipayError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // Alipay failures are both shown to the user and reported to the server with the
                // same message.
                dataManager.reportPayError(error.getMessage());
            }
        });
        weixinPay = new WeixinPayHelper(RechargeActivity.this);
        // The WeChat result arrives through WXPayEntryActivity, so its callback is registered on
        // that class rather than passed to the helper.
        WXPayEntryActivity.setCallback(new WXPayEntryActivity.WeChatPayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }
            @Override
            public void onFailure() {
                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        bankPay = new BankCardPayHelper(this, new BankCardPayHelper.PayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

        releasePayResources();

        createOrder();

        cancelLoadingDialog();
    }

    /**
     * Runs after any channel reports success.
     */
    protected void onPaySuccess() {
        if (fromPlaceOrder) {
            // The cached balance is raised locally, rounded to 2 places; for example, 12.5 plus
            // "30" gives 42.5, so the payment screen sees the new balance without a reload.
            Account.getInstance().setMoney(NumberUtils.round(Account.getInstance().getMoney() + NumberUtils.toDouble(rechargeAmount), 2));
            openPayway(rechargeAndPayCheckBox.isChecked());
            ToastUtils.show("");
            return;
        }
        // Outside order placement, the success screen receives the amount as its "amount" extra,
        // and this screen closes.
        Intent intent = new Intent(self, RechargeSucActivity.class);
        intent.putExtra("amount", rechargeAmount);
        startActivity(intent);
        finish();
    }

    /**
     * Posts the recharge order; rechargeNum and thirdPayMoney both carry the selected amount, and
     * payType reflects the currently chosen channel.
     */
    private void createOrder() {
        Map<String, String> param = new HashMap<>();
        param.put("serve_uid", "10000");
        param.put("rechargeNum", rechargeAmount);
        param.put("orderType", "3");
        final String uid = Account.getInstance().getUid();
        param.put("uid", uid);
        // 支付金额
        param.put("thirdPayMoney", String.valueOf(rechargeAmount));
        param.put("isSmart", "1");
        if (!TextUtils.isEmpty(payType)) {
            param.put("payType", payType);
        }

        httpClient.postAsync(this, HttpUrl.POST_CreateOrder, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    CrashReporter.e(response.toString());
                    // prepay_id is read before the channel is chosen, so a response without it
                    // fails for every channel. Any missing field raises JSONException, which goes
                    // to onFailure and closes the loading dialog.
                    JSONObject data = response.getJSONObject("data");
                    order = new OrderEntity();
                    order.setPrepay_id(response.getJSONObject("data").getString("prepay_id"));
                    // Alipay gets tradeNO and money, WeChat gets the prepay id, and the bank card
                    // helper gets tradeNO, userCreate, the uid and the amount.
                    if (useAlipay) {
                        alipayPay.pay(data.getString("tradeNO"), data.getString("money"), "",
                                "", RechargeActivity.this);
                    } else if (useWeixin) {
                        weixinPay.pay(order.getPrepay_id());
                    } else if (useBankCard) {
                        bankPay.pay2("", uid, rechargeAmount,
                                data.getString("tradeNO"), data.getString("userCreate"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorCode, String msg) {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cencel:
                finish();
                break;
            case R.id.tv_agreement:
                startActivity(SimpleWebActivity.getStartIntent(this, SimpleWebActivity.WebUrls.RECHARGE_AGREEMENT));
                break;
            case R.id.confirmBtn:
                // A second tap within 3 s is ignored, even when the first tap only showed a
                // validation toast; for example, taps at 0 ms and 2500 ms start only one attempt.
                if(System.currentTimeMillis()-lastClickTime<3000){
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (TextUtils.isEmpty(rechargeAmount)) {
                    showToast("充值金额不能为空", false);
                    return;
                }
                // Amounts under 1 are rejected, for example "0.5"; amounts typed in the custom
                // cell arrive as integer strings, because the watcher parses them with toInt.
                if (Double.parseDouble(rechargeAmount) < 1) {
                    showToast("充值金额不能少于1元", false);
                } else {
                    startPay();
                }
                break;
            case R.id.recharge_list:
                startActivity(new Intent(this, ExpandListActivity.class));
                break;
            // Each channel's row and its checkbox share one branch, so a tap on either selects
            // that channel.
            case R.id.pay_alipay_are:
                alipayCheckBox.setChecked(true);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(false);
                useAlipay = true;
                useWeixin = false;
                useBankCard = false;
                payType = ALIPAY + "";
                break;
            case R.id.zfbcheckBox:
                alipayCheckBox.setChecked(true);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(false);
                useAlipay = true;
                useWeixin = false;
                useBankCard = false;
                payType = ALIPAY + "";
                break;
            case R.id.pay_bank_card_are:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(true);
                useAlipay = false;
                useWeixin = false;
                useBankCard = true;
                // The bank card pay type is sent as "5", not as BANK.
                payType = "5";
                break;
            case R.id.bank_card_checkBox:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(false);
                bankCardCheckBox.setChecked(true);
                useAlipay = false;
                useWeixin = false;
                useBankCard = true;
                payType = "5";
                break;
            case R.id.pay_weipay_are:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(true);
                bankCardCheckBox.setChecked(false);
                useAlipay = false;
                useWeixin = true;
                useBankCard = false;
                payType = WECHAT + "";
                break;
            case R.id.weicheckBox:
                alipayCheckBox.setChecked(false);
                weixinCheckBox.setChecked(true);
                bankCardCheckBox.setChecked(false);
                useAlipay = false;
                useWeixin = true;
                useBankCard = false;
                payType = WECHAT + "";
                break;
            default:
                break;
        }
    }

    /**
     * 充值列表
     */
    private void loadRechargeList() {
        // The list is fetched on the io scheduler and delivered on the main thread; onError does
        // nothing, so on failure the grid stays empty.
        addSubscription(dataManager.getPriceList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onNext(Object list) {
                        onListLoaded((List<RechargeBean>) list);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void onListLoaded(List<RechargeBean> list) {
                        // An empty bean is appended as the last item, and bindPrice renders that
                        // last position as the custom-amount input.
                        RechargeBean customRecharge = new RechargeBean();
                        list.add(customRecharge);
                        priceAdapter.addItem(list);
                        // If several beans have isSelect "1", the last one wins; if none does,
                        // selectedIndex keeps its current value.
                        for(int i = 0; i<list.size();i++){
                            if("1".equals(list.get(i).isSelect)){
                                selectedIndex = i;
                            }
                        }
                        priceAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unlike onClick, these branches do not check the chosen box itself; they only clear the
        // others and set the flags.
        if (checkedId == R.id.zfbcheckBox) {
            weixinCheckBox.setChecked(false);
            bankCardCheckBox.setChecked(false);
            useAlipay = true;
            useWeixin = false;
            useBankCard = false;
            payType = ALIPAY + "";
        }
        if (checkedId == R.id.weicheckBox) {
            alipayCheckBox.setChecked(false);
            bankCardCheckBox.setChecked(false);
            useAlipay = false;
            useWeixin = true;
            useBankCard = false;
            payType = WECHAT + "";
        }

        if (checkedId == R.id.bank_card_checkBox) {
            alipayCheckBox.setChecked(false);
            weixinCheckBox.setChecked(false);
            useAlipay = false;
            useWeixin = false;
            useBankCard = true;
            payType = "5";
        }
    }

    /**
     * Splits the order string on "_" and adds one row per known code (1 Alipay, 2 WeChat, 3 bank
     * card), checking the box of the row at index 0. For example, "2_1_3" gives WeChat, Alipay,
     * bank card, with WeChat checked.
     */
    public void shuffle(String paymentModeOrder, LinearLayout rootContainerLl) {
        if (!TextUtils.isEmpty(paymentModeOrder)) {
            List<String> order = new ArrayList<>(Arrays.asList(paymentModeOrder.split("_")));
            if (!StringUtils.isEmpty(order)) {
                // Only the first "4" is removed; for "4_1", Alipay ends up at index 0 and is
                // checked.
                order.remove("4");
                for (int i = 0; i < order.size(); i++) {
                    int type = NumberUtils.toInt(order.get(i));
                    View paymentLay = null;
                    switch (type) {
                        case 1: // 支付宝
                            paymentLay = LayoutInflater.from(this)
                                    .inflate(R.layout.item_pay_type_ali, rootContainerLl, false);
                            if (i == 0) {
                                CheckBox checkBox = (CheckBox) paymentLay.findViewById(R.id.zfbcheckBox);
                                checkBox.setChecked(true);
                            }
                            break;
                        case 2:
                            paymentLay = LayoutInflater.from(this)
                                    .inflate(R.layout.item_pay_type_wechat, rootContainerLl, false);
                            if (i == 0) {
                                CheckBox checkBox = (CheckBox) paymentLay.findViewById(R.id.weicheckBox);
                                checkBox.setChecked(true);
                            }
                            break;
                        case 3:
                            paymentLay = LayoutInflater.from(this)
                                    .inflate(R.layout.item_pay_type_bank, rootContainerLl, false);
                            if (i == 0) {
                                CheckBox checkBox = (CheckBox) paymentLay.findViewById(R.id.bank_card_checkBox);
                                checkBox.setChecked(true);
                            }
                            break;
                    }
                    // Codes other than 1, 2 and 3 add no row and leave no checked box when they
                    // come first.
                    if (null != paymentLay) {
                        rootContainerLl.addView(paymentLay);
                    }
                }
            }
        }
    }

    /**
     * Grid adapter over RechargeBean items; every position but the last is a preset tier, and the
     * last is the editable custom amount.
     */
    class PriceAdapter extends BaseListAdapter {

        private OnPriceSelectedListener listener;

        public PriceAdapter(Context context) {
            super(context);
        }

        public void setOnPriceSelectedListener(OnPriceSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_price_zhifu;
        }

        protected PriceViewHolder newPriceViewHolder(View view, int viewType) {
            return new PriceViewHolder(view);
        }

        @Override
        protected void bindViewHolder(BaseViewHolder holder, Object item, int position) {
            bindPrice((PriceViewHolder) holder, (RechargeBean) item, position);
        }

        @Override
        protected BaseViewHolder createViewHolder(View view, int viewType) {
            return newPriceViewHolder(view, viewType);
        }

        /**
         * Preset cells show the amount and report the selection while being bound; the custom cell
         * shows the input field instead.
         */
        protected void bindPrice(PriceViewHolder holder, RechargeBean bean, final int position) {
            // 价格
            if (position < getCount() - 1) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.et_input.setVisibility(View.GONE);
                holder.textView.setText(((RechargeBean) dataList.get(position)).money + "");
                String text = ((RechargeBean) dataList.get(position)).title;
                // This fires on every bind of the selected tier, so each redraw reports the same
                // selection again.
                if (selectedIndex == position && listener != null) {
                    listener.onPriceSelected(bean.money, bean.title, bean.liveId, bean.albumId);
                }
            } else {
                holder.textView.setVisibility(View.GONE);
                holder.et_input.setVisibility(View.VISIBLE);
                // The watcher is detached while the field is cleared, so clearing an unselected
                // custom cell does not report amount 0; it is attached again afterwards.
                holder.et_input.removeTextChangedListener(textWatcher);
                if (selectedIndex != position) {
                    holder.et_input.setText("");
                    holder.et_input.clearFocus();
                }
                holder.et_input.addTextChangedListener(textWatcher);
                // Setting the field to its own text fires afterTextChanged, which reports the
                // custom amount again once the custom cell becomes selected.
                if (selectedIndex == position) {
                    holder.et_input.setText(holder.et_input.getText().toString());
                }
            }
            if (bean.showCornerMark()) {
                holder.ivCornerMark.setVisibility(View.VISIBLE);
            } else {
                holder.ivCornerMark.setVisibility(View.GONE);
            }

            // 选择
            if (position == selectedIndex) {
                holder.textView.setTextColor(RechargeActivity.this.getResources().getColor(R.color.font_blue_money));
                holder.rlContainer.setSelected(true);
            } else {
                holder.textView.setTextColor(RechargeActivity.this.getResources().getColor(R.color.black));
                holder.rlContainer.setSelected(false);
            }

            // Focusing the custom input selects its cell, and the redraw updates the highlight.
            holder.et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // The typed text is parsed as an int; the value reported is this typed amount,
                    // while only the gift comes from a tier.
                    int money = NumberUtils.toInt(s.toString());
                    getList();
                    // Scans the preset tiers from the last one (size minus 2 skips the custom
                    // cell) down to the first, taking the first tier whose money is at most the
                    // input. For example, with tiers 50, 100 and 200, an input of 150 gets tier
                    // 100's gift.
                    for(int i =getList().size()-2;i>=0;i--){
                        RechargeBean tempBean = (RechargeBean) getList().get(i);
                        if(money >= tempBean.getMoney()){
                            listener.onPriceSelected("" + money,
                                    tempBean.title,tempBean.liveId,tempBean.albumId);
                            return;
                        }
                    }
                    // No tier is at or below the input (for example 30 with tiers starting at 50),
                    // so no gift or link is reported.
                    listener.onPriceSelected("" + money,"","","");
                }

            }
        };
    }

    /**
     * textView shows a preset amount, and et_input is the custom amount field; each cell uses one
     * of the two.
     */
    class PriceViewHolder extends BaseViewHolder {
        public TextView textView;
        public EditText et_input;
        public RelativeLayout rlContainer;
        public ImageView ivCornerMark;
        public PriceViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text);
            et_input = (EditText) v.findViewById(R.id.et_input);
            rlContainer = (RelativeLayout) v.findViewById(R.id.rl_container);
            ivCornerMark = (ImageView) v.findViewById(R.id.tv_corner_mark);
        }
    }
}
