/*
 * Classifies account uids and user type strings by equality against fixed uid constants and the
 * UserBase type constants. Several methods are plain aliases of another check. The uid checks call
 * equals on the constant, so a null uid yields false. isOfficialUid instead guards empty input
 * before parsing.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.data.entity.UserBase;

/**
 * 特殊账号 uid 与用户类型的判断。
 * 10000 系统通知，30000 浏览通知，10001 退款通知，80000 客服。
 */
public class MessageUidHelper {

    public static final String UID_SYSTEM_NOTICE = "10000";
    public static final String UID_REFUND_NOTICE = "10001";
    public static final String UID_BROWSE_NOTICE = "30000";
    public static final String UID_SERVICE = "80000";

    /**
     * 官方账号的 uid 都小于这个值。
     */
    private static final long OFFICIAL_UID_LIMIT = 100000;

    public static boolean isSystemNoticeUid(String uid) {
        return UID_SYSTEM_NOTICE.equals(uid);
    }

    public static boolean isBrowseNoticeUid(String uid) {
        return UID_BROWSE_NOTICE.equals(uid);
    }

    /**
     * 同 isSystemNoticeUid。
     */
    public static boolean isSystemNotice(String uid) {
        return isSystemNoticeUid(uid);
    }

    /**
     * 同 isBrowseNoticeUid。
     */
    public static boolean isBrowseNotice(String uid) {
        return isBrowseNoticeUid(uid);
    }

    /**
     * 发通知的系统账号：系统通知、退款通知、浏览通知。
     */
    public static boolean isSystemUid(String uid) {
        // Covers only the three notice accounts. The customer-service uid is tested separately by
        // isServiceUid.
        return UID_SYSTEM_NOTICE.equals(uid) || UID_REFUND_NOTICE.equals(uid) || UID_BROWSE_NOTICE.equals(uid);
    }

    public static boolean isServiceUid(String uid) {
        return UID_SERVICE.equals(uid);
    }

    /**
     * 官方保留号段内的账号（系统账号、客服等）。
     */
    public static boolean isOfficialUid(String uid) {
        // Rejects empty input, non-digit strings and strings longer than six digits before
        // parsing, so parseLong cannot throw, and the value is capped at 999999.
        if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid) || uid.length() > 6) {
            return false;
        }
        long value = Long.parseLong(uid);
        // Both bounds are exclusive: "80000" gives true, while "100000" and "0" give false, so
        // only 1 to 99999 pass.
        return value > 0 && value < OFFICIAL_UID_LIMIT;
    }

    /**
     * uid 非空且不是 "0"。
     */
    public static boolean isValidUid(String uid) {
        // Unlike isOfficialUid this does not require digits, so "abc" counts as valid while "" and
        // "0" do not.
        return !TextUtils.isEmpty(uid) && !"0".equals(uid);
    }

    public static boolean isListenerType(String type) {
        return UserBase.TYPE_LISTENER.equals(type);
    }

    /**
     * 同 isListenerType。
     */
    public static boolean isListener(String type) {
        return isListenerType(type);
    }

    /**
     * 普通用户（倾诉者）。
     */
    public static boolean isNormalType(String type) {
        return UserBase.TYPE_TALKER.equals(type);
    }

    /**
     * 平台成员：倾听者和小秘书，聊天页可展开其资料面板。
     */
    public static boolean isMemberType(String type) {
        return UserBase.TYPE_LISTENER.equals(type) || UserBase.TYPE_SECRETARY.equals(type);
    }

    /**
     * 可向其下单的身份（倾听者、小秘书）：没有未完成订单时聊天页显示“马上下单”。
     */
    public static boolean isSpecialUserType(String type) {
        // Delegates to isMemberType, so the two always agree on listener and secretary types.
        return isMemberType(type);
    }
}
