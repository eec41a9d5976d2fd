/*
 * Fetches the gift list from the server, caches it as a JSON string in shared preferences next to
 * a version tag, and turns the cached string into GiftBean objects. getAllGift reads the cache
 * first and calls loadGiftInfo only when the cache is empty. parseGift then picks an image suffix
 * by display type and, for the full-screen type, sorts by the personal sort field.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.base.pinealagland.util.file.SharePref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftUtil {

    public static final int SCROLL_SCREEN = 2;
    public static final int FULL_SCREEN = 1;

    /**
     * The version is not sent with the request; it is stored only once a response arrives,
     * alongside the list. onLoaded gets null, so callers must read the list back from preferences.
     */
    public static void loadGiftInfo(final GiftCallback callback, final String version) {
        try {
            HttpClient client = new HttpClient();
            client.postAsync(HttpUrl.GIFT_INFO, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject json) {
                    try {
                        SharePref
                                .getInstance()
                                .saveString("com.app.pinealgland.AppApplication.PREF_APPLICATION_GIFT_VERSION", version);
                        SharePref
                                .getInstance()
                                .saveString("com.app.pinealgland.AppApplication.PREF_APPLICATION_GIFT_LIST", json.getJSONArray("data").toString());
                        if (callback != null) {
                            callback.onLoaded(null);
                        }
                    } catch (JSONException e) {
                        // A response without a data array lands here, and then neither callback
                        // method is called.
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(Throwable e, String resultCode, String resultMsg) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有礼物的信息
     *
     * @param type 1-个人主页中的弹出页面  2-直播时候的弹出页面
     * @param callback
     */
    public static void getAllGift(final int type, final GiftCallback callback) {
        String giftListString = SharePref.getInstance().getString("com.app.pinealgland.AppApplication.PREF_APPLICATION_GIFT_LIST");
        // An empty cache triggers a network load that reuses the stored version. A failed load is
        // dropped by the empty onFail below, so in that case callback never hears back.
        if (TextUtils.isEmpty(giftListString)) {
            String version = SharePref.getInstance().getString("com.app.pinealgland.AppApplication.PREF_APPLICATION_GIFT_VERSION");
            loadGiftInfo(new GiftCallback() {
                @Override
                public void onLoaded(List<GiftBean> list) {
                    if (callback != null) {
                        callback.onLoaded(parseGift(SharePref.getInstance().getString("com.app.pinealgland.AppApplication.PREF_APPLICATION_GIFT_LIST"), type));
                    }
                }

                @Override
                public void onFail() {

                }
            }, version);
        } else {
            if (callback != null) {
                callback.onLoaded(parseGift(giftListString, type));
            }
        }
    }

    /**
     * Type values other than the two constants keep the URL unchanged and skip sorting. If parsing
     * fails midway, the beans parsed so far are still returned.
     */
    public static List<GiftBean> parseGift(String listString, int type) {
        List<GiftBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(listString);
            for (int i = 0; i < jsonArray.length(); i++) {
                GiftBean giftBean = new GiftBean();
                giftBean.paser(jsonArray.getJSONObject(i));
                String urlSuffix = "";
                if (type == FULL_SCREEN) {
                    urlSuffix = "_person.png";
                } else if (type == SCROLL_SCREEN) {
                    urlSuffix = "_live.png";
                }
                // For example, with type FULL_SCREEN a picUrl of base becomes base_person.png.
                giftBean.setPicUrl(giftBean.getPicUrl() + urlSuffix);
                list.add(giftBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == FULL_SCREEN) {
            sortByPersonSort(list);
        }
        return list;
    }

    private static void sortByPersonSort(List<GiftBean> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                GiftBean bean1 = (GiftBean) o1;
                GiftBean bean2 = (GiftBean) o2;
                int result = 0;
                try {
                    // Values are compared as numbers, so sort values 3 and 10 give -7 and 3 comes
                    // first. If either value does not parse, the pair counts as equal.
                    result = Integer.parseInt(bean1.getPersonSort()) - Integer.parseInt(bean2.getPersonSort());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
    }

    public interface GiftCallback {

        void onLoaded(List<GiftBean> list);

        void onFail();
    }
}
