/*
 * Receives the WeChat SDK's response to a payment request and hands the result to the static
 * callback set by setCallback. onCreate injects dataManager, builds the API with the app id from
 * the account config and lets handleIntent dispatch the launching intent to onReq or onResp.
 * onNewIntent sends later intents the same way through the existing api. onResp reports failures
 * through dataManager, notifies the callback and closes the activity.
 */
package com.app.pinealgland.xinlizixun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.global.Account.Account;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.inject.Inject;

/**
 * 微信支付结果的回调界面。微信返回支付结果后交给 setCallback 设置的回调：
 * 只有 errCode 为 ERR_OK 才算支付成功，其余（取消、失败）都是失败并上报。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so it is set before the payment starts and is still there when this activity is
     * created; nothing in this class clears it, so the same callback also receives later results.
     */
    private static WeChatPayCallback callback;

    @Inject
    public DataManager dataManager;

    private IWXAPI api;

    public static void setCallback(WeChatPayCallback payCallback) {
        callback = payCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before handleIntent, because a failed payment reaches onResp, and
        // onResp uses dataManager.
        AppApplication.getComponent().inject(this);
        api = WXAPIFactory.createWXAPI(this, Account.getInstance().getConfing().getWechatAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() return the newest response, not the one
        // the activity was started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are not reported, but the activity still finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                // errStr is concatenated as is, so with errCode -1 and a null errStr the report
                // reads "weixin :-1 null".
                dataManager.reportPayError("weixin :" + resp.errCode + " " + resp.errStr);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
        // Runs for every response, so this activity never stays on screen after handling one.
        finish();
    }

    public interface WeChatPayCallback {
        void onSuccess();

        void onFailure();
    }
}
