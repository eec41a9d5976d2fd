/*
 * Builds and sends a WeChat Pay request through the WeChat open SDK for a prepay id obtained
 * elsewhere. pay checks client availability, then buildPayRequest fills and signs a single shared
 * PayReq, and sendPayRequest hands it to the SDK. The request takes its app id, merchant id and
 * signing key from the account config. The app is registered with the current WeChat app id at
 * construction and again before each availability check and send, so a config change after
 * construction is picked up.
 */
package com.app.pinealgland.weixinpay;

import android.content.Context;
import android.util.Log;

import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 微信支付帮助类
 */
public class WeixinPayHelper {

    /**
     * SDK handle created once per helper; its app id is re-registered before each use.
     */
    private final IWXAPI api;
    /**
     * Reused across pay calls; buildPayRequest overwrites every field before each send.
     */
    private PayReq payReq;

    public WeixinPayHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(Account.getInstance().getConfing().getWechatAppId());
        payReq = new PayReq();
    }

    public void pay(String prepayId) {
        if (!isWxAppAvailable()) {
            ToastUtils.show("");
        }
        // Building must come before sending, because sendPayRequest sends whatever payReq
        // currently holds.
        buildPayRequest(prepayId);
        sendPayRequest();
    }


    /**
     * 创建随机数
     *
     * @return nonce str
     */
    private String createNonceStr() {
        // A random int from 0 to 9999, written as decimal text and hashed, so at most 10000
        // distinct nonces are possible.
        return HashUtil.hash(String.valueOf(new Random().nextInt(10000)).getBytes());
    }


    /**
     * 获取时间戳
     *
     * @return time stamp
     */
    private long getTimestamp() {
        // Seconds since the epoch rather than milliseconds; for example 1234567 ms becomes 1234.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 生成签名
     *
     * @param signParams
     * @return sign
     */
    private String createSign(List<NameValuePair> signParams) {
        StringBuilder sb = new StringBuilder();

        // Parameters are joined in list order without sorting, so callers must pass them already
        // ordered by key. Example result:
        // appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Y&timestamp=T&key=K.
        for (int i = 0; i < signParams.size(); i++) {
            sb.append(signParams.get(i).getName());
            sb.append('=');
            sb.append(signParams.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(Account.getInstance().getConfing().getWechatPartnerId());
        // The sign is the hash of the joined string, upper-cased.
        String appSign = HashUtil.hash(sb.toString().getBytes()).toUpperCase();

        Log.e("orion", appSign);
        return appSign;
    }


    /**
     * 生成PayReq
     *
     * @param prepayId
     */
    private void buildPayRequest(String prepayId) {
        payReq.appId = Account.getInstance().getConfing().getWechatAppId();
        payReq.partnerId = Account.getInstance().getConfing().getWechatMchId();
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = createNonceStr();
        payReq.timeStamp = String.valueOf(getTimestamp());
        // Keys are added in ascending alphabetical order because createSign concatenates them as
        // given. The values are the same ones set on payReq, so the sign matches what is sent.
        // Note that partnerid carries the merchant id, while the key appended in createSign is the
        // configured partner id.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = createSign(signParams);
        Log.e("orion", signParams.toString() + "----pay");

    }

    /**
     * 调起微信支付
     */
    private void sendPayRequest() {
        api.registerApp(Account.getInstance().getConfing().getWechatAppId());
        api.sendReq(payReq);
    }

    /**
     * 判断微信客户端是否存在,以及wx api是否支持支付
     *
     * @return boolean
     */
    public boolean isWxAppAvailable() {
        api.registerApp(Account.getInstance().getConfing().getWechatAppId());
        // True only if the WeChat client is installed and its supported API level is at least the
        // SDK's PAY_SUPPORTED_SDK_INT.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Two-outcome contract for reporting a payment result.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayFailure();
    }
}
