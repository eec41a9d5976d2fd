/*
 * Carries the extra settings for the chat page: texts to show, the aid uid, quick questions,
 * gifts, and booking and package switches. Six switches have boolean getters that treat only "1"
 * as on, so null or any other value is off. The other flag-like fields, such as isCommendMsg,
 * isSystemAid and isSignalling, are returned as raw strings, and callers must compare them
 * themselves. Nothing has a default, so the string getters and both lists can return null.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页的扩展信息：提示语、助理、礼物、预约等开关（"1" 为开）。
 */
public class ChatExpandEntity {

    private String introduce;
    private String dTMsg;
    private String isCommendMsg;
    private String commendMsg;
    private String noticeMsg;
    private String fast_multiple_title;
    private String localTips;
    private String aidUid;
    private String isSystemAid;
    private String userStatusContent;
    private String chat_record_button;
    private String monitorLimit;
    private String bookingErr;
    private String isSignalling;
    private String free_chat_skip;
    /**
     * This can be null when absent, so callers iterate it only after a null check.
     */
    private ArrayList<CommonService> commonQuestion;
    private List<GiftBean> giftList;
    private String canRevocation;
    private String canBooking;
    private String hadBooking;
    private String showBooking;
    private String showTextPackage;
    private String openLocalCount;

    /**
     * For example, a canRevocation of "0", "" or null all give false.
     */
    public boolean getCanRevocation() {
        return "1".equals(canRevocation);
    }

    public boolean getCanBooking() {
        return "1".equals(canBooking);
    }

    public boolean getHadBooking() {
        return "1".equals(hadBooking);
    }

    public boolean getShowBooking() {
        return "1".equals(showBooking);
    }

    public boolean getShowTextPackage() {
        return "1".equals(showTextPackage);
    }

    public boolean isOpenLocalCount() {
        return "1".equals(openLocalCount);
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getdTMsg() {
        return dTMsg;
    }

    public String getIsCommendMsg() {
        return isCommendMsg;
    }

    public String getCommendMsg() {
        return commendMsg;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getFast_multiple_title() {
        return fast_multiple_title;
    }

    public String getLocalTips() {
        return localTips;
    }

    public String getAidUid() {
        return aidUid;
    }

    public String getIsSystemAid() {
        return isSystemAid;
    }

    public String getUserStatusContent() {
        return userStatusContent;
    }

    public String getChat_record_button() {
        return chat_record_button;
    }

    public String getMonitorLimit() {
        return monitorLimit;
    }

    public String getBookingErr() {
        return bookingErr;
    }

    public String getIsSignalling() {
        return isSignalling;
    }

    public String getFree_chat_skip() {
        return free_chat_skip;
    }

    public ArrayList<CommonService> getCommonQuestion() {
        return commonQuestion;
    }

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    /**
     * One entry of commonQuestion, with a title, a type and params, all kept as raw strings. It
     * has no setters, so entries are read-only once built.
     */
    public static class CommonService {
        private String title;
        private String type;
        private String params;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getParams() {
            return params;
        }
    }
}
