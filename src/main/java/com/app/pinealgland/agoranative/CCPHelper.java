/*
 * Holds call helpers: a lazily created singleton that hands out the SGCallManager singleton, a
 * check of a message digest against the two call-invite markers, and a millisecond-to-clock
 * formatter. CallData is a plain holder for the channel, order id and key.
 */
package com.app.pinealgland.agoranative;

import com.app.pinealgland.ui.songYu.call.actor.SGCallManager;
import com.base.pinealagland.util.Const;

import java.util.Locale;

/**
 * 通话相关的工具：当前通话、通话邀请消息的判断、通话时长的显示。
 */
public class CCPHelper {

    private static CCPHelper instance;

    private CCPHelper() {
    }

    public static synchronized CCPHelper getInstance() {
        if (instance == null) {
            instance = new CCPHelper();
        }
        return instance;
    }

    /**
     * 当前通话的持有者，getCurrentCall() 为 null 表示没有进行中的通话
     */
    public SGCallManager getCallEntity() {
        return SGCallManager.getInstance();
    }

    /**
     * 消息摘要是不是语音/视频通话邀请
     */
    public static boolean isCallMsg(String digest) {
        // Because the constant comes first, a null digest returns false instead of throwing.
        return Const.SPECIAL_WORD_INVITE_CALL.equals(digest) || Const.SPECIAL_VIDEO_INVITE_CALL.equals(digest);
    }

    /**
     * 毫秒转成 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String fromDuration(int duration) {
        // Integer division drops leftover milliseconds. For example, 3725000 ms gives 3725 s,
        // which is 1 hour, 2 minutes and 5 seconds, or "01:02:05"; 65000 ms gives "01:05".
        int seconds = duration / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * 一次通话的统计数据
     */
    public static class CallData {
        private String channel;
        private String orderId;
        private String agoraDynamickey;

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setAgoraDynamickey(String agoraDynamickey) {
            this.agoraDynamickey = agoraDynamickey;
        }
    }
}
