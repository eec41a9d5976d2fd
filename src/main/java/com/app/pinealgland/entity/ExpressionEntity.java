/*
 * Immutable: the constructor fixes all five values and only getters read them, so showing a
 * different expression means building a new instance.
 */
package com.app.pinealgland.entity;

/**
 * 一个表情。type 为 1 时显示文字（name 去掉首尾的括号），否则显示图片 resId；content 是发送的文字。
 */
public class ExpressionEntity {

    private int id;
    private String name;
    private String content;
    private int resId;
    private int type;

    public ExpressionEntity(int id, String name, String content, int resId, int type) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.resId = resId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
