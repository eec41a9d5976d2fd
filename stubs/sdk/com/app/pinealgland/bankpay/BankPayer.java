package com.app.pinealgland.bankpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡支付 SDK（连连支付的安全支付）的替身：没有可接入的支付服务，支付不会完成。
 * pay 像 SDK 一样把结果 JSON 作为 Message.obj 发回 handler，结果总是未支付。
 */
public class BankPayer {

    public boolean pay(String orderJson, Handler handler, int what, Activity activity, boolean isTestServer) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", "9999");
            result.put("ret_msg", "银行卡支付不可用");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message.obtain(handler, what, result.toString()).sendToTarget();
        return false;
    }
}
