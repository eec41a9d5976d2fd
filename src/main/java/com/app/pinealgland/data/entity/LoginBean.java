/*
 * Holds the logged-in user's profile and session values and moves them between processes and app
 * runs as Gson JSON. save() writes the whole bean under a per-uid SharePref key, and the uid
 * constructor parses that JSON back into the instance being built rather than into a new one.
 * writeToParcel puts the same JSON into one parcel string, and CREATOR parses it into a separate
 * instance that never touches SharePref. The inherited count and money values are text: the
 * getters parse them with NumberUtils and the setters write decimal text. "1"/"0" flags become
 * booleans only when read.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录返回的用户信息。save() 把整个对象以 JSON 存进 SharePref，new LoginBean(uid) 再读回来。
 * It crosses the IWorkerService binder as a Parcelable, written as the same JSON.
 */
public class LoginBean extends UserBase implements Parcelable {

    /**
     * Prefix of the SharePref key; save() and the uid constructor both append the uid, so each uid
     * has its own entry, e.g. uid "42" uses "login_bean_42".
     */
    private static final String PREF_KEY = "login_bean_";

    private String loginToken;
    public String isLogout = "0";
    public String checkInType = "0";
    public String isMaster;
    private String soundType;
    /**
     * Plain ints, so JSON without these keys leaves them at 0.
     */
    private int beatInterval;
    private int beatBackInterval;
    private String userSig;
    private String emchatPwd;
    private String isSongguoMan;
    private String introduce;
    private String agoraSingupKey;
    private String collectTotal;
    private String userTypeLevel;
    private String isPayed;
    private String firstOrder;
    private String haveOrder;
    /**
     * remark, storeInfoBean and extend start as empty objects, so their getters return non-null on
     * a fresh bean or one whose JSON lacks the keys; JSON carrying an explicit null for them still
     * replaces them.
     */
    private Map<String, String> remark = new HashMap<>();
    private StoreInfoBean storeInfoBean = new StoreInfoBean();
    /**
     * No initial value: getPaymentConfig() returns null until JSON with a "paymentConfig" object
     * is loaded.
     */
    private PaymentConfig paymentConfig;
    /**
     * extends is a Java keyword and cannot name a field, so the JSON key "extends" is bound to
     * this field for both saving and loading.
     */
    @SerializedName("extends")
    private Extends extend = new Extends();

    /**
     * Gson builds beans through this in CREATOR; unlike the uid constructor it reads nothing from
     * SharePref.
     */
    public LoginBean() {
    }

    /**
     * Loads what save() stored for this uid; without a stored copy only the uid is set.
     */
    public LoginBean(String uid) {
        // Set first because the pref key needs it; if the stored JSON has its own uid, parsing
        // overwrites this value.
        this.uid = uid;
        // A null or empty result skips parsing, leaving this uid plus the field initial values.
        String json = SharePref.getInstance().getString(PREF_KEY + uid);
        if (json != null && json.length() > 0) {
            // The InstanceCreator makes Gson fill this same instance instead of allocating one.
            // Keys present in the JSON overwrite the initial values, and absent keys keep them.
            // The reference Gson returns is this bean, so it is discarded. The creator is
            // registered for LoginBean only, so nested objects such as StoreInfoBean are newly
            // built and replace the defaults.
            new GsonBuilder().registerTypeAdapter(LoginBean.class, new InstanceCreator<LoginBean>() {
                @Override
                public LoginBean createInstance(Type type) {
                    return LoginBean.this;
                }
            }).create().fromJson(json, LoginBean.class);
        }
    }

