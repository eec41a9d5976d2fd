/*
 * Reads listener verification fields from a chat message's "info" JSON attribute and copies them
 * into the Account singleton. parse must run first: it fills only keys that are present and
 * reports any exception to CrashReporter. UpdateLocalData then writes the type and name, plus
 * apply and V status when the type is "1", and saves the account. Fields never parsed stay null.
 */
package com.app.pinealgland.model;

import android.text.TextUtils;

import com.app.pinealgland.CrashReporter;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.base.pinealagland.util.NumberUtils;
import com.hyphenate.chat.EMMessage;

public class ListenerVerityModel {
    private String mType;
    private String mExpertName;
    private String mIsApply;
    private String mIsV;

    private EMMessage mMessage;

    public ListenerVerityModel(EMMessage message) {
        this.mMessage = message;
    }

    public String getType() {
        return mType;
    }

    public String getExpertName() {
        return mExpertName;
    }

    public String getIsApply() {
        return mIsApply;
    }

    public String getIsV() {
        return mIsV;
    }

    public ListenerVerityModel parse(){
        try {
            // Each key re-fetches the attribute. An exception stops the remaining keys, leaving
            // them null, and parse still returns this.
            if (mMessage.getJSONObjectAttribute("info").has("type")) {
                mType = mMessage.getJSONObjectAttribute("info").getString("type");
            }
            if (mMessage.getJSONObjectAttribute("info").has("expertName")) {
                mExpertName = mMessage.getJSONObjectAttribute("info").getString("expertName");
            }
            if (mMessage.getJSONObjectAttribute("info").has("isApplying")) {
                mIsApply = mMessage.getJSONObjectAttribute("info").getString("isApplying");
            }
            if (mMessage.getJSONObjectAttribute("info").has("isV")) {
                mIsV = mMessage.getJSONObjectAttribute("info").getString("isV");
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return this;
    }

    public void UpdateLocalData() {
        // Written even when null, overwriting the stored type.
        Account.getInstance().setType(mType);
        // A missing name or the literal text "null" leaves the stored username unchanged.
        if (!TextUtils.isEmpty(mExpertName) && !"null".equals(mExpertName)) {
            Account.getInstance().setUsername(mExpertName);
        }
        if ("1".equals(mType)) {
            // True whenever isApplying was present, whatever its value, so "0" still gives true.
            Account.getInstance().setIsApply(mIsApply == null ? false : true);
            Account.getInstance().setIsV(NumberUtils.parseInt(mIsV));

            // Only the type "1" path flags the user view for refresh.
            UserViewHelper.setNeedRefresh(true);
        } else if ("0".equals(mType)) {
        }
        // Persists after all setters, including the type write for any other type.
        Account.getInstance().save();
    }
}
