/*
 * Each nested class is a small static payload holder, built by the sender with its values and read
 * through getters. Several carry an action string that names what happened, and some hold the
 * Hyphenate EMMessage that triggered them.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.im.SGMessage;
import com.hyphenate.chat.EMMessage;

/**
 * 通过 EventBus / RxBus 分发的事件。
 */
public class BusEvent {

    /**
     * 当前聊天收到的新消息。
     */
    public static class ChatMsg {
        private SGMessage message;

        public ChatMsg(EMMessage message) {
            // Wrapping happens once, when the event is built, so every subscriber reads the same
            // SGMessage instance rather than a new wrapper.
            this.message = new SGMessage(message);
        }

        public SGMessage getMessage() {
            return message;
        }
    }

    /**
     * 单聊里的提示动作：action 是动作名，content 是附带内容，uid 是相关的聊天对象。
     */
    public static class ChatPrompt {
        /**
         * All three values are fixed at construction; there are no setters.
         */
        private String action;
        private String content;
        private String uid;

        public ChatPrompt(String action, String content, String uid) {
            this.action = action;
            this.content = content;
            this.uid = uid;
        }

        public String getAction() {
            return action;
        }

        public String getContent() {
            return content;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * 聊天室消息或通话请求。
     */
    public static class ChatRoom {
        private String action;
        private EMMessage message;

        public ChatRoom(String action, EMMessage message) {
            this.action = action;
            // The message is kept as the raw EMMessage, unlike ChatMsg, which wraps it.
            this.message = message;
        }
    }

    /**
     * 通用动作，message 是触发它的消息（可能没有）。
     */
    public static class CommonAction {
        private String action;
        /**
         * Unset unless setMessage is called, so it is null for events built only from an action
         * name.
         */
        private EMMessage message;

        public CommonAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        /**
         * This is an optional step after construction; the action itself cannot be changed.
         */
        public void setMessage(EMMessage message) {
            this.message = message;
        }
    }

    /**
     * 请求举报用户 uid。
     */
    public static class ComplainEvent {
        private String uid;
        private String name;
        private boolean isGroup;

        public ComplainEvent(String uid, String name, boolean isGroup) {
            this.uid = uid;
            this.name = name;
            this.isGroup = isGroup;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * AudioPlayService 的播放状态：状态、播放位置和曲目 id。
     */
    public static class MediaInfo {
        /**
         * The constructor sets all three fields; only the status can be replaced afterwards,
         * through setMediaStatus.
         */
        private AudioPlayService.MediaStatus mediaStatus;
        private long position;
        private long trackID;

        public MediaInfo(AudioPlayService.MediaStatus mediaStatus, long position, long trackID) {
            this.mediaStatus = mediaStatus;
            // Position and track id are stored as given, with no unit conversion here.
            this.position = position;
            this.trackID = trackID;
        }

        public AudioPlayService.MediaStatus getMediaStatus() {
            return mediaStatus;
        }

        public void setMediaStatus(AudioPlayService.MediaStatus mediaStatus) {
            this.mediaStatus = mediaStatus;
        }

        public long getTrackID() {
            return trackID;
        }
    }

    /**
     * 订单 orderID 已结束。
     */
    public static class OrderEndedEvent {
        private String orderID;

        public OrderEndedEvent(String orderID) {
            this.orderID = orderID;
        }

        public String getOrderID() {
            return orderID;
        }
    }

    /**
     * 请求开始快速匹配。
     */
    public static class QuickMatchEvent {
    }

    /**
     * 电台播放状态；最近一次的也保存在 AppApplication.mediaStatus。
     */
    public static class RadioMediaStatus {
        /**
         * Only status and position come from the constructor; author, title, author id and audio
         * id are set one by one afterwards through their setters.
         */
        private AudioPlayService.MediaStatus mediaStatus;
        private long position;
        private String mAuthor;
        private String mTitle;
        private String mAuthorID;
        private String mAudioID;
        private String isLiveRoom;

        public RadioMediaStatus(AudioPlayService.MediaStatus mediaStatus, long position) {
            this.mediaStatus = mediaStatus;
            this.position = position;
        }

        public AudioPlayService.MediaStatus getMediaStatus() {
            return mediaStatus;
        }

        public void setmAuthor(String mAuthor) {
            this.mAuthor = mAuthor;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public void setmAuthorID(String mAuthorID) {
            this.mAuthorID = mAuthorID;
        }

        public String getmAudioID() {
            return mAudioID;
        }

        public void setmAudioID(String mAudioID) {
            this.mAudioID = mAudioID;
        }

        public String getIsLiveRoom() {
            return isLiveRoom;
        }
    }

    /**
     * 收到一条退款系统消息。
     */
    public static class ReceiveRefund {
        /**
         * Refund and system messages share the MessageIMExtend type, so it is the event class, not
         * the payload, that tells which kind was received.
         */
        private MessageIMExtend message;

        public ReceiveRefund(MessageIMExtend message) {
            this.message = message;
        }

        public MessageIMExtend getMessage() {
            return message;
        }
    }

    /**
     * 收到一条系统消息（来自 10000）。
     */
    public static class ReceiveSysMsg {
        private MessageIMExtend message;

        public ReceiveSysMsg(MessageIMExtend message) {
            this.message = message;
        }

        public MessageIMExtend getMessage() {
            return message;
        }
    }

    /**
     * 通话时长 / 订单需要更新：action 是动作名，uid 是聊天对象，orderId 是订单。
     */
    public static class UpdateTimeAction {
        /**
         * Only the action comes from the constructor; uid and orderId are optional and stay null
         * unless their setters are called.
         */
        private String action;
        private String uid;
        private String orderId;

        public UpdateTimeAction(String action) {
            this.action = action;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
