package com.app.pinealgland.data.entity;

/**
 * 钱包数据（getWallet、getWalletData 返回）。
 */
public class WalletBean {
}
