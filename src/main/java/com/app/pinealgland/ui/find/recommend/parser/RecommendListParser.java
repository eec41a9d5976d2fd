/*
 * Turns the discover page's recommend JSON array into a list of typed beans. parse walks the array
 * and asks getBeanClass for the bean class that matches each entry's dataType. A shared Gson
 * instance then maps the entry onto that class. Entries that are not objects, or whose type has no
 * class, are skipped, and the list keeps the array's order.
 */
package com.app.pinealgland.ui.find.recommend.parser;

import com.app.pinealgland.data.entity.RecommendBean;
import com.app.pinealgland.data.entity.RecommendPackageBean;
import com.app.pinealgland.data.entity.RecommendPsychologicalTestBean;
import com.app.pinealgland.data.entity.RecommendPublicClassBean;
import com.app.pinealgland.data.entity.RecommendSliderShowBean;
import com.app.pinealgland.data.entity.RecommendSpecialBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析发现页推荐列表：每项按 dataType 解析成对应的 RecommendBean，认不出的类型丢弃。
 * dataType：1 轮播，2 套餐，3 公开课，4 心理测试，5 专题。
 */
public class RecommendListParser {

    private static final Gson GSON = new Gson();

    public static List<RecommendBean> parse(JSONArray array) {
        List<RecommendBean> list = new ArrayList<>();
        // A null array gives an empty list, not null.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // optInt yields 0 when dataType is missing, and 0 falls to the default branch. For
            // example, [{"dataType":1}, {"dataType":9}, "x"] gives one slider bean.
            Class<? extends RecommendBean> clazz = getBeanClass(item.optInt("dataType"));
            if (clazz != null) {
                list.add(GSON.fromJson(item.toString(), clazz));
            }
        }
        return list;
    }

    private static Class<? extends RecommendBean> getBeanClass(int dataType) {
        switch (dataType) {
            case 1:
                return RecommendSliderShowBean.class;
            case 2:
                return RecommendPackageBean.class;
            case 3:
                return RecommendPublicClassBean.class;
            case 4:
                return RecommendPsychologicalTestBean.class;
            case 5:
                return RecommendSpecialBean.class;
            default:
                return null;
        }
    }
}