    /**
     * A default Gson omits null fields, so a later load keeps the initial values for anything that
     * was null when saved. With a null uid the key becomes "login_bean_null".
     */
    public void save() {
        SharePref.getInstance().saveString(PREF_KEY + uid, new Gson().toJson(this));
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /**
     * True only for exactly "1"; the "0" default, null or any other text give false.
     */
    public boolean isLogout() {
        return "1".equals(isLogout);
    }

    public void setIsLogout(String isLogout) {
        this.isLogout = isLogout;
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

    public String getSubuid() {
        return subuid;
    }

    public void setSubuid(String subuid) {
        this.subuid = subuid;
    }

    public String getSubToken() {
        return subToken;
    }

    public void setSubToken(String subToken) {
        this.subToken = subToken;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * setSex stores the text unchanged; each read converts it with NumberUtils.toInt.
     */
    public int getSex() {
        return NumberUtils.toInt(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return NumberUtils.toLong(birthday);
    }

    /**
     * Stores decimal text, e.g. 123L becomes "123", which getBirthday turns back into a long with
     * NumberUtils.toLong.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday + "";
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public float getMoney() {
        return NumberUtils.toFloat(money);
    }

    /**
     * Float-to-text through string concatenation, e.g. 12.5f becomes "12.5" and 3f becomes "3.0";
     * getMoney parses it back with NumberUtils.toFloat.
     */
    public void setMoney(float money) {
        this.money = money + "";
    }

    public int getFocuTotal() {
        return NumberUtils.toInt(focuTotal);
    }

    /**
     * The int setters in this class write decimal text, e.g. 7 becomes "7"; the matching getter
     * parses it with NumberUtils.toInt.
     */
    public void setFocuTotal(int focuTotal) {
        this.focuTotal = focuTotal + "";
    }

    public int getFansTotal() {
        return NumberUtils.toInt(fansTotal);
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal + "";
    }

    /**
     * getVisitTotal and setVisitTotal work on the inherited visitorNum field.
     */
    public int getVisitTotal() {
        return NumberUtils.toInt(visitorNum);
    }

    public void setVisitTotal(int visitTotal) {
        this.visitorNum = visitTotal + "";
    }

    public String getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }

    public int getLevelScore() {
        return NumberUtils.toInt(levelScore);
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore + "";
    }

    public int getLevelIcoNum() {
        return NumberUtils.toInt(levelIcoNum);
    }

    public void setLevelIcoNum(int levelIcoNum) {
        this.levelIcoNum = levelIcoNum + "";
    }

    public int getLevelIcoType() {
        return NumberUtils.toInt(levelIcoType);
    }

    public void setLevelIcoType(int levelIcoType) {
        this.levelIcoType = levelIcoType + "";
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getSoundType() {
        return soundType;
    }

    public int getBeatInterval() {
        return beatInterval;
    }

    public int getBeatBackInterval() {
        return beatBackInterval;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getEmchatPwd() {
        return emchatPwd;
    }

    public String getIsSongguoMan() {
        return isSongguoMan;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAgoraSingupKey() {
        return agoraSingupKey;
    }

    public String getCollectTotal() {
        return collectTotal;
    }

    public void setCollectTotal(String collectTotal) {
        this.collectTotal = collectTotal;
    }

    public String getUserTypeLevel() {
        return userTypeLevel;
    }

    public String getIsPayed() {
        return isPayed;
    }

    /**
     * Same test as isLogout(): only the exact text "1" gives true.
     */
    public boolean getFirstOrder() {
        return "1".equals(firstOrder);
    }

    public boolean haveOrder() {
        return "1".equals(haveOrder);
    }

    /**
     * Returns the live map, not a copy, so changes made through it stay in this bean and go out
     * with the next save() or parcel.
     */
    public Map<String, String> getRemark() {
        return remark;
    }

    public StoreInfoBean getStoreInfoBean() {
        return storeInfoBean;
    }

    public void setStoreInfoBean(StoreInfoBean storeInfoBean) {
        this.storeInfoBean = storeInfoBean;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public Extends getExtends() {
        return extend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean travels as one JSON string, so createFromParcel must read exactly one
        // string back; flags are not used.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel in) {
            // A plain Gson builds a new instance through the no-arg constructor, so fields missing
            // from the JSON keep their initial values.
            return new Gson().fromJson(in.readString(), LoginBean.class);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };

    /**
     * The "extends" object: rest / fastigium settings. Switches are kept as the "1"/"0" the
     * server sends.
     */
    public static class Extends {
        private String fastigium;
        private String city;
        private String where;
        private String isRestOn;
        private String fastigium_time_on;
        private String isApply;
        private String isJack;
        private String restStartTime;
        private String restEndTime;
        private String restWeek;
        private String fastStartTime;
        private String fastEndTime;
        private String fastWeek;

        public String getFastigium() {
            return fastigium;
        }

        public void setFastigium(String fastigium) {
            this.fastigium = fastigium;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getWhere() {
            return where;
        }

        public void setWhere(String where) {
            this.where = where;
        }

        /**
         * The boolean getters in Extends are true only for "1", and the boolean setters write "1"
         * or "0", so a value set locally reads back the same way.
         */
        public boolean getIsRestOn() {
            return "1".equals(isRestOn);
        }

        public void setIsRestOn(boolean isRestOn) {
            this.isRestOn = isRestOn ? "1" : "0";
        }

        public boolean getFastigium_time_on() {
            return "1".equals(fastigium_time_on);
        }

        public void setFastigium_time_on(boolean fastigium_time_on) {
            this.fastigium_time_on = fastigium_time_on ? "1" : "0";
        }

        public void setIsApply(boolean isApply) {
            this.isApply = isApply ? "1" : "0";
        }

        public boolean getIsJack() {
            return "1".equals(isJack);
        }

        public void setIsJack(boolean isJack) {
            this.isJack = isJack ? "1" : "0";
        }

        /**
         * Rest and fastigium times and weeks are kept as received; nothing here parses their
         * format.
         */
        public String getRestStartTime() {
            return restStartTime;
        }

        public void setRestStartTime(String restStartTime) {
            this.restStartTime = restStartTime;
        }

        public String getRestEndTime() {
            return restEndTime;
        }

        public void setRestEndTime(String restEndTime) {
            this.restEndTime = restEndTime;
        }

        public String getRestWeek() {
            return restWeek;
        }

        public void setRestWeek(String restWeek) {
            this.restWeek = restWeek;
        }

        public String getFastStartTime() {
            return fastStartTime;
        }

        public void setFastStartTime(String fastStartTime) {
            this.fastStartTime = fastStartTime;
        }

        public String getFastEndTime() {
            return fastEndTime;
        }

        public void setFastEndTime(String fastEndTime) {
            this.fastEndTime = fastEndTime;
        }

        public String getFastWeek() {
            return fastWeek;
        }

        public void setFastWeek(String fastWeek) {
            this.fastWeek = fastWeek;
        }
    }

    /**
     * Payment keys sent at login, each still encoded: callers pass them to ConfigCipher.decode.
     */
    public static class PaymentConfig {
        /**
         * Each provider object is null when the JSON lacks it, so check it before calling its
         * getters.
         */
        private Wechat wechat;
        private Alipay alipay;
        private LianlianPay lianlianPay;

        public Wechat getWechat() {
            return wechat;
        }

        public Alipay getAlipay() {
            return alipay;
        }

        public LianlianPay getLianlianPay() {
            return lianlianPay;
        }

        public static class Wechat {
            private String appId;
            private String mchId;
            private String partnerId;

            public String getAppId() {
                return appId;
            }

            public String getMchId() {
                return mchId;
            }

            public String getPartnerId() {
                return partnerId;
            }
        }

        public static class Alipay {
            private String seller;
            private String partnerId;
            private String privateKey;

            public String getSeller() {
                return seller;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrivateKey() {
                return privateKey;
            }
        }

        public static class LianlianPay {
            private String partner;

            public String getPartner() {
                return partner;
            }
        }
    }
}
