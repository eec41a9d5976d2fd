/*
 * A data holder for one listener entry, with profile, status, level and ad fields kept mostly as
 * raw strings and set or read one by one through plain getters and setters. Only a few members add
 * logic: equals matches a plain uid string, isFemale and getIsJackaroo turn string flags into
 * booleans, and revertOpen flips the open state in place. Nested beans hold qualification pictures
 * and the voice introduction, while the lists link to UnderGoBean items for experience,
 * introduction and recent topics.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import java.util.List;

public class FragmentListenerItem {

    /**
     * No setter exists for isAnimation, pic or id, so within this class their values are only
     * read.
     */
    private boolean isAnimation;
    private String pic;
    private String id;
    /**
     * Changed only through revertOpen, which flips it and has no setter to force a value.
     */
    private boolean open;

    private String type;
    private String pos;
    private String uid;
    private String username;
    private String online;
    private String offline;
    private String giftNum;
    private String commentNum;
    private String isV;
    private String label;
    private String labelColor;
    private String labelCount;
    private String remark;
    private String age;
    private String rank;
    private String is_chat_on;
    private String callTime;
    private String topic;
    private String miniCharge;
    private String sex;
    private String introduce;
    private String adId;
    private String adCount;
    private String busyNum;    //忙时在线接单数量
    private String atmosphere;    //接单气氛
    private String tag;              //个人标签
    private String responeAvg;    //平均响应时间
    /**
     * The empty-string default means getEvaluation returns "" rather than null until a setter
     * stores something else, and a setter given null still stores null.
     */
    private String evaluation = "";
    private String packageUrl = "";
    private String isInvited;    //是否在特邀榜中
    private String isStore;        //是否是商家
    private String thirtyDaysServiceDur = "";    //三十天服务时长
    private String storeId;        //商家id

    private String levelScore;    //等级分数
    private String levelIcoNum;    //ico数量
    private String levelIcoType;    //ico类型

    private UserIntroVoiceBean userIntroVoice;

    private String coverPic;
    /**
     * isFemale reads sex, not this field, so setting this field does not change what isFemale
     * returns.
     */
    private boolean female;
    private String extraPos;

    //个人主页信息
    private String isJackaroo = "";        //是否为新手
    /**
     * Each list getter returns the stored list itself, so a caller that changes it changes this
     * item; they start null until set.
     */
    private List<String> theme;
    private List<String> custom;
    private List<String> experience;
    private List<UnderGoBean> undergo;
    /**
     * Only a getter exists for aptitude, so this class never assigns it.
     */
    private List<AptitudeBean> aptitude;

    private List<UnderGoBean> personalIntroduce;    //个人介绍：
    /**
     * Only a getter exists for newTopic, so this class never assigns it.
     */
    private List<UnderGoBean> newTopic;                //最近话题:

    @Override
    public boolean equals(Object o) {
        // A null argument falls through to the final false.
        if (o != null) {
            // A String argument is compared to uid: with uid "42", equals("42") is true and
            // equals("43") is false.
            if (o instanceof String) {
                // An empty or null uid never matches any string, so two items without a uid cannot
                // be paired by string.
                if (!TextUtils.isEmpty(uid)) {
                    return uid.equals(o);
                } else {
                    return false;
                }
            } else {
                // Any non-String argument, another item included, falls back to Object identity,
                // so two items with the same uid are not equal unless they are the same instance.
                return super.equals(o);
            }
        }

        return false;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getThirtyDaysServiceDur() {
        return thirtyDaysServiceDur;
    }

    public void setThirtyDaysServiceDur(String thirtyDaysServiceDur) {
        this.thirtyDaysServiceDur = thirtyDaysServiceDur;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public boolean isFemale() {
        // Only an exact "0" gives false: "0" returns false, while "1", "" or a null sex all return
        // true.
        return !"0".equals(sex);
    }

    public String getPic() {
        return pic;
    }

    public String getId() {
        return id;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Each call flips the flag, so two calls in a row restore the first state.
     */
    public void revertOpen() {
        open = !open;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean getIsJackaroo() {
        // Only the exact string "1" gives true; "", "0" and null give false.
        return "1".equals(isJackaroo);
    }

    public void setIsJackaroo(String isJackaroo) {
        this.isJackaroo = isJackaroo;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(String labelCount) {
        this.labelCount = labelCount;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getIs_chat_on() {
        return is_chat_on;
    }

    public void setIs_chat_on(String is_chat_on) {
        this.is_chat_on = is_chat_on;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMiniCharge() {
        return miniCharge;
    }

    public void setMiniCharge(String miniCharge) {
        this.miniCharge = miniCharge;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdCount() {
        return adCount;
    }

    public void setAdCount(String adCount) {
        this.adCount = adCount;
    }

    public String getBusyNum() {
        return busyNum;
    }

    public void setBusyNum(String busyNum) {
        this.busyNum = busyNum;
    }

    public String getAtmosphere() {
        return atmosphere;
    }

    public void setAtmosphere(String atmosphere) {
        this.atmosphere = atmosphere;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getResponeAvg() {
        return responeAvg;
    }

    public void setResponeAvg(String responeAvg) {
        this.responeAvg = responeAvg;
    }

    public UserIntroVoiceBean getUserIntroVoice() {
        return userIntroVoice;
    }

    public void setUserIntroVoice(UserIntroVoiceBean userIntroVoice) {
        this.userIntroVoice = userIntroVoice;
    }

    public String getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(String isInvited) {
        this.isInvited = isInvited;
    }

    public String getIsStore() {
        return isStore;
    }

    public void setIsStore(String isStore) {
        this.isStore = isStore;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(String levelScore) {
        this.levelScore = levelScore;
    }

    public String getLevelIcoNum() {
        return levelIcoNum;
    }

    public void setLevelIcoNum(String levelIcoNum) {
        this.levelIcoNum = levelIcoNum;
    }

    public String getLevelIcoType() {
        return levelIcoType;
    }

    public void setLevelIcoType(String levelIcoType) {
        this.levelIcoType = levelIcoType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getExtraPos() {
        return extraPos;
    }

    public void setExtraPos(String extraPos) {
        this.extraPos = extraPos;
    }

    public List<String> getTheme() {
        return theme;
    }

    public void setTheme(List<String> theme) {
        this.theme = theme;
    }

    public List<String> getCustom() {
        return custom;
    }

    public void setCustom(List<String> custom) {
        this.custom = custom;
    }

    public List<String> getExperience() {
        return experience;
    }

    public void setExperience(List<String> experience) {
        this.experience = experience;
    }


    public List<UnderGoBean> getUndergo() {
        return undergo;
    }

    public void setUndergo(List<UnderGoBean> undergo) {
        this.undergo = undergo;
    }

    /**
     * One qualification entry: a name plus a list of picture strings, returned and stored as the
     * same list reference.
     */
    public static class AptitudeBean {

        private String name;


        private List<String> pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }
    }


    public List<AptitudeBean> getAptitude() {
        return aptitude;
    }


    public List<UnderGoBean> getNewTopic() {
        return newTopic;
    }


    public List<UnderGoBean> getPersonalIntroduce() {
        return personalIntroduce;
    }

    public void setPersonalIntroduce(List<UnderGoBean> personalIntroduce) {
        this.personalIntroduce = personalIntroduce;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    /**
     * The voice introduction, kept as two raw strings, total and voiceIntro, with no parsing or
     * checks.
     */
    public static class UserIntroVoiceBean {

        private String total;
        private String voiceIntro;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getVoiceIntro() {
            return voiceIntro;
        }

        public void setVoiceIntro(String voiceIntro) {
            this.voiceIntro = voiceIntro;
        }
    }
}
