/*
 * Loads the expression table once, lazily and under the class lock, from a JSON asset, and
 * resolves each entry's res name to a drawable id. load reads the whole asset into a byte array,
 * parses it as a UTF-8 JSON array and builds one ExpressionEntity per element. getExpressionList
 * then returns the same list on every call.
 */
package com.app.pinealgland.utils;

import android.content.Context;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.entity.ExpressionEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天表情表，读自 assets/expression.json：
 * [{"id":1, "name":"[微笑]", "content":"[微笑]", "res":"ee_1", "type":0}, ...]，
 * res 是 drawable 的名字，type 0 小表情、1 大表情、2 长毛表情。列表顺序即表情编号（从 1 起）。
 */
public class ExpressionUtils {

    private static final String ASSET_NAME = "expression.json";

    /**
     * Null until the first getExpressionList call, which fills it and keeps it for the process.
     */
    private static List<ExpressionEntity> expressionList;

    public static synchronized List<ExpressionEntity> getExpressionList() {
        if (expressionList == null) {
            // On a read or parse failure, load returns whatever it had built, possibly an empty
            // list. That result is cached, so a failure is not retried.
            expressionList = load(AppApplication.getAppContext());
        }
        return expressionList;
    }

    private static List<ExpressionEntity> load(Context context) {
        List<ExpressionEntity> list = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open(ASSET_NAME);
            byte[] bytes;
            try {
                // The buffer is sized from available(). The loop keeps reading because a single
                // read may return fewer bytes than requested.
                bytes = new byte[in.available()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    // If the stream ends before the buffer is full, the loop stops and the rest of
                    // the array stays unfilled.
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                // Closed in finally, so the stream is released even when a read throws.
                in.close();
            }
            JSONArray array = new JSONArray(new String(bytes, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getIdentifier returns 0 when no drawable has that name, and the entity then gets
                // 0 as its resource id.
                int resId = context.getResources().getIdentifier(item.getString("res"), "drawable",
                        context.getPackageName());
                // getInt and getString throw JSONException on a missing key, which ends the loop
                // and keeps the entries built so far.
                list.add(new ExpressionEntity(item.getInt("id"), item.getString("name"),
                        item.getString("content"), resId, item.getInt("type")));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
