/*
 * Runs a checkout screen that charges one purchase, described by the "type" and related intent
 * extras, to the account balance, to a third-party method (Alipay, WeChat Pay or bank card), or to
 * both. The balance checkbox and the pay-type list share state through needMoney, balance,
 * balancePayMoney and the static payMoney, which holds what the third party must still cover. A
 * pay click runs startPayment, payProcess and startPay; startPay builds the payment helpers and
 * calls createOrder, which picks one server endpoint by isH5Pay, orderId and type, stores the
 * response in order and then calls onPayParamsReady. That callback either hands the order data to
 * the chosen helper or, when payMoney is zero, settles the order on the server from the balance
 * alone. Every success path ends in onPaySuccess, which posts PaySuccessEvent and then returns a
 * result or shows a dialog depending on type, while failures of a started payment post
 * PayFailEvent and unlock the button.
 */
package com.app.pinealgland.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.alipay.AlipayError;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.bankpay.BankCardPayHelper;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.event.PayFailEvent;
import com.app.pinealgland.event.PaySuccessEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.mine.activity.GuranteenSucActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.songYu.pay.adapter.PayTypeAdapter;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.DeviceUtils;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.weixinpay.WeixinPayHelper;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.ThreadHelper;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the pay button and the back image in onClick; every other listener is an
 * anonymous class set up in initViews, initPayTypes or the payment methods.
 */
