/*
 * Turns a JSON array of followed-feed entries into FocusBean objects, using a Gson whose
 * FocusContent adapter picks the concrete content class. Each kept entry's mContentType is filled
 * in here afterwards, because that field is transient and Gson therefore never reads it from JSON.
 */
package com.app.pinealgland.ui.find.focus;

import com.app.pinealgland.data.entity.FocusBean;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.ui.find.focus.content.FocusContent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析关注动态列表。内容为推荐用户（JSON 数组）时类型为 6，否则为内容里的 dataType；
 * 认不出内容类型的条目丢弃。
 */
public class FocusParser {

    private static final int TYPE_RECOMMEND = 6;

    /**
     * Shared across calls and visible within the package, so parsing elsewhere in it uses the same
     * content adapter.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(FocusContent.class, new FocusContentDeserializer())
            .create();

    public static List<FocusBean> parseList(JSONArray array) {
        List<FocusBean> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Elements that are not JSON objects are skipped.
            if (item == null) {
                continue;
            }
            FocusBean bean = GSON.fromJson(item.toString(), FocusBean.class);
            // Entries whose content the deserializer did not map are dropped.
            if (bean.content == null) {
                continue;
            }
            if (bean.content instanceof FocusRecommendBean) {
                bean.content.mContentType = TYPE_RECOMMEND;
            } else {
                // Read straight from the raw JSON; a missing dataType gives 0 from optInt.
                bean.content.mContentType = item.optJSONObject("content").optInt("dataType");
            }
            list.add(bean);
        }
        return list;
    }
}
