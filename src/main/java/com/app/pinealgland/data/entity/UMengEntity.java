/*
 * Turns the custom JSON payload of a push message into one object through parse, reading each
 * string field by its key and converting the array fields into lists. Plain string arrays go
 * through toStringList, while undergo is decoded with Gson into UnderGoBean objects. Before parse
 * runs every field is null; after it, no field is null. A few setters let a caller overwrite
 * parsed user, type and voice fields afterwards.
 */
package com.app.pinealgland.data.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 友盟推送的自定义内容（UMessage.custom）。type / newType 决定推送的种类，其余是各类推送带的用户
 * 资料和跳转参数。Passed in Intents as a Serializable.
 */
public class UMengEntity implements Serializable {

    private String type;
    /**
     * newType is the only type field with a setter, so a caller can relabel a parsed message while
     * type keeps what the payload sent.
     */
    private String newType;
    private String id;
    private String topic_id;
    private String url;
    private String content;
    private String subContent;
    private String uid;
    private String username;
    private String sex;
    private String age;
    private String pic;
    private String isV;
    private String introduce;
    private String rank;
    private String label;
    private String labelColor;
    private String labelCount;
    private String remark;
    private String callTime;
    private String miniCharge;
    private String tag;
    private String levelIcoNum;
    private String levelIcoType;
    private String levelScore;
    private String voiceUrl;
    private String voiceDuration;
    /**
     * These fields are declared as ArrayList, a Serializable class, which fits the Intent path.
     * undergo is declared as List, and Gson fills it with an ArrayList because the TypeToken names
     * ArrayList.
     */
    private ArrayList<String> theme;
    private ArrayList<String> experience;
    private ArrayList<String> custom;
    private ArrayList<String> psy;
    private List<UnderGoBean> undergo;

    /**
     * Reads every field from the JSON object of the same key; a missing key gives "" or an empty
     * list.
     */
    public void parse(JSONObject object) {
        // A key sent as a number, such as age 25, is turned into the string "25", so the payload
        // does not need to quote numeric values.
        type = object.optString("type");
        newType = object.optString("newType");
        id = object.optString("id");
        topic_id = object.optString("topic_id");
        url = object.optString("url");
        content = object.optString("content");
        subContent = object.optString("subContent");
        uid = object.optString("uid");
        username = object.optString("username");
        sex = object.optString("sex");
        age = object.optString("age");
        pic = object.optString("pic");
        isV = object.optString("isV");
        introduce = object.optString("introduce");
        rank = object.optString("rank");
        label = object.optString("label");
        labelColor = object.optString("labelColor");
        labelCount = object.optString("labelCount");
        remark = object.optString("remark");
        callTime = object.optString("callTime");
        miniCharge = object.optString("miniCharge");
        tag = object.optString("tag");
        levelIcoNum = object.optString("levelIcoNum");
        levelIcoType = object.optString("levelIcoType");
        levelScore = object.optString("levelScore");
        voiceUrl = object.optString("voiceUrl");
        voiceDuration = object.optString("voiceDuration");
        // optJSONArray returns null when the key is absent or holds something other than an array,
        // for example a plain string; toStringList then yields an empty list.
        theme = toStringList(object.optJSONArray("theme"));
        experience = toStringList(object.optJSONArray("experience"));
        custom = toStringList(object.optJSONArray("custom"));
        psy = toStringList(object.optJSONArray("psy"));
        // undergo is read separately because its items are objects. The array is turned back into
        // text and passed to Gson with a TypeToken, since a generic list type cannot be passed as
        // a Class.
        JSONArray undergoArray = object.optJSONArray("undergo");
        // When the key is absent the field gets a new empty list instead of null, as the string
        // lists do. If an item does not fit UnderGoBean, Gson throws JsonSyntaxException out of
        // parse, but every other field is already set because undergo is read last.
        undergo = undergoArray == null ? new ArrayList<UnderGoBean>()
                : new Gson().<List<UnderGoBean>>fromJson(undergoArray.toString(),
                        new TypeToken<ArrayList<UnderGoBean>>() {
                        }.getType());
    }

    /**
     * Copies each element with optString(i), so numbers become text: [1, "a"] gives ["1", "a"]. A
     * fresh list is returned on every call, empty when the array is null.
     */
    private static ArrayList<String> toStringList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public String getType() {
        return type;
    }

    public String getNewType() {
        return newType;
    }

    /**
     * A value set through any setter is lost if parse runs again, because parse assigns every
     * field.
     */
    public void setNewType(String newType) {
        this.newType = newType;
    }

    public String getId() {
        return id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public String getPic() {
        return pic;
    }

    public String getIsV() {
        return isV;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public String getLabelCount() {
        return labelCount;
    }

    public String getRemark() {
        return remark;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getMiniCharge() {
        return miniCharge;
    }

    public String getTag() {
        return tag;
    }

    public String getLevelIcoNum() {
        return levelIcoNum;
    }

    public String getLevelIcoType() {
        return levelIcoType;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    /**
     * The list getters return the stored list itself, so changes a caller makes to it appear in
     * this object.
     */
    public ArrayList<String> getTheme() {
        return theme;
    }

    public ArrayList<String> getExperience() {
        return experience;
    }

    public ArrayList<String> getCustom() {
        return custom;
    }

    public ArrayList<String> getPsy() {
        return psy;
    }

    /**
     * Returns the Gson-built list or the empty list from parse; it is null only before parse has
     * run.
     */
    public List<UnderGoBean> getUndergo() {
        return undergo;
    }
}
