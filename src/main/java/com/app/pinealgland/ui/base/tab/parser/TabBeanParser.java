/*
 * Turns a JSON array of list entries into CommonTabBean objects by re-serialising each object and
 * letting Gson map it.
 */
package com.app.pinealgland.ui.base.tab.parser;

import com.app.pinealgland.data.entity.CommonTabBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析心理测试列表。
 */
public class TabBeanParser {

    private static final Gson GSON = new Gson();

    /**
     * @param start 从 array 的第几项开始解析
     */
    public static List<CommonTabBean> parse(JSONArray array, int start) {
        List<CommonTabBean> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (array == null) {
            return list;
        }
        // A start at or past the end gives an empty list. Non-object entries are dropped, so list
        // positions can differ from array positions.
        for (int i = start; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(GSON.fromJson(item.toString(), CommonTabBean.class));
            }
        }
        return list;
    }
}
