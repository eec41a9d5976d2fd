/*
 * Both amounts stay strings with getters only, and nothing here converts them to numbers.
 */
package com.app.pinealgland.data.entity;

/**
 * 钱包数据（getWallet、getWalletData 返回）：余额和果币。
 */
public class WalletBean {

    private String money;
    private String gold;

    public String getMoney() {
        return money;
    }

    public String getGold() {
        return gold;
    }
}
