/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The options given to EMClient.init: whether read acknowledgements are sent, and the Mi push
 * config (kept only; there is no push channel).
 */
package com.hyphenate.chat;

public class EMOptions {
    boolean requireAck = true;
    private String mipushAppId;
    private String mipushAppKey;

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }
}