public class PaywayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes carried in the "type" extra; createOrder, updateHeaderByType and onPaySuccess branch
     * on them. A type matching none of the createOrder branches, such as TYPE_CALL, TYPE_TEXT,
     * TYPE_VIDEO or TYPE_PSYCH_TEST, is sent through createServiceOrder.
     */
    public static final String TYPE_CALL = "1";
    public static final String TYPE_TEXT = "2";
    public static final String TYPE_REWARD = "3";
    public static final String TYPE_GURANTEEN = "4";
    public static final String TYPE_POPULAR = "5";
    public static final String TYPE_GROUP = "11";
    public static final String TYPE_ZHIBO_REWARD = "13";
    public static final String TYPE_VIDEO = "-3";
    private static final String TYPE_COURSE = "12";
    private static final String TYPE_PLAYBACK = "14";
    private static final String TYPE_TIP = "16";
    private static final String TYPE_COIN = "17";
    private static final String TYPE_DIAMOND = "20";
    private static final String TYPE_STUDIO_DEPOSIT = "22";
    private static final String TYPE_PSYCH_TEST = "23";
    private TextView titleText;
    private TextView usernameText;
    private TextView timeText;
    private TextView totalText;
    private TextView promptText;
    private Button payButton;
    private ImageView headImage;
    private EditText paySayEdit;
    private CheckBox balanceCheckBox;
    private LinearLayout protocolLayout;
    /**
     * Account money read once in readIntentExtras. It decides whether the balance checkbox starts
     * checked and how the amount is split, and it is lowered locally after a balance-only payment
     * succeeds.
     */
    private float balance;
    private String promoMoney;
    private String isCall;
    private String isText;
    private String packType;
    private String uid;
    private String customId;
    private String buyNum;
    /**
     * Full order amount from the "needmoney" extra. It is 1 when the extra is absent and is
     * clamped to at least 0, then compared with balance to choose between full balance payment and
     * a split.
     */
    private float needMoney;
    private String unitPrice;
    private String describe;
    private String picUrl;
    private String type;
    /**
     * Promo code id parsed from the "promoCodeId" extra with 1 passed as the fallback value;
     * createServiceOrder sends it back as text.
     */
    private int promoCodeId;
    private String serviceUid;
    private String param;
    private String time;
    private String customNum;
    private String orderId;
    private String serveUid;
    /**
     * The empty initial value is replaced in readIntentExtras by the extra, which may be null;
     * createServiceOrder sends recommend_uid only when the value is non-empty.
     */
    private String recommendUid = "";
    private String searchGold;
    private String itemName;
    private String promoCodeMoneyValue;
    private String promoCodeIdValue;
    /**
     * Part of the order paid from the balance, sent as a string with every order request. It is
     * "0" when the balance is not used and String.valueOf of a float otherwise, for example "30.0"
     * or "12.5".
     */
    private String balancePayMoney = "0";
    /**
     * When true, createOrder goes to createNewOrder, the header shows describe and picUrl, and
     * onPaySuccess returns orderId, server_uid and describe to the caller instead of running the
     * type-specific endings.
     */
    private boolean isH5Pay;
    private ConfirmDialog confirmDialog;
    /**
     * Order built from the latest create response by one of the create*Order methods.
     * onPayParamsReady reads its trade number, prepay id or id, and onPaySuccess and
     * finishOnSuccess pass it back to the caller.
     */
    private OrderEntity order;
    private BankCardPayHelper bankPayHelper;
    private WeixinPayHelper weixinPayHelper;
    private AlipayHelper alipayHelper;
    /**
     * Amount left for the third-party method after the balance share. A value above zero sends
     * onPayParamsReady to a payment helper, and zero settles the order from the balance alone.
     * Being static, it is shared by every instance of this activity, and createServiceOrder or
     * createRepayOrder may replace it with the server's figure.
     */
    private static BigDecimal payMoney;

    private String guranteenName;
    private String guranteenType;
    private String textFrom;
    private String demandMoney;
    private String demandGold;
    private String number;
    private String textNumber;

    private LinearLayout helpFriendsLayout;
    private CheckBox helpFriendsCheck;
    private EditText phoneEdit;

    /**
     * Time in milliseconds of the last accepted pay click. It is 0 at start, so the first click
     * always passes the 3-second limit in onClick.
     */
    long lastClickTime;

    @Inject
    DataManager dataManager;

    /**
     * Holds the pay-type rows in the order given by AppApplication.getPaymentModeOrder. The check
     * flag of each PayTypeBean is the selection state that getCheckedPayType reads.
     */
    private PayTypeAdapter payTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("pay", "join");
        // Injection runs first, so injected members are in place before the layout and the extras
        // are processed.
        getActivityComponent().inject(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the screen contains
        // the remark and phone fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_payway);

        // Order matters. readIntentExtras sets needMoney, balance and payMoney, which initViews
        // uses to preselect the balance checkbox. initViews finds the views that
        // updateHeaderByType fills. updateTypeHeader runs last, so for package orders its title
        // and duration text replace what updateHeaderByType wrote.
        readIntentExtras();
        initViews();
        updateHeaderByType();
        updateTypeHeader();

        // Automatic payment runs only when the extra is set and needMoney is strictly below
        // balance. In that case initViews has already checked the balance box, so payMoney is 0
        // and the balance-only path is taken. For example, needmoney 30 with balance 50 pays at
        // once, while 50 with 50 waits for a click. This call skips the click throttle and the
        // help-friends confirmation.
        if (getIntent().getBooleanExtra("immediatePay", false))
            if (needMoney < balance)
                payProcess();
    }

    private void readIntentExtras() {
        balance = Account.getInstance().getMoney();//当前账户金额

        Intent intent = getIntent();
        describe = intent.getStringExtra("describe");
        picUrl = intent.getStringExtra("picUrl");
        isH5Pay = intent.getBooleanExtra("isH5Pay", false); //是否是H5支付

        type = intent.getStringExtra("type");//服务类型
        needMoney = intent.getFloatExtra("needmoney", 1);//需要支付的钱
        unitPrice = intent.getStringExtra("danjia"); //单价

        itemName = intent.getStringExtra("name");
        param = intent.getStringExtra("param");
        time = intent.getStringExtra("time");//时长
        serviceUid = intent.getStringExtra("fuWuId");//服务人员uid
        promoMoney = intent.getStringExtra("promoCodeMoney");
        promoCodeId = NumberUtils.toInt(intent.getStringExtra("promoCodeId"), 1);

        isCall = intent.getStringExtra("isCall");
        isText = intent.getStringExtra("isText");

        packType = intent.getStringExtra("packType"); //套餐类型
        buyNum = intent.getStringExtra("buyNum"); //购买套餐数量
        customId = intent.getStringExtra("customId"); //定制表ID

        guranteenType = intent.getStringExtra("guranteenType");//保证金服务类型
        guranteenName = intent.getStringExtra("guranteenName");

        textFrom = intent.getStringExtra("textFrom");

        demandMoney = intent.getStringExtra("demandMoney"); //需求金额
        demandGold = intent.getStringExtra("demandGold"); //需求果币

        number = intent.getStringExtra("number");               //果币 或者 钻石数量
        textNumber = intent.getStringExtra("textNumber");    //文字数量
        customNum = intent.getStringExtra("customNum");      //定制数量
        recommendUid = intent.getStringExtra("recommendUid");              // 推荐人uid
        // A non-empty orderId also keeps the help-friends option hidden in showHelpFriends.
        orderId = intent.getStringExtra("orderId");            //有 orderId 时走重复支付
        uid = intent.getStringExtra("uid");               //用户userId
        serveUid = intent.getStringExtra("serve_uid");           //服务人员userId

        // These read the same extras as promoMoney and promoCodeId but keep them as unparsed
        // strings. createRepayOrder replaces null with an empty string before sending them.
        promoCodeMoneyValue = intent.getStringExtra("promoCodeMoney");  //优惠券
        promoCodeIdValue = intent.getStringExtra("promoCodeId");          //优惠券id

        searchGold = intent.getStringExtra("searchGold");

        // Negative amounts become 0. payMoney is built from Float.toString so the decimal form is
        // kept: 0.1f gives BigDecimal 0.1, whereas new BigDecimal(0.1f) would carry the float's
        // binary expansion.
        needMoney = (needMoney < 0) ? 0 : needMoney;
        payMoney = new BigDecimal(Float.toString(needMoney));
    }

    void initViews() {
        // Runs first because the balance checkbox defaults below may call resetBalanceSelection or
        // updateBalanceChecked, which select row 0 of the adapter filled here.
        initPayTypes();

        headImage = (ImageView) findViewById(R.id.image_yuzi);
        titleText = (TextView) findViewById(R.id.text_yuzi);
        promptText = (TextView) findViewById(R.id.prompt_text_package);
        ImageView backImage = (ImageView) findViewById(R.id.btnBack_pay);
        timeText = (TextView) findViewById(R.id.text_time);
        totalText = (TextView) findViewById(R.id.text_totalLabel);
        balanceCheckBox = (CheckBox) findViewById(R.id.yuecheckBox);
        TextView payTotal = (TextView) findViewById(R.id.text_pay_total);
        paySayEdit = (EditText) findViewById(R.id.pay_say);
        payButton = (Button) findViewById(R.id.zhifuBtn);
        protocolLayout = (LinearLayout) findViewById(R.id.ll_protocal);
        protocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the protocol row opens HttpUrl.PAY_PROTOCAL in SimpleWebActivity.
                Intent intent = SimpleWebActivity.getStartIntent(PaywayActivity.this, null, HttpUrl.PAY_PROTOCAL);
                startActivity(intent);
            }
        });
        // Starts with loading hidden and the button enabled. disablePayButton and enablePayButton
        // toggle both together during payment.
        enablePayButton();
        paySayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the remark back to 20 characters. The setText call runs this watcher again
                // with exactly 20 characters, which passes the check, so it does not loop. Pasting
                // 25 characters keeps the first 20 and shows a toast.
                if(s.length() > 20) {
                    showToast("最多输入20个文字", false);
                    paySayEdit.setText(paySayEdit.getText().toString().subSequence(0, 20));
                }
            }
        });
        usernameText = (TextView) findViewById(R.id.text_username);

        ((TextView) findViewById(R.id.yueLabel)).setText("￥" + balance);
        // The initial total is the bare float, for example "30.0"; the balance listener and
        // resetBalanceSelection later rewrite it with a currency sign.
        totalText.setText("" + needMoney);
        payTotal.setText("￥" + NumberUtils.format(needMoney));
        backImage.setOnClickListener(this);
        balanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box first lets updateBalanceChecked clear or set a pay-type row,
                // and then splits the amount between balance and third party.
                if (balanceCheckBox.isChecked()) {
                    // 选中
                    updateBalanceChecked();
                    // If the balance covers everything, nothing is left for a third party.
                    // Otherwise the balance pays what it can and payMoney holds the rest:
                    // needMoney 30 and balance 12.5 give balancePayMoney "12.5" and payMoney 17.5,
                    // shown as ￥17.5.
                    if (balance >= needMoney) {
                        totalText.setText("￥0.00");
                        balancePayMoney = String.valueOf(needMoney);
                        payMoney = new BigDecimal("0");
                    } else {
                        totalText.setText("￥" + NumberUtils.subtractAsBigDecimal(needMoney, balance));
                        balancePayMoney = String.valueOf(balance);
                        payMoney = NumberUtils.subtractAsBigDecimal(needMoney, balance);
                    }
                } else {
                    // Unchecking puts the whole amount back on the third-party method.
                    resetBalanceSelection();
                }
            }
        });

        payButton.setOnClickListener(this);

        // 默认选择余额支付（若余额大于0）
        if (needMoney < balance) {
            // Both of the first two branches check the box, so it starts checked whenever balance
            // is above 0; needMoney is at least 0, so needMoney < balance implies balance > 0.
            // Checking runs the listener above, which sets balancePayMoney and payMoney.
            balanceCheckBox.setChecked(true);
        } else if (balance > 0) {
            balanceCheckBox.setChecked(true);
        } else {
            // 默认选择第一个支付类型
            balanceCheckBox.setEnabled(false);
            // With no balance, the box is disabled and the first pay-type row is selected, so the
            // third party pays needMoney in full.
            resetBalanceSelection();
        }

        // The remark field and protocol row are shown only for a non-empty serviceUid other than
        // "30000" and "10000". updateHeaderByType, called afterwards, may set the remark
        // visibility again for its type.
        if (!(TextUtils.isEmpty(serviceUid)) && !"30000".equals(serviceUid) && !"10000".equals(serviceUid)) {
            paySayEdit.setVisibility(View.VISIBLE);
            protocolLayout.setVisibility(View.VISIBLE);
        } else {
            protocolLayout.setVisibility(View.GONE);
            paySayEdit.setVisibility(View.GONE);
        }

        helpFriendsLayout = (LinearLayout) findViewById(R.id.ll_help_friends);
        helpFriendsCheck = (CheckBox) findViewById(R.id.cb_help_friends);
        helpFriendsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The phone field follows the help-friends checkbox. The surrounding layout
                // becomes visible only through showHelpFriends.
                setPhoneVisible(isChecked);
            }
        });

        phoneEdit = (EditText) findViewById(R.id.et_phone);
    }

    private void setPhoneVisible(boolean visible) {
        phoneEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The system back key and the back image send the same tracking event; only the back image
        // also sets RESULT_CANCELED explicitly.
        BinGoUtils.getInstances().track("back", "pay_back");
        super.onBackPressed();
    }

    private void resetBalanceSelection() {
        // Selects row 0 only when no row is selected, which keeps a choice the user already made;
        // at least one row must exist because index 0 is read. The balance share then drops to "0"
        // and payMoney returns to the full needMoney.
        if (!isAnyPayTypeChecked()) {
            setPayTypeChecked(0, true);
            payTypeAdapter.notifyDataSetChanged();
        }
        balancePayMoney = "0";
        totalText.setText("￥" + needMoney);
        payMoney = new BigDecimal(Float.toString(needMoney));
    }

    private void initPayTypes() {
        ListView listView = (ListView) findViewById(R.id.lv_content);
        payTypeAdapter = new PayTypeAdapter();
        listView.setAdapter(payTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: only the tapped row stays checked.
                for (int i = 0; i < payTypeAdapter.getCount(); i++) {
                    setPayTypeChecked(i, i == position);
                }
                // If the balance alone covers the order and is in use, picking a third-party row
                // unchecks the balance, and its listener moves the whole amount to the third
                // party. When the balance is short, both stay selected and the order is split.
                if (PaywayActivity.this.needMoney <= PaywayActivity.this.balance //当前余额够支付当前订单
                        && PaywayActivity.this.balanceCheckBox.isChecked()) {
                    PaywayActivity.this.balanceCheckBox.setChecked(false);
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });

        // 支付方式顺序，以 "_" 分隔：1 支付宝，2 微信，3 银行卡
        String payTypeString = AppApplication.getPaymentModeOrder();
        // The configured string lists methods by code in display order; for example, "2_1" shows
        // WeChat Pay and then Alipay. Tokens other than "1", "2" and "3" are skipped, and a
        // repeated token adds its row twice.
        String [] items = payTypeString.split("_");

        for (String item : items) {
            switch (item) {
                case "1":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_alipay, getResources().getString(R.string.alipay), getResources().getString(R.string.alipay_intro), "1"));
                    break;
                case "2":
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_wei, getResources().getString(R.string.we_chat_pay), getResources().getString(R.string.we_chat_pay_intro), "2"));
                    break;
                case "3":
                    // The bank card row carries pay type "5", not its list token "3".
                    // getCheckedPayType returns "5", which is the code onPayParamsReady and the
                    // order requests use.
                    payTypeAdapter.addItem(new PayTypeBean(R.drawable.image_pay_bank_card, getResources().getString(R.string.bank_pay), getResources().getString(R.string.bank_pay_intro), "5"));
                    break;
            }
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Tells startPay whether a third-party method is chosen, which decides whether the "payment
     * finished?" dialog is shown.
     */
    private boolean hasCheckedPayTypeFlag() {
        boolean hasCheckedPayType = false;
        for (PayTypeBean payTypeBean : payTypeAdapter.getData()) {
            if (payTypeBean.isCheck()) {
                hasCheckedPayType = true;
                break;
            }
        }
        return hasCheckedPayType;
    }

    /**
     * Changes only the bean; callers call notifyDataSetChanged themselves when the list must
     * redraw.
     */
    private void setPayTypeChecked(int index, boolean isChecked) {
        payTypeAdapter.getData().get(index).setCheck(isChecked);
    }

    /**
     * Matches rows by pay type code rather than by position, so "1" selects the Alipay row
     * wherever the configuration placed it. If no row has that code, nothing changes.
     */
    private void setPayTypeCheckedByType(String payType, boolean isChecked) {
        for (PayTypeBean payTypeBean : payTypeAdapter.getData()) {
            if (payType.equals(payTypeBean.getPayType())) {
                payTypeBean.setCheck(isChecked);
            }
        }
    }

    /**
     * Used before selecting a default row, so that a selection the user already made is not
     * overwritten.
     */
    private boolean isAnyPayTypeChecked() {
        boolean isAnyPayTypeChecked = false;
        for (PayTypeBean payTypeBean : payTypeAdapter.getData()) {
            if (payTypeBean.isCheck()) {
                isAnyPayTypeChecked = true;
                break;
            }
        }
        return isAnyPayTypeChecked;
    }

    /**
     * Returns the code of the first checked row. "0" means no third-party method is chosen; it is
     * sent as payType in every create request and matches no case in onPayParamsReady.
     */
    private String getCheckedPayType() {
        String checkedPayType = "0";
        for (PayTypeBean payTypeBean : payTypeAdapter.getData()) {
            if (payTypeBean.isCheck()) {
                checkedPayType = payTypeBean.getPayType();
                break;
            }
        }
        return checkedPayType;
    }

    /**
     * Used when the balance alone pays, so no third-party row stays selected and getCheckedPayType
     * returns "0".
     */
    private void setAllPayTypeChecked(boolean isChecked) {
        for (PayTypeBean payTypeBean : payTypeAdapter.getData()) {
            payTypeBean.setCheck(isChecked);
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    //套餐时改变界面信息
    private void updateTypeHeader() {
        // Runs only for package orders. packType 0 to 9 is a call package, and anything else,
        // including values that do not parse and become -1, is a text package. Text packages "11",
        // "12" and "13" get one week, two weeks or one month; other values keep the duration text
        // set earlier.
        if (!TextUtils.isEmpty(packType)) {
            Glide.with(this).load(R.drawable.combo_pay).into(headImage);
            int packTypeValue = NumberUtils.toInt(packType, -1);

            if (packTypeValue >= 0 && packTypeValue < 10) {
                titleText.setText("通话套餐");
                timeText.setText("时长" + time + "分钟");
                promptText.setVisibility(View.GONE);
                // Help for friends is offered only for call packages, and showHelpFriends further
                // limits it to new orders.
                showHelpFriends();
            } else {
                promptText.setVisibility(View.VISIBLE);
                titleText.setText("文字套餐");
                if (packType.equals("11")) {
                    timeText.setText("时长一周");
                }
                if (packType.equals("12")) {
                    timeText.setText("时长两周");
                }
                if (packType.equals("13")) {
                    timeText.setText("时长一月");
                }
            }
        }
    }

    private void showHelpFriends() {
        // Repayment of an existing order, marked by orderId, never shows the help-friends option.
        if (TextUtils.isEmpty(orderId)) {
            helpFriendsLayout.setVisibility(View.VISIBLE);
        }
    }

    // 当使用余额时处理其他支付方式的选择状态
    private void updateBalanceChecked() {
        // Float.compare(needMoney, balance) <= 0 means the balance covers everything, so every
        // third-party row is cleared. Otherwise one row must stay selected to pay the remainder,
        // and row 0 is picked if none is.
        if (Float.compare(needMoney, balance) <= 0) {
            // 余额支付全部
            setAllPayTypeChecked(false);
        } else {
            if (!isAnyPayTypeChecked()) {
                setPayTypeChecked(0, true);
                payTypeAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Ends a service order. Service type "2" is marked status "2" and anything else "1". The
     * success web page then opens, and the updated order, plus serveUid when set, is returned to
     * the caller with RESULT_OK.
     */
    public void finishOnSuccess(OrderEntity order) {
        if ("2".equals(order.getServiceType())) {
            order.setServiceStatus("2");
        } else {
            order.setServiceStatus("1");
        }

        startActivity(SimpleWebActivity.getStartIntent(PaywayActivity.this, null, SimpleWebActivity.WebUrls.PAY_SUCCESS));

        Intent intent = new Intent();
        intent.putExtra("order", order);
        if (!TextUtils.isEmpty(serveUid)) {
            intent.putExtra("uid", serveUid);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK, whatever the request code, ends this screen
        // and forwards its "order" extra together with serveUid.
        if (resultCode == RESULT_OK) {
            order = data.getParcelableExtra("order");
            Intent intent = new Intent();
            intent.putExtra("order", order);
            if (!TextUtils.isEmpty(serveUid)) {
                intent.putExtra("uid", serveUid);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading indicator whenever the screen is paused, for example while a payment
        // app is in front.
        showMainLoading(false);
    }

    private void onPaySuccess() {
        // 支付成功
        dismissConfirmDialog();
        if (!TextUtils.isEmpty(BinGoUtils.BINGUO_COMMON_ACTION_HEAD)) {
            BinGoUtils.getInstances().track(BinGoUtils.BINGUO_COMMON_EVENT, BinGoUtils.getBinguoCommonActionImSuccessPay());
        }

        // Refreshes the account money from the server; the EventBus post tells other screens that
        // the payment went through.
        httpClient.getMoney();
        EventBus.getDefault().post(new PaySuccessEvent());

        // H5 payments return the order id, serveUid and describe, or an empty intent when no order
        // exists, and skip all type handling.
        if (isH5Pay) {
            Intent intent = new Intent();
            if (order != null) {
                intent.putExtra("orderId", order.getId());
                intent.putExtra("server_uid", serveUid);
                intent.putExtra("describe", describe);
            }
            setResult(RESULT_OK, intent);
            finish();
            return;
        }else if (type.equals(TYPE_STUDIO_DEPOSIT)) {//工作室保证金
            // Studio deposit orders only report RESULT_OK and close.
            setResult(RESULT_OK);
            finish();
            return;
        } else if (type.equals(TYPE_COIN)) {
            finish();
        }
        // Tip orders end here with RESULT_OK before the remaining type checks.
        if (TYPE_TIP.equals(type)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Display-slot purchases show a dialog that cannot be cancelled. The result is set and the
        // screen is closed only when its OK button is tapped.
        if (TYPE_POPULAR.equals(type)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(PaywayActivity.this, R.style.DialogStyles).create();
            View view = LayoutInflater.from(PaywayActivity.this).inflate(R.layout.dialog_pay_success_prompt, null);
            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                    alertDialog.dismiss();
                }
            });
            alertDialog.setView(view);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else if (TYPE_GROUP.equals(type)) {
            //加入群
            setResult(RESULT_OK);
            finish();
        } else if (TYPE_COURSE.equals(type)) {
            setResult(RESULT_OK);
            finish();
            //回放
        } else if (TYPE_PLAYBACK.equals(type)) {
            setResult(RESULT_OK);
            finish();
            //钻石
        } else if (TYPE_DIAMOND.equals(type)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Reward, live reward, guarantee and coin orders do not go through finishOnSuccess.
            // guranteenType decides how a guarantee ends: "8" opens GuranteenSucActivity, and "6"
            // shows a dialog that returns on its button.
            if (TYPE_REWARD.equals(type) || TYPE_ZHIBO_REWARD.equals(type) || TYPE_GURANTEEN.equals(type) || TYPE_COIN.equals(type)) {
                if ("8".equals(guranteenType)) {
                    Intent intent = new Intent(this, GuranteenSucActivity.class);
                    // refundToThird is "1" when part of the amount went through a third party, for
                    // example payMoney 17.5, and "0" for a balance-only payment.
                    intent.putExtra("refundToThird", payMoney.floatValue() > 0 ? "1" : "0");
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }

                if ("6".equals(guranteenType)) {
                    showPGDialog(this, "返回设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                }
                // Rewards and live rewards close at once with RESULT_OK.
                if (TYPE_REWARD.equals(type) || TYPE_ZHIBO_REWARD.equals(type)) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                // Other types, such as call, text and video service orders, end through
                // finishOnSuccess. When DeviceUtils.isFirstManufacturer returns true, that call is
                // delayed by 1000 ms through ThreadHelper.TaskExecutor.
                if (DeviceUtils.isFirstManufacturer()) {
                    ThreadHelper.TaskExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishOnSuccess(order);
                        }
                    }, 1000);
                } else {
                    finishOnSuccess(order);
                }
            }
            // The button is re-enabled for every type that reaches this branch, including those
            // whose screen is already finishing.
            payButton.setEnabled(true);
            enablePayButton();
        }
    }

    private void disablePayButton() {
        // Disables the button and shows loading together; enablePayButton reverses both.
        payButton.setEnabled(false);
        showMainLoading(true);
    }

    private void enablePayButton() {
        showMainLoading(false);
        payButton.setEnabled(true);
    }

    // 支付逻辑
    public void payProcess() {
        // Locks the button before the order request so that a second tap cannot start another
        // order while the first is pending. The create failure handlers, onPayParamsReady or a
        // payment result unlock it.
        disablePayButton();
        startPay();
    }

    private void startPay() {
        // When a third-party method is selected, the confirm dialog appears before the order
        // exists. Either of its buttons calls checkOrderPayStatus, which does nothing until order
        // has an id.
        if (hasCheckedPayTypeFlag()) {
            showConfirmDialog();
        }
        //支付宝实例化
        alipayHelper = new AlipayHelper(this, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                // Success from any method, including WeChat through the callback registered on
                // WXPayEntryActivity, goes to onPaySuccess. The helpers are built anew for every
                // attempt.
                Log.i("pay", "pay Success by alipay");
                onPaySuccess();
            }

            @Override
            public void onFailure(AlipayError error) {
                // Alipay and bank card failures show the error message, unlock the button and post
                // PayFailEvent.
                ToastUtils.show(error.getMessage());
                Log.i("pay", "pay Failed by alipay:"+error.getMessage());
                payButton.setEnabled(true);
                enablePayButton();
                notifyPayFailed();
            }
        });
        //微信实例化
        weixinPayHelper = new WeixinPayHelper(this);
        //银行实例化
        bankPayHelper = new BankCardPayHelper(this, new BankCardPayHelper.PayCallback() {
            @Override
            public void onSuccess() {
                Log.i("pay", "pay Success by bankCard");
                onPaySuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
                Log.i("pay", "pay Failed by bankCard:" + errorMsg);
                payButton.setEnabled(true);
                enablePayButton();
                notifyPayFailed();
            }
        });
        //微信接口回调
        WXPayEntryActivity.setCallback(new WXPayEntryActivity.WeChatPayCallback() {
            @Override
            public void onSuccess() {
                Log.i("pay", "pay Success by weixin");
                onPaySuccess();
            }

            @Override
            public void onFailure() {
                // The WeChat failure arrives through WXPayEntryActivity and, unlike the other two
                // methods, shows no toast.
                Log.i("pay", "pay Fail by weixin");
                payButton.setEnabled(true);
                enablePayButton();
                notifyPayFailed();
            }
        });

      //生成订单
        createOrder(new PayParamsCallback() {
            @Override
            public void onPayParamsReady(String productName, String productDescription) {
                // This is the third-party path, taken when anything is left after the balance
                // share. With no account config, the payment stops with an error toast and no
                // helper is called.
                if (payMoney.floatValue() > 0) {
                    if (Account.getInstance().getConfing() == null) {// 判空
                        Log.i("pay", "pay Fail by config is null");
                        ToastUtils.show(PaywayActivity.this,"支付错误，请退出APP重试");
                    } else {
                        // Dispatches on the selected row's code. "1" pays through Alipay with the
                        // order trade number and amount, for example "17.5". "2" pays through
                        // WeChat with the prepay id from the create response. "5" pays by bank
                        // card with the title text, user id, amount, trade number and userCreate.
                        // Code "0" matches nothing, so no payment starts.
                        switch (getCheckedPayType()) {
                            case "1":
                                alipayHelper.pay(order.getTradeNO(), payMoney + "", productName, productDescription, PaywayActivity.this);
                                break;
                            case "2":
                                weixinPayHelper.pay(order.getPrepay_id());
                                break;
                            case "5":
                                bankPayHelper.pay2(titleText.getText().toString(), Account.getInstance().getUid(), payMoney + "", order.getTradeNO(),userCreate);
                                break;
                        }
                    }
                    // The button is unlocked as soon as the payment is handed off, not when its
                    // result arrives.
                    enablePayButton();
                } else {
                    // 只用余额支付
                    Map<String, String> params = new HashMap<String, String>();
                    // This is the balance-only path: the server is asked to settle the order by
                    // its id, and the balance share was already sent when the order was created.
                    params.put("id", order.getId());

                    httpClient.postAsync(PaywayActivity.this, HttpUrl.ORDER_FINISH_QINGSU, params, new HttpCallback() {
                        @Override
                        protected void onSuccess(JSONObject json) {
                            onPaySuccess();
                            Log.i("pay", "pay Success The balance of");
                            showToast("支付成功", false);
                            // The local balance drops by the balance share (for example, 50 minus
                            // "30.0" leaves 20), is saved to Account and is broadcast as
                            // "refreshBalance". This runs after onPaySuccess, which may already
                            // have called finish.
                            balance = NumberUtils.subtract(balance, Float.parseFloat(balancePayMoney));
                            Account.getInstance().setMoney(balance);
                            Intent intent =new Intent("refreshBalance");
                            intent.putExtra("balance","" +balance);
                            sendBroadcast(intent);
                        }

                        @Override
                        protected void onFailure(Throwable arg0, String arg1, String strMsg) {
                            payButton.setEnabled(true);
                            Log.i("pay", "pay Fail The balance of:"+strMsg);
                            enablePayButton();
                            notifyPayFailed();
                        }
                    });
                }
            }
        });
    }

    private void notifyPayFailed() {
        // Lets other screens react to a failed payment. Order-creation failures do not post it.
        EventBus.getDefault().post(new PayFailEvent());
    }

    private void showConfirmDialog() {
        // Not shown once the activity is finishing. Both the "payment done" and "pay later"
        // buttons call checkOrderPayStatus.
        if (!isFinishing()) {
            confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    checkOrderPayStatus();
                }

                @Override
                public void onCancel() {
                    checkOrderPayStatus();
                }
            }, false)
                    .setTitle("提示").setMessage("是否完成支付")
                    .setPositiveText("已完成支付").setNegativeText("稍后支付");
            confirmDialog.show();
        }
    }

    private void dismissConfirmDialog() {
        // cancel() closes the dialog, and the field is cleared so that a later call does nothing.
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        confirmDialog = null;
    }

    private void checkOrderPayStatus() {
        // Requires a created order with an id, so before creation succeeds both dialog buttons do
        // nothing. The button stays locked while the server checks the status.
        if (order != null && !TextUtils.isEmpty(order.getId())) {
            disablePayButton();
            Map<String, String> params = new HashMap<>();
            params.put("orderId", order.getId());
            httpClient.postAsync(PaywayActivity.this, HttpUrl.CHECKORDERPAYSTATUS, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject json) {
                    // The created order is kept and passed on to onPaySuccess. If "msg" is
                    // missing, getString throws and onPaySuccess is skipped.
                    order = order != null ? order : new OrderEntity();//创建新的订单
                    try {
                        ToastUtils.show(json.getString("msg"));
                        onPaySuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(null, "", "服务器数据格式错误！");
                    }
                }

                @Override
                protected void onFailure(Throwable arg0, String arg1, String strMsg) {
                    // A negative status answer only unlocks the button and shows the server
                    // message; the order stays unpaid.
                    enablePayButton();
                    ToastUtils.show(strMsg);
                }
            });
        }
    }

    /**
     * Holds the value of "userCreate" from the latest create response that contained it, and only
     * the bank card payment uses it. A response without the key leaves the earlier value.
     */
    private String userCreate = "";
    /**
     * 创建订单
     */
    private void createOrder(final PayParamsCallback callback) {
        // The order of checks matters: isH5Pay wins, then an existing orderId means repayment for
        // any type, and only then does type choose the endpoint. For example, type "1" with an
        // orderId goes to createRepayOrder, and type "1" without one falls through to
        // createServiceOrder.
        if (isH5Pay) {
            createNewOrder(callback);
        } else if(!TextUtils.isEmpty(orderId)) {
            createRepayOrder(callback);
        } else if (type.equals(TYPE_REWARD)) {
            createRewardOrder(callback);
        } else if (type.equals(TYPE_ZHIBO_REWARD)) {
            createRewardOrder(callback);
        } else if (type.equals(TYPE_GURANTEEN)) {
            createAdvisoryOrder(callback);
        } else if (type.equals(TYPE_POPULAR)) {
            createPurchaseOrder(callback);
        } else if (type.equals(TYPE_GROUP)) {
            createGroupOrder(callback);
        } else if (type.equals(TYPE_COURSE)) {
            createServiceRewardOrder(callback);
        } else if (type.equals(TYPE_PLAYBACK)) {
            createServiceRewardOrder(callback);
        } else if (type.equals(TYPE_TIP)) {
            createServiceRewardOrder(callback);
        } else if (type.equals(TYPE_COIN) || type.equals(TYPE_DIAMOND)) {
            createCoinRechargeOrder(callback);
        } else if (type.equals(TYPE_STUDIO_DEPOSIT)) {
            createWorkStudioDepositOrder(callback);
        } else {
            createServiceOrder(callback);
        }
    }

    private void createNewOrder(final PayParamsCallback callback) {
        // H5 orders send the caller's uid, serve_uid, type and param, plus both amounts and the
        // price, to HttpUrl.NEW_POST_CreateOrder.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);            // userId
        params.put("serve_uid", serveUid);
        params.put("orderType", type);
        params.put("balancePayMoney", balancePayMoney);
        params.put("param", param);
        params.put("thirdPayMoney", String.valueOf(payMoney));
        params.put("price", "" + needMoney);
        params.put("payType", getCheckedPayType());

        httpClient.postAsync(PaywayActivity.this, HttpUrl.NEW_POST_CreateOrder, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    // Without "data" in the response, nothing more happens: the callback is not
                    // called and the button stays locked with loading shown.
                    if (json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.has("userCreate")) {
                            userCreate = data.getString("userCreate");
                        }

                        order.parse(data);

                        // prepay_id is read with getString, so a response missing it raises
                        // JSONException and goes to onFailure with a format error instead of
                        // paying.
                        order.setPrepay_id(data.getString("prepay_id"));
                        if (callback != null) {
                            callback.onPayParamsReady(data.getString("productName"), data.getString("productDescription"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors reuse onFailure, so the button is unlocked and a format-error
                    // toast is shown.
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                ToastUtils.show(strMsg);
            }
        });
    }

    /**
     * 创建工作室保证金订单
     */
    private void createWorkStudioDepositOrder(final PayParamsCallback callback) {
        // Deposit orders use the logged-in uid and the fixed type TYPE_STUDIO_DEPOSIT and go to
        // HttpUrl.POST_CreateOrder. The response is handled the same way as in createNewOrder.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());            // userId
        params.put("orderType", TYPE_STUDIO_DEPOSIT);           // 订单类型
        params.put("thirdPayMoney", String.valueOf(payMoney));     // 第三方支付的金额
        params.put("balancePayMoney", balancePayMoney);
        params.put("payType", getCheckedPayType());

        httpClient.postAsync(PaywayActivity.this, HttpUrl.POST_CreateOrder, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    if (json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.has("userCreate")) {
                            userCreate = data.getString("userCreate");
                        }

                        order.parse(data);

                        order.setPrepay_id(data.getString("prepay_id"));
                        if (callback != null) {
                            callback.onPayParamsReady(data.getString("productName"), data.getString("productDescription"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                ToastUtils.show(strMsg);
            }
        });
    }


    // 对未完成的订单直接重复支付
    private void createRepayOrder(final PayParamsCallback callback) {
        // Missing promo extras are sent as empty strings, and the fields keep the replacement for
        // later retries.
        if (promoCodeIdValue == null) {
            promoCodeIdValue = "";
        }
        if (promoCodeMoneyValue == null) {
            promoCodeMoneyValue = "";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("uid", uid);
        params.put("serve_uid", serveUid);
        params.put("payType", getCheckedPayType());
        params.put("balancePayMoney", balancePayMoney);
        params.put("promoCodeMoney", promoCodeMoneyValue);
        params.put("promoCodeId", promoCodeIdValue);

        // Repayment reuses orderId, while the pay type and balance share are taken from the
        // current screen state.
        httpClient.postAsync(PaywayActivity.this, "newOrder/orderRepay", params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    // Order fields come from the nested "orderData" object, while prepay_id,
                    // userCreate and the product texts are read from "data" itself.
                    order.parse(data.getJSONObject("orderData"));
                    order.setPrepay_id(json.getJSONObject("data").getString("prepay_id"));
                    // When useServerMoney is "1", the server's thirdPayMoney replaces the local
                    // payMoney before the callback runs. If that amount is positive and no row is
                    // selected, the Alipay row is selected, so an order the screen treated as
                    // balance-only but whose server figure is 5 becomes an Alipay payment of 5.
                    if ("1".equals(order.getUseServerMoney())) {
                        payMoney = new BigDecimal(order.getThirdPayMoney());
                        if (payMoney.floatValue() > 0) {
                            if (!isAnyPayTypeChecked()) {
                                setPayTypeCheckedByType("1", true);
                                payTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onPayParamsReady(json.getJSONObject("data").getString("productName"),
                                json.getJSONObject("data").getString("productDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                ToastUtils.show(strMsg);
                enablePayButton();
            }
        });
    }

    /**
     * 创建果币或钻石充值订单
     */
    private void createCoinRechargeOrder(final PayParamsCallback callback) {
        // Coin and diamond recharges go to HttpUrl.REWARD_ with toUid fixed to "30000" and the
        // unit price as cost. Unlike the service and H5 paths, prepay_id is not read explicitly
        // here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());
        params.put("param", param);
        params.put("type", type);
        params.put("toUid", "30000");
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayMoney);
        params.put("thirdPayMoney", String.valueOf(payMoney));
        params.put("payType", getCheckedPayType());

        httpClient.postAsync(PaywayActivity.this, HttpUrl.REWARD_, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        // A fixed product name and description are passed on; only the Alipay
                        // branch uses them.
                        callback.onPayParamsReady("心理咨询在线", "心理咨询在线");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }

            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                // Failure unlocks the button without showing the server message.
                enablePayButton();
            }
        });
    }

    /**
     * 创建服务类型的打赏订单
     */
    private void createServiceRewardOrder(final PayParamsCallback callback) {
        // Shared by course, playback and tip orders: the caller's type and param go to
        // HttpUrl.REWARD_ with serviceUid as the recipient.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());
        params.put("param", param);
        params.put("type", type);
        params.put("toUid", serviceUid);
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayMoney);
        params.put("thirdPayMoney", String.valueOf(payMoney));
        params.put("payType", getCheckedPayType());

        httpClient.postAsync(PaywayActivity.this, HttpUrl.REWARD_, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onPayParamsReady("心理咨询在线", "心理咨询在线");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }

            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                ToastUtils.show(strMsg);
            }
        });
    }

    /**
     * 创建保证金订单
     */
    private void createAdvisoryOrder(final PayParamsCallback callback) {
        // Guarantee orders send guranteenType as the type. isText and isCall are included only for
        // guarantee type "6".
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());
        params.put("toUid", serviceUid);
        params.put("type", guranteenType);
        params.put("cost", unitPrice);
        if ("6".equals(guranteenType)) {
            params.put("isText", isText);
            params.put("isCall", isCall);
        }
        params.put("balancePayMoney", balancePayMoney);
        params.put("thirdPayMoney", String.valueOf(payMoney));
        params.put("payType", getCheckedPayType());

        httpClient.postAsync(PaywayActivity.this, HttpUrl.REWARD_, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onPayParamsReady("心理咨询在线", "心理咨询在线");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                ToastUtils.show(strMsg);
            }
        });
    }

    /**
     * 创建付费群组订单
     */
    private void createGroupOrder(final PayParamsCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());
        params.put("param", param);
        params.put("type", TYPE_GROUP);

        // When the isBuild extra is "1", toUid is the group owner from the intent; otherwise toUid
        // is "30000".
        if ("1".equals(getIntent().getStringExtra("isBuild"))) {
            params.put("toUid", getIntent().getStringExtra("group_owner_id"));
        } else {
            params.put("toUid", "30000");
        }

        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayMoney);
        params.put("thirdPayMoney", String.valueOf(payMoney));
        params.put("payType", getCheckedPayType());

        httpClient.postAsync(PaywayActivity.this, HttpUrl.REWARD_, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onPayParamsReady("心理咨询在线", "心理咨询在线");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }

            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                ToastUtils.show(strMsg);
            }
        });
    }

    /**
     * 创建展示位订单
     */
    private void createPurchaseOrder(final PayParamsCallback callback) {
        // Display-slot orders are sent as type "7" to HttpUrl.PURCHASE_CREATE_ORDER, with the
        // adTId, adId and adIntro extras taken straight from the intent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());
        params.put("toUid", "30000");
        params.put("type", "7");
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayMoney);
        params.put("thirdPayMoney", String.valueOf(payMoney));
        params.put("payType", getCheckedPayType());

        params.put("adTId", getIntent().getStringExtra("adTId"));
        params.put("adId", getIntent().getStringExtra("adId"));
        params.put("adIntro", getIntent().getStringExtra("adIntro"));

        httpClient.postAsync(PaywayActivity.this, HttpUrl.PURCHASE_CREATE_ORDER, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onPayParamsReady("心理咨询在线", "心理咨询在线");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }

            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                ToastUtils.show(strMsg);
            }
        });
    }


    /**
     * 创建打赏类型的订单
     * TYPE_REWARD  、  TYPE_ZHIBO_REWARD
     */
    private void createRewardOrder(final PayParamsCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());
        params.put("toUid", serviceUid);
        // Live rewards keep their own type "13" and also send param; plain rewards are sent as
        // type "5".
        if (type.equals(TYPE_ZHIBO_REWARD)) {
            params.put("type", type);
        } else {
            params.put("type", "5");
        }
        params.put("cost", unitPrice);
        params.put("balancePayMoney", balancePayMoney);
        params.put("thirdPayMoney", String.valueOf(payMoney));
        params.put("payType", getCheckedPayType());
        if (type.equals(TYPE_ZHIBO_REWARD)) {
            params.put("param", param);
        }


        httpClient.postAsync(PaywayActivity.this, HttpUrl.REWARD_, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("userCreate")) {
                        userCreate = data.getString("userCreate");
                    }
                    order.parse(data);
                    if (callback != null) {
                        callback.onPayParamsReady("心理咨询在线", "心理咨询在线");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                // Prefixing "" turns a null message into the text "null" instead of passing null.
                ToastUtils.show(PaywayActivity.this.context, "" + strMsg);
            }
        });
    }

    /**
     * 创建服务订单
     * @param callback 回调
     */
    private void createServiceOrder(final PayParamsCallback callback) {
        // This is the default order path for call, text, video and other service types. It posts
        // to HttpUrl.POST_CreateOrder and adds optional fields only when they are present.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Account.getInstance().getUid());            // userId
        //服务人员uid
        params.put("serve_uid", serviceUid);
        // 账户余额支付金额
        params.put("balancePayMoney", balancePayMoney);
        params.put("storeId", getIntent().getStringExtra("storeId"));
        //用户备注
        if (!TextUtils.isEmpty(paySayEdit.getText().toString())) {
            params.put("remark", paySayEdit.getText().toString());
        }

        // 服务类型：-3视频，1通话，2文字
        if (type.equals(TYPE_VIDEO)) {
            // Video orders use service_type "3"; other types are sent unchanged, for example "1"
            // for calls.
            params.put("service_type", "3");
        } else {
            params.put("service_type", type);
        }
        params.put("orderType", "1");
        //文字回复条数
        if (!TextUtils.isEmpty(textNumber)) {
            params.put("textNumber", textNumber);
        }
        //优惠券
        params.put("promoCodeMoney", promoMoney);
        params.put("promoCodeId", "" + promoCodeId);

        params.put("thirdPayMoney", String.valueOf(payMoney));
        if (!TextUtils.isEmpty(demandGold)) {
            params.put("demandGold", demandGold);
        }

        // Calls and videos send duration even when time is null or empty; other types send it only
        // when it is present.
        if (type.equals(TYPE_CALL) || type.equals(TYPE_VIDEO)) {
            params.put("duration", time);
        } else if (!(TextUtils.isEmpty(time))) {
            params.put("duration", time);
        }
        params.put("payType", getCheckedPayType());
        //套餐
        if (!TextUtils.isEmpty(packType)) {
            params.put("packType", packType);

            // For packages, the buyNum parameter is filled from the customNum extra.
            if (!TextUtils.isEmpty(customNum)) {
                params.put("buyNum", customNum);
            }
        }

        if (!TextUtils.isEmpty(customId)) {
            params.put("customId", customId);
        }

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("place_order"))) {
            params.put("placeType", getIntent().getStringExtra("place_order"));
        }

        // 代拨电话
        if (helpFriendsCheck.isChecked() && phoneEdit.getText().toString().trim().length() == 11) {
            BinGoUtils.getInstances().track("portal_pay", "help_friends");
            // The typed number, with surrounding spaces trimmed, is used only while the
            // help-friends box is checked. Otherwise the intent's "mobile" extra is sent when it
            // is non-empty.
            params.put("mobile", phoneEdit.getText().toString().trim());
        } else if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("mobile"))) {
            params.put("mobile", getIntent().getStringExtra("mobile"));
        }

        if (!TextUtils.isEmpty(recommendUid)) {
            params.put("recommend_uid", recommendUid);
        }

        if (!TextUtils.isEmpty(searchGold)) {
            params.put("searchGold", searchGold);
        }

        httpClient.postAsync(PaywayActivity.this, HttpUrl.POST_CreateOrder, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();

                try {
                    if (json.has("data")) {
                        Log.i("pay","create order onSuccess");
                        JSONObject data = json.getJSONObject("data");
                        if (data.has("userCreate")) {
                            userCreate = data.getString("userCreate");
                        }
                        // Handled as in createRepayOrder: the order comes from "orderData", and
                        // the server amount replaces payMoney when useServerMoney is "1".
                        order.parse(data.getJSONObject("orderData"));
                        order.setPrepay_id(json.getJSONObject("data").getString("prepay_id"));
                        // If the server amount is positive and no row is selected, the Alipay row
                        // is picked before the callback reads getCheckedPayType.
                        if ("1".equals(order.getUseServerMoney())) {
                            payMoney = new BigDecimal(order.getThirdPayMoney());
                            if (payMoney.floatValue() > 0) {
                                if (!isAnyPayTypeChecked()) {
                                    setPayTypeCheckedByType("1", true);
                                    payTypeAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onPayParamsReady(data.getString("productName"), data.getString("productDescription"));
                        }
                    }
                } catch (JSONException e) {
                    Log.e("pay","create order onSuccess but JsonException:"+e.getMessage());
                    e.printStackTrace();
                    onFailure(null, "", "服务器数据格式错误！");
                }

            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String strMsg) {
                enablePayButton();
                Log.e("pay","create order Fail:"+strMsg);
                ToastUtils.show(strMsg);
            }
        });
    }

    //根据服务类型设置头像、名字和简介
    private void updateHeaderByType() {
        // H5 orders take the title, subtitle and picture from the describe, textFrom and picUrl
        // extras. For other orders, the type chooses the title, subtitle, picture and remark
        // visibility, and a type with no case keeps the layout defaults.
        if (isH5Pay) {
            titleText.setText(describe);
            timeText.setText(textFrom == null ? "" : textFrom);
            ImageLoader.load(picUrl, headImage);
        } else {
            switch (type) {
                case TYPE_POPULAR:
                    String popType = getIntent().getStringExtra("popType");
                    String popDate = getIntent().getStringExtra("popDate");
                    paySayEdit.setVisibility(View.GONE);
                    titleText.setText("展示位置：" + popType);
                    timeText.setText(popDate);
                    usernameText.setText("展示位");
                    Glide.with(this).load(R.drawable.icon_pay_popular).into(headImage);
                    break;
                case TYPE_CALL:
                    timeText.setText("时长" + time + "分钟");
                    // A demandMoney other than null or "0" adds a note that the tip was already
                    // deducted.
                    if (demandMoney != null && !demandMoney.equals("0")) {
                        timeText.setText("时长" + time + "分钟（已减去小费）");
                    }
                    paySayEdit.setVisibility(View.VISIBLE);
                    break;
                case TYPE_VIDEO:
                    titleText.setText("视频通话");
                    timeText.setText("时长" + time + "分钟");
                    if (demandMoney != null && !demandMoney.equals("0")) {
                        timeText.setText("时长" + time + "分钟（已减去小费）");
                    }
                    Glide.with(this).load(R.drawable.pay_video).into(headImage);
                    paySayEdit.setVisibility(View.VISIBLE);
                    break;
                case TYPE_REWARD:
                case TYPE_ZHIBO_REWARD:
                    titleText.setText("表心意");
                    timeText.setText("感谢：" + itemName);
                    usernameText.setText("");
                    PicUtils.loadHead(headImage, 2, serviceUid);
                    paySayEdit.setVisibility(View.VISIBLE);
                    paySayEdit.setHint("打赏备注");
                    break;
                case TYPE_COURSE:
                    // itemName must be non-null for course orders, since equals is called on it.
                    if (itemName.equals("5折预购")) {
                        titleText.setText("5折预购");
                        usernameText.setText("5折预购");
                    } else {
                        titleText.setText("课程支付");
                        usernameText.setText("课程支付");
                    }
                    timeText.setText("");
                    paySayEdit.setVisibility(View.GONE);
                    usernameText.setText("课程支付");
                    headImage.setImageResource(R.drawable.bg_pay_zhibo);
                    PicUtils.setBackground(headImage, null);
                    break;
                case TYPE_PLAYBACK:
                    titleText.setText("回放购买");
                    timeText.setText(time);
                    paySayEdit.setVisibility(View.GONE);
                    usernameText.setText("回放购买");
                    PicUtils.setBackground(headImage, null);
                    headImage.setImageResource(R.drawable.bg_pay_huifang);
                    break;
                case TYPE_TIP:
                    titleText.setText("支付悬赏");
                    timeText.setText("");
                    paySayEdit.setVisibility(View.GONE);
                    usernameText.setText("支付悬赏");
                    PicUtils.setBackground(headImage, null);
                    Glide.with(this).load(R.drawable.pay_chengyijin).into(headImage);
                    break;
                case TYPE_COIN:
                    titleText.setText("果币充值");
                    timeText.setText(number);
                    paySayEdit.setVisibility(View.GONE);
                    PicUtils.setBackground(headImage, null);
                    Glide.with(this).load(R.drawable.big_big_guobi).into(headImage);
                    break;
                case TYPE_GROUP:
                    titleText.setText("付费群组");
                    timeText.setText("付费群组");
                    paySayEdit.setVisibility(View.GONE);
                    usernameText.setText("松果群组");
                    Glide.with(this).load(R.drawable.icon_buy_group).into(headImage);
                    break;
                case TYPE_GURANTEEN:
                    titleText.setText(itemName);
                    usernameText.setText(guranteenName);
                    timeText.setText("保证金");
                    Glide.with(this).load(R.drawable.baozhengjin_).into(headImage);
                    paySayEdit.setVisibility(View.GONE);
                    break;
                case TYPE_TEXT:
                    titleText.setText("文字服务");
                    headImage.setBackgroundResource(R.drawable.image_pay_yuwenzi);
                    timeText.setText(textFrom);
                    if (demandMoney != null && !demandMoney.equals("0")) {
                        timeText.setText(textFrom + "（已减去小费）");
                    }
                    paySayEdit.setVisibility(View.VISIBLE);
                    promptText.setVisibility(View.VISIBLE);
                    // The prompt for text services is read from the SharePref key
                    // text_service_order_view_remark.
                    promptText.setText(SharePref.getInstance().getString("text_service_order_view_remark"));
                    break;
                case TYPE_STUDIO_DEPOSIT:
                    titleText.setText("工作室保证金");
                    timeText.setText("");
                    headImage.setImageResource(R.drawable.baozhengjin_);
                    break;
                case TYPE_PSYCH_TEST:
                    titleText.setText("心理测试");
                    timeText.setText("");
                    break;
                case TYPE_DIAMOND:
                    titleText.setText("钻石充值");
                    timeText.setText(number);
                    paySayEdit.setVisibility(View.GONE);
                    PicUtils.setBackground(headImage, null);
                    Glide.with(this).load(R.drawable.img_diamo).into(headImage);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhifuBtn:
                if (!TextUtils.isEmpty(BinGoUtils.BINGUO_COMMON_ACTION_HEAD)) {
                    BinGoUtils.getInstances().track(BinGoUtils.BINGUO_COMMON_EVENT, BinGoUtils.getBinguoCommonActionImComfirpay());
                }
                // Clicks within 3000 ms of the last accepted click are ignored, so clicks at 0 ms
                // and 2500 ms start one payment. Ignored clicks do not move lastClickTime, so a
                // further click at 3100 ms is accepted.
                if ((System.currentTimeMillis() - lastClickTime) < 3000) { //点击频率限制 3秒
                    Log.i("pay","Click on the frequency too fast");
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // With help-friends checked, payment waits for the phone check and a confirmation
                // dialog.
                if (helpFriendsCheck.isChecked()) {
                    confirmHelpFriendsPay();
                } else {
                    startPayment();
                }
                break;
            case R.id.btnBack_pay:
                // The back image reports RESULT_CANCELED before closing.
                setResult(RESULT_CANCELED);
                finish();
                BinGoUtils.getInstances().track("back", "pay_back");
                Log.i("pay", "user finish");
                break;
        }
    }

    private void confirmHelpFriendsPay() {
        String phone = phoneEdit.getText().toString().trim();
        // Numbers that are not exactly 11 characters are rejected here. createServiceOrder sends
        // the typed number only when its length is exactly 11.
        if (phone.length() != 11) {
            ToastUtils.show("手机号码有误");
            return;
        }

        // The dialog names itemName, serviceUid and the phone number. Only the positive button
        // starts payment, and the negative button has no listener.
        DialogUtil.showDialog(PaywayActivity.this, "提示", String.format("您确认要委托倾听者%s（果号：%s）给您的朋友（联系方式：%s）拨打专线，进行调解吗？", itemName, serviceUid, phone), "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPayment();
            }
        }, null).show();
    }

    private void startPayment() {
        // The button is disabled at once, before tracking and the statistics upload, and
        // payProcess then disables it again with loading shown.
        payButton.setEnabled(false);

        BinGoUtils.getInstances().track("portal_pay", "");
        StatisticsUtils.getInstance().uploadData("1019");// 点击去支付按钮时上传统计
        payProcess();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by each create*Order method after order is stored. The name and description are used
     * only by the Alipay branch.
     */
    private interface PayParamsCallback {
        public void onPayParamsReady(String productName, String productDescription);
    }
}
