/*
 * Stateless Gson helpers: parseHeader maps a JSON object onto FragmentListenerHeader by field
 * name, and parseList maps an array onto FragmentListenerItem entries, both through the JSON
 * string form.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.data.entity.FragmentListenerHeader;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把倾听者列表接口的 "data" 解析成列表头部（轮播、话题、动态、活动）和倾听者条目。
 */
public class ListenerDataParser {
    /**
     * Gson is thread-safe, so one shared instance can serve every call.
     */
    private static final Gson GSON = new Gson();

    public static FragmentListenerHeader parseHeader(JSONObject data) {
        return GSON.fromJson(data.toString(), FragmentListenerHeader.class);
    }

    /**
     * list 为 null 时返回空列表
     */
    public static List<FragmentListenerItem> parseList(JSONArray list) {
        if (list == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps the generic element type, which a plain List.class would
        // lose.
        List<FragmentListenerItem> items = GSON.fromJson(list.toString(), new TypeToken<List<FragmentListenerItem>>() {
        }.getType());
        return items == null ? new ArrayList<FragmentListenerItem>() : items;
    }
}
