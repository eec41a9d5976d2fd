/*
 * Runs an Alipay payment off the main thread and reports the outcome back on it. pay builds an
 * order string from the trade number, amount, subject and body. It calls PayTask.payV2 on a new
 * thread, where it waits for the pay flow to finish. It then posts the result map to a main-looper
 * handler, which calls the callback and, on failure, reports the status and memo through
 * DataManager.
 */
package com.app.pinealgland.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import javax.inject.Inject;

/**
 * 支付宝支付：在后台线程用 PayTask 支付，结果 "9000" 为支付成功，其余为失败（并上报支付错误）。
 */
public class AlipayHelper {

    @Inject
    DataManager dataManager;

    private final Activity activity;
    private final AlipayCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AlipayHelper(Activity activity, AlipayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        AppApplication.getComponent().inject(this);
    }

    public void pay(String tradeNO, String money, String productName, String productDescription, final Activity activity) {
        final String orderInfo = "out_trade_no=" + tradeNO + "&total_amount=" + money + "&subject=" + productName + "&body=" + productDescription;
        final String trade = tradeNO;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Posting back through the main-looper handler keeps the callback and dataManager
                // calls on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            // A null callback is allowed; on failure the error is still reported
                            // to DataManager.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        }
                        AlipayError error = new AlipayError(result.get("memo"));
                        dataManager.reportPayError("alipay :" + trade + " " + result.get("resultStatus") + " " + error.getMessage());
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        }).start();
    }

    public interface AlipayCallback {
        void onSuccess();

        void onFailure(AlipayError error);
    }
}
