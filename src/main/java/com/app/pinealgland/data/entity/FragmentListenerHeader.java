/*
 * Holds the header data of the listener home list. The list fields and nested beans have getters
 * only and no defaults, so any of them can be null when the response omits it. The only derived
 * value is isAdReported, computed from sIsAd1, which has no getter of its own.
 */
package com.app.pinealgland.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 倾听者首页列表的头部：轮播图、话题分页、动态滚动条、活动弹窗和广告统计地址。
 */
public class FragmentListenerHeader {

    private List<AndroidFocusBean> androidFocus;
    /**
     * A nested list: each inner list is one page of ThemeBean items, kept apart from the
     * single-level theme list.
     */
    private List<List<ThemeBean>> viewPagerList;
    private List<ThemeBean> theme;
    private List<TrendBean> trend;
    private HuodongBean huodongBean;
    private String sAdUrl;
    private String sIsAd1;

    /**
     * 头部广告需要上报展示统计。
     */
    public boolean isAdReported() {
        // Null-safe: a missing sIsAd1, "0" or " 1" gives false, and only the exact string "1"
        // gives true.
        return "1".equals(sIsAd1);
    }

    public List<AndroidFocusBean> getAndroidFocus() {
        return androidFocus;
    }

    public List<List<ThemeBean>> getViewPagerList() {
        return viewPagerList;
    }

    public List<ThemeBean> getTheme() {
        return theme;
    }

    public List<TrendBean> getTrend() {
        return trend;
    }

    public HuodongBean getHuodongBean() {
        return huodongBean;
    }

    public String getsAdUrl() {
        return sAdUrl;
    }

    /**
     * 轮播图：subType 决定点击后打开网页、文章、视频或聊天。
     */
    public static class AndroidFocusBean {
        private String id;
        private String icon;
        /**
         * Kept as a raw string; no mapping to an action is done in this class.
         */
        private String subType;
        private String website;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getSubType() {
            return subType;
        }

        public String getWebsite() {
            return website;
        }
    }

    /**
     * 话题；全部话题作为 Serializable 列表传给 HomeTopicActivity。
     */
    public static class ThemeBean implements Serializable {
        private String type;
        private String title;
        private String pic;
        private String binguo;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getBinguo() {
            return binguo;
        }
    }

    public static class TrendBean {
        private String type;
        private String uid;
        private String username;
        private String content;

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }
    }

    public static class HuodongBean {
        private String id;
        private String pic;
        private String url;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
