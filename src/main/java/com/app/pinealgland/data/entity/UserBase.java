/*
 * Keeps the profile as public string fields with non-null defaults, so readers need no null checks
 * on a fresh object. The user's role is decided by comparing type against the four TYPE_
 * constants, and the isV accessors convert between the stored string and an int.
 */
package com.app.pinealgland.data.entity;

import com.base.pinealagland.util.NumberUtils;

/**
 * 自己的基础用户信息
 *
 */
public class UserBase {

    /**
     * Compared by exact string equality, so "11" is a secretary and never also counts as
     * TYPE_LISTENER "1".
     */
    public static final String TYPE_TALKER = "0";
    public static final String TYPE_LISTENER = "1";
    public static final String TYPE_SECRETARY = "11";
    public static final String TYPE_ISAPPLYING = "2";
    public String uid = "";// 用户id
    public String subuid = "";
    public String subToken = "";
    public String subType = "0";
    public String username = "";
    public String birthday = "";
    public String city = "";
    public String sex = "0";
    public String where = "";
    /**
     * Defaults to TYPE_LISTENER, so a fresh object reports isListener true until type is set.
     */
    public String type = "1";
    public String money = "0.00";
    public String focuTotal = "0";
    public String status = "0";
    public String fansTotal = "0";
    public String mobile = "";
    public String age = "18";
    public String visitorNum = "0";
    public String xingzuo = "";
    public String isV = "0";
    public String originalName = "";
    public String goldNum = "0";
    public String levelScore = "0";
    public String levelIcoNum = "0";
    public String levelIcoType = "0";
    public String online = "0";
    public String email = "0";

    public boolean isTalker() {
        return TYPE_TALKER.equals(type);
    }

    public boolean isListener() {
        return TYPE_LISTENER.equals(type);
    }

    public boolean isSecretary() {
        return TYPE_SECRETARY.equals(type);
    }

    public boolean isApplying(){
        return TYPE_ISAPPLYING.equals(type);
    }

    public int getIsV() {
        return NumberUtils.toInt(isV);
    }

    public void setIsV(int isV) {
        // Stores 1 as "1"; getIsV parses it back through NumberUtils.toInt.
        this.isV = isV + "";
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // Appending "" turns a null argument into the string "null", which matches none of the
        // type constants.
        this.type = type + "";
    }
}
