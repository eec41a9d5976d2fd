/*
 * All four values are set once in the constructor. extras is the same map the sender passed, not a
 * copy, so later changes by the sender show through.
 */
package com.app.pinealgland.event;

import java.util.HashMap;

/**
 * 选中了要发到聊天里的卡片：名片、套餐、测试题、语音课堂等。type 是卡片的消息类型（-1 为普通名片），extras 是附加属性。
 */
public class CardSelectEvent {

    private String name;
    private String uid;
    private int type;
    private HashMap<String, String> extras;

    public CardSelectEvent(String name, String uid, int type, HashMap<String, String> extras) {
        this.name = name;
        this.uid = uid;
        this.type = type;
        this.extras = extras;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }
}
