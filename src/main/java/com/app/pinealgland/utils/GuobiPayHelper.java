/*
 * Runs a two-step pay flow against the server and keeps the user's gold count on Account in step
 * with it. createOrder first posts the caller's params through requestReward, which stores the
 * returned order in a shared field. It then posts that order's id to finish the order and lowers
 * the local gold count by the balance paid. hudgePay checks beforehand whether gold alone, or gold
 * plus money converted at six per unit, covers a price.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.base.pinealagland.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuobiPayHelper {
    private static GuobiPayHelper instance;

    public static final String ZHIBO_GUOBI_PAY_YES = "zhibo_guobi_pay_yes";
    public static final String ZHIBO_GUOBI_PAY_NO = "zhibo_guobi_pay_no";

    private OrderEntity order;

    public static GuobiPayHelper getInstance() {
        if (instance == null) {
            instance = new GuobiPayHelper();
        }

        return instance;
    }

    /**
     * A new list is built on each call, so callers may change it freely.
     */
    public static List<String> getAddNeedGuobi(){
        List<String> lists = new ArrayList<>();
        lists.add("33");
        lists.add("48");
        lists.add("56");
        lists.add("66");
        lists.add("88");
        lists.add("108");
        return lists;
    }

    private interface PayCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * 发起支付  .
     */
    public boolean createOrder(final Map<String, String> params, final ApplyLiveActivity.GuobiPayCallback callback) {
        //先从服务器获取订单信息  .
        requestReward(params, new PayCallback() {
            @Override
            public void onSuccess() {
                // The order field was set by requestReward just before this callback ran.
                Map<String, String> orderParams = new HashMap<>();
                orderParams.put("", order.getId());
                new HttpClient().postAsync(HttpUrl.ORDER_GUOBI_FINISH, orderParams, new HttpCallback() {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        // Writes back into the caller's map: an empty or 0.00 balance becomes 0,
                        // so the subtraction below gets a plain number.
                        if (TextUtils.isEmpty(params.get("balancePayMoney"))
                                || "0.00".equals(params.get("balancePayMoney"))){
                            params.put("balancePayMoney","0");
                        }
                        // Gold minus balance, parsed as a float and cut to a whole number; e.g.
                        // gold 20 and balance 12.5 give 7.5, which is stored as 7.
                        long goldNum = (long) (Float.parseFloat(NumberUtils.subtract("" + Account.getInstance().getGoldNum(),params.get("balancePayMoney"))));
                        //为负时每次加 6 直到不为负
                        while (goldNum < 0){
                            goldNum = goldNum + 6;
                        }

                        Account.getInstance().setGoldNum("" + goldNum);
                        if (callback != null) {
                            callback.onPaySuccess();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, String msg, String content) {
                        if (callback != null){
                            callback.onPayFailed();
                        }
                    }
                });

            }

            @Override
            public void onFailure() {
                //这里是失败的.
                if (callback != null){
                    callback.onPayFailed();
                }
            }
        });
        // The outcome is known only later, through callback.
        return false;
    }

    /**
     * On success the parsed order replaces the shared field before callback.onSuccess runs. A
     * response whose data is not an object is routed to onFailure, so the caller still gets a
     * failure.
     */
    private void requestReward(Map<String, String> params, final PayCallback callback) {
        new HttpClient().postAsync(HttpUrl.REWARD_, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                order = new OrderEntity();
                try {
                    order.parse(json.getJSONObject("data"));

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, "", "");
                }
            }

            @Override
            protected void onFailure(Throwable t, String msg, String content) {
                callback.onFailure();
            }
        });
    }

    /**
     * 检查支付  .
     * @param payNeedMoney
     * @return
     */
    public int hudgePay(float payNeedMoney){
        // Returns 1 when gold alone covers the price, 2 when gold plus converted money does, and 0
        // otherwise. For example, with gold 10, money 5 and a price of 35: 10 falls short, but
        // 5*6+10 = 40 covers it, so the result is 2.
        if (Account.getInstance().getGoldNum() >= payNeedMoney){
            return 1;
        }else if (getTotalPayValue() >= payNeedMoney){
            return 2;
        }else {
            return 0;
        }
    }

    private float getTotalPayValue(){
        float money = (float) 0.00;
        money = Account.getInstance().getMoney();
        // A money balance under 2 makes the combined value 0; the gold-only case is already
        // handled by the first test in hudgePay.
        if (money < 2){
            return 0;
        }else {
            return money * 6 + Account.getInstance().getGoldNum();
        }
    }


}
