/*
 * Supplies payment identifiers for Alipay, WeChat Pay and LianLian Pay. Each value is taken from
 * the payment config on the logged-in account's login bean and passed through ConfigCipher.decode.
 * The is...Configured checks guard that chain against a missing bean, config or provider section.
 * WeChat and LianLian getters fall back to an empty string. The Alipay load methods fall back to
 * native getters, which are backed by the library loaded in the static block.
 */
package com.app.pinealgland.weixinpay;

import android.util.Log;

import com.app.pinealgland.alipay.ConfigCipher;
import com.app.pinealgland.global.Account.Account;

public class Constants {

    private static final String TAG = "Constants";

    /**
     * Native fallback that loadAlipayAppId uses when the account carries no Alipay config.
     */
    public native String getAlipayAppId();

    public native String getAlipayAppSecret();

    public native String getAlipayPartnerId();

    /**
     * Each call re-reads the account, so the value follows whichever login is current.
     */
    public String getWechatAppId() {
        return isWechatConfigured() ? new String(ConfigCipher.decode(Account.getInstance().getLoginBean().getPaymentConfig().getWechat().getAppId())) : "";
    }

    public String getWechatMchId() {
        return isWechatConfigured() ? new String(ConfigCipher.decode(Account.getInstance().getLoginBean().getPaymentConfig().getWechat().getMchId())) : "";
    }

    public String getWechatPartnerId() {
        return isWechatConfigured() ? new String(ConfigCipher.decode(Account.getInstance().getLoginBean().getPaymentConfig().getWechat().getPartnerId())) : "";
    }

    public String getLianlianPartner() {
        return isLianlianConfigured() ? new String(ConfigCipher.decode(Account.getInstance().getLoginBean().getPaymentConfig().getLianlianPay().getPartner())) : "";
    }

    /**
     * Checks the chain link by link, so the getter chain in the load methods never meets a null
     * bean, config or alipay section.
     */
    private boolean isAlipayConfigured() {
        return !"main".equals("xinlizixun") && Account.getInstance().getLoginBean() != null && Account.getInstance().getLoginBean().getPaymentConfig() != null && Account.getInstance().getLoginBean().getPaymentConfig().getAlipay() != null;
    }

    public boolean isWechatConfigured() {
        return !"main".equals("xinlizixun") && Account.getInstance().getLoginBean() != null && Account.getInstance().getLoginBean().getPaymentConfig() != null && Account.getInstance().getLoginBean().getPaymentConfig().getWechat() != null;
    }

    public boolean isLianlianConfigured() {
        return !"main".equals("xinlizixun") && Account.getInstance().getLoginBean() != null && Account.getInstance().getLoginBean().getPaymentConfig() != null && Account.getInstance().getLoginBean().getPaymentConfig().getLianlianPay() != null;
    }

    /**
     * Uses the decoded seller field of the account's Alipay config when present, otherwise the
     * native value.
     */
    public String loadAlipayAppId() {
        String ret;
        if (isAlipayConfigured()) {
            ret = new String(ConfigCipher.decode(Account.getInstance().getLoginBean().getPaymentConfig().getAlipay().getSeller()));
            Log.d(TAG, "getALIPAY_APP_ID: " + ret);
        } else {
            ret = getAlipayAppId();
        }
        return ret;
    }

    public String loadAlipayPartnerId() {
        String ret;
        if (isAlipayConfigured()) {
            ret = new String(ConfigCipher.decode(Account.getInstance().getLoginBean().getPaymentConfig().getAlipay().getPartnerId()));
            Log.d(TAG, "getALIPAY_PARTNER_ID: " + ret);
        } else {
            ret = getAlipayPartnerId();
        }
        return ret;
    }

    /**
     * Only a masked placeholder is logged for the decoded private key.
     */
    public String loadAlipayAppSecret() {
        String ret;
        if (isAlipayConfigured()) {
            ret = new String(ConfigCipher.decode(Account.getInstance().getLoginBean().getPaymentConfig().getAlipay().getPrivateKey()));
            Log.d(TAG, "getALIPAY_APP_SECRET: ***");
        } else {
            ret = getAlipayAppSecret();
        }
        return ret;
    }

    static {
        // Loading in the static initializer binds the native methods before any instance exists.
        // If the library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("constants");
    }
}
