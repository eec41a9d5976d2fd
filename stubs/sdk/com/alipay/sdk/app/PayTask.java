/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that cannot be
 * had here. There is no Alipay to pay through: payV2 answers resultStatus 6001 (the payment was
 * not made). Only a test's own call of answerNext may make the next payment answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order string; answers resultStatus ("9000" paid, "6001" not paid), result and memo.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "支付宝支付未完成");
        return result;
    }

    /**
     * For tests only: the resultStatus of the next payment.
     */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }
}
