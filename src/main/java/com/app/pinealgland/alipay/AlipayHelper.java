package com.app.pinealgland.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;

import javax.inject.Inject;

/**
 * 支付宝支付。
 * <p>
 * 支付宝 SDK 在这里不可用（没有可接入的支付服务），所以不会产生支付成功：每次 pay 都以失败回调结束，
 * 并上报支付错误。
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

    public void pay(String tradeNO, String money, String productName, String productDescription, Activity activity) {
        final AlipayError error = new AlipayError("支付宝支付不可用");
        dataManager.reportPayError("alipay :" + tradeNO + " " + error.getMessage());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    public interface AlipayCallback {
        void onSuccess();

        void onFailure(AlipayError error);
    }
}
