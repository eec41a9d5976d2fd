/*
 * decode ignores its argument and returns a zero-length array for any input, including null.
 */
package com.app.pinealgland.alipay;

/**
 * 登录时下发的支付配置是加密的，这里不做解密：密钥保持隐藏，decode 不还原任何内容。
 */
public class ConfigCipher {

    /**
     * @return 空内容（不解密）
     */
    public static byte[] decode(String encoded) {
        return new byte[0];
    }
}
