/*
 * Turns one focus-feed JSON element into a FocusContent instance. A JSON array becomes a
 * FocusRecommendBean whose content list is parsed with fastjson. A JSON object is routed by its
 * numeric dataType field to one concrete bean class and parsed with the shared Gson from
 * FocusParser. When no branch matches, the method returns null rather than throwing.
 */
package com.app.pinealgland.ui.find.focus;

import com.alibaba.fastjson.JSON;
import com.app.pinealgland.data.entity.FocusAudioBean;
import com.app.pinealgland.data.entity.FocusImageBean;
import com.app.pinealgland.data.entity.FocusPackageBean;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.data.entity.FocusRecordAudioBean;
import com.app.pinealgland.data.entity.FocusTextBean;
import com.app.pinealgland.data.entity.FocusVideoBean;
import com.app.pinealgland.ui.find.focus.content.FocusContent;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

class FocusContentDeserializer implements JsonDeserializer<FocusContent> {

    @Override
    public FocusContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Gson gson = FocusParser.GSON;
        // Stays null when an object's dataType matches none of the branches below, and that null
        // is what the caller receives.
        FocusContent t = null;
        // 反序列化 为不同类型的实体
        if (json.isJsonArray()) {
            t = new FocusRecommendBean();
            FocusRecommendBean bean = (FocusRecommendBean) t;
            // The array is turned back into a string and handed to fastjson, so every element has
            // to fit FocusRecommendBean.ContentBean.
            List<FocusRecommendBean.ContentBean> beanList = JSON.parseArray(json.toString(), FocusRecommendBean.ContentBean.class);
            bean.setContent(beanList);
        } else {
            // Example: {"dataType":5} reaches the FocusImageBean branch. A missing or JSON-null
            // dataType becomes -1, which fails every literal comparison, so the result then
            // depends only on the two isCurrentType checks.
            int dataType = getDataType(((JsonObject) json).get("dataType"));
            if (FocusTextBean.isCurrentType(dataType)) {
                t = gson.fromJson(json, FocusTextBean.class);
            } else if (5 == dataType){
                t = gson.fromJson(json, FocusImageBean.class);
            } else if (4 == dataType){
                t = gson.fromJson(json, FocusAudioBean.class);
            } else if (2 == dataType){
                t = gson.fromJson(json, FocusVideoBean.class);
            } else if (7 == dataType){
                t = gson.fromJson(json, FocusRecordAudioBean.class);
            } else if (FocusPackageBean.isCurrentType(dataType)){
                t = gson.fromJson(json, FocusPackageBean.class);
            }
        }
        return t;
    }

    private int getDataType(JsonElement datatype) {
        return datatype == null || datatype.isJsonNull() ? -1 : datatype.getAsInt();
    }
}
