/*
 * Keeps the listener settings as one raw JSON string, which a caller must parse again into its own
 * type.
 */
package com.app.pinealgland.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用户设置信息（fetchSettingUserInfo 返回）：倾听者的设置（"extends"，ListenerSettingBean 的 JSON）。
 */
public class MessageUserSettingInfo {
    /**
     * The annotation maps this key to the field because extends is a Java keyword and cannot be
     * used as a field name.
     */
    @SerializedName("extends")
    private String extendsInfo;

    public String getExtendsInfo() {
        return extendsInfo;
    }
}
