/*
 * Models a system notice as the body, a long msgTime, a message id and an ExtBean whose InfoBean
 * carries the notice details. MessageIMExtend, ExtBean and InfoBean have setters, so a notice can
 * be filled in after parsing or built locally. A plain new MessageIMExtend() has a null ext and no
 * setter to add one, so local code starts from getTemplate() and writes through
 * getExt().getInfo(). Every InfoBean value, including timestamp and voiceDuration, is a string,
 * and nothing here converts it.
 */
package com.app.pinealgland.data.entity;

/**
 * 一条系统通知（来自 10000 的消息）：正文、时间、消息 id，以及 "info" 属性里的通知内容。
 */
public class MessageIMExtend {

    private String body;
    /**
     * A long, so a missing value reads as 0; no unit is fixed here.
     */
    private long msgTime;
    private String msgID;
    private ExtBean ext;

    /**
     * 一个空的通知，ext 和 info 都已创建，可以直接填写。
     */
    public static MessageIMExtend getTemplate() {
        // ext is assigned directly because MessageIMExtend has no setter for it.
        MessageIMExtend extend = new MessageIMExtend();
        extend.ext = new ExtBean();
        extend.ext.setInfo(new ExtBean.InfoBean());
        return extend;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    /**
     * Null unless the object came from getTemplate() or was filled in when parsed; callers of
     * getExt().getInfo() rely on both levels existing.
     */
    public ExtBean getExt() {
        return ext;
    }

    public static class ExtBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Replaces info; passing null makes getInfo() return null.
         */
        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * 通知内容，由 fastjson 通过 setter 从 "info" 属性解析。systemType 决定通知的种类。
         */
        public static class InfoBean {
            /**
             * Each value here is text, read and written only through its getter and setter, with
             * no checks or conversion.
             */
            private String systemType;
            private String content;
            private String uid;
            private String username;
            private String sex;
            private String subContent;
            private String voiceUrl;
            private String voiceDuration;
            private String uniCode;
            private String toId;
            private String toUid;
            private String fromUid;
            private String buy_uid;
            private String timestamp;

            public String getSystemType() {
                return systemType;
            }

            public void setSystemType(String systemType) {
                this.systemType = systemType;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSubContent() {
                return subContent;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getVoiceDuration() {
                return voiceDuration;
            }

            public void setVoiceDuration(String voiceDuration) {
                this.voiceDuration = voiceDuration;
            }

            public String getUniCode() {
                return uniCode;
            }

            public void setUniCode(String uniCode) {
                this.uniCode = uniCode;
            }

            public String getToId() {
                return toId;
            }

            public void setToId(String toId) {
                this.toId = toId;
            }

            public String getToUid() {
                return toUid;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            public String getFromUid() {
                return fromUid;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public String getBuy_uid() {
                return buy_uid;
            }

            public void setBuy_uid(String buy_uid) {
                this.buy_uid = buy_uid;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }
    }
}
