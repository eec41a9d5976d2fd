/*
 * Read-only status for the "mine" page. The top-level fields are strings passed through unchanged,
 * storeInfo reuses StoreInfoBean, and rest and fast group the two time windows. Unlike
 * LoginBean.Extends, nothing here turns "1"/"0" into booleans, so callers compare the strings.
 * None of the nested objects has an initial value, so getStoreInfo(), getRest() and getFast() may
 * return null.
 */
package com.app.pinealgland.data.entity;

/**
 * "我的" 页的状态（checkStatus 返回）：身份、余额、休息和高峰时段设置等。
 */
public class MessageMine {

    private String type;
    private String memberLevel;
    private String userTypeLevel;
    private String online;
    private String fastigium;
    private String levelScore;
    private String money;
    private String gold;
    private StoreInfoBean storeInfo;
    private RestBean rest;
    private FastBean fast;

    public String getType() {
        return type;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public String getUserTypeLevel() {
        return userTypeLevel;
    }

    public String getOnline() {
        return online;
    }

    public String getFastigium() {
        return fastigium;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public String getMoney() {
        return money;
    }

    public String getGold() {
        return gold;
    }

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    public RestBean getRest() {
        return rest;
    }

    public FastBean getFast() {
        return fast;
    }

    /**
     * 休息时段：restOn 为 "1" 时开启。
     */
    public static class RestBean {
        private String restOn;
        private String restStartTime;
        private String restEndTime;
        private String restWeek;

        public String getRestOn() {
            return restOn;
        }

        public String getRestStartTime() {
            return restStartTime;
        }

        public String getRestEndTime() {
            return restEndTime;
        }

        public String getRestWeek() {
            return restWeek;
        }
    }

    /**
     * Fastigium window, laid out like RestBean: fastigium_time_on is the raw on/off string, and
     * the start time, end time and week are returned as received.
     */
    public static class FastBean {
        private String fastigium_time_on;
        private String fastStartTime;
        private String fastEndTime;
        private String fastWeek;

        public String getFastigium_time_on() {
            return fastigium_time_on;
        }

        public String getFastStartTime() {
            return fastStartTime;
        }

        public String getFastEndTime() {
            return fastEndTime;
        }

        public String getFastWeek() {
            return fastWeek;
        }
    }
}
