package com.app.pinealgland.bankpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.global.Account.Account;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardPayHelper {

    private static final String TAG = "BankCardPayHelper";
    @Inject
    DataManager repository;
    private Activity activity;
    private Handler handler;
    private PayCallback callback;

    public BankCardPayHelper(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        AppApplication.getComponent().inject(this);
        handler = createHandler(callback);
    }

    public void pay2(String tradeName, String uid, String price, String tradeNo, String userCreate) {
        Log.d(TAG, "pay() called with: tradeName = [" + tradeName + "], uid = [" + uid + "], price = [" + price + "], tradeNO = [" + tradeNo + "], userCreate = [" + userCreate + "]");
        // 初始化支付订单
        PayOrder order = buildOrder(tradeName, uid, price, tradeNo, userCreate);
        // 支付
        BankPayer pd = new BankPayer();
        pd.pay(BaseHelper.toJSONString(order), handler, 1, activity, false);
    }

    private Handler createHandler(PayCallback callback) {
        return new PayResultHandler(callback,repository);
    }

    private PayOrder buildOrder(String tradeName, String uid, String price, String tradeNO, String userCreate) {
        Log.d(TAG, "constructPreCardPayOrder() called with: tradeName = [" + tradeName + "], uid = [" + uid + "], price = [" + price + "], tradeNO = [" + tradeNO + "], userCreate = [" + userCreate + "]");
        SimpleDateFormat df = new SimpleDateFormat(
                "");
        String datetime = df.format(new Date());
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner("");
        payOrder.setNo_order(tradeNO);
        payOrder.setDt_order(datetime);
        payOrder.setName_goods(tradeName);
        payOrder.setNotify_url("http://www.app.example/app/orderReturn/quickPayment");
        payOrder.setSign_type("");

        // 用户编号
        payOrder.setUser_id(uid);
        // 商品的金额
        payOrder.setMoney_order(price);
        // 风控参数
        payOrder.setRisk_item(buildRiskInfo(df.format(new Date(Long.parseLong(userCreate) * 1000))));
        // 商户信息串
        payOrder.setOid_partner("");

        String signContent = BaseHelper.sortParam(payOrder);
        String signMsg = Md5Signer.getInstance().sign(signContent, AppApplication.bank_MD5);
        payOrder.setSign(signMsg);
        return payOrder;
    }

    private String buildRiskInfo(String userCreate) {
        JSONObject object = new JSONObject();

        try {
            object.put("frms_ware_category", "1999");
            object.put("user_info_dt_register", userCreate);
            object.put("user_info_mercht_userno", Account.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private static class PayResultHandler extends Handler {
        PayCallback callback;
        DataManager repository;

        public PayResultHandler(PayCallback callback,DataManager repository) {
            super();
            this.callback = callback;
            this.repository = repository;
        }

        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
            switch (msg.what) {
                case 1: {
                    if (callback != null) {
                        JSONObject objContent = BaseHelper
                                .string2JSON((String) msg.obj);
                        String retCode = objContent.optString("");
                        String retMsg = objContent.optString("");
                        if ("0000".equals(retCode)) {
                            // 成功
                            callback.onSuccess();
                        } else {
                            // 失败
                            if ("2008".equals(retCode)) {
                                String resultPay = objContent.optString("result_pay");
                                if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                                    retMsg = objContent.optString("") + "" + retCode;
                                    callback.onFailure(retMsg);
                                    repository.reportPayError("bank card :" + retMsg);
                                    // 银行支付处理中...
                                }

                            } else {
                                // 其他
                                retMsg += "" + retCode;
                                callback.onFailure(retMsg);
                                repository.reportPayError("bank card :" + retMsg);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public interface PayCallback {
        void onSuccess();

        void onFailure(String msg);
    }
}
