/*
 * Built only through its constructors: the one-argument form leaves screen false, and the
 * two-argument form sets it explicitly.
 */
package com.app.pinealgland.data.entity;

/**
 * 列表里的 "没有找到" 提示行。title 为 null 时使用默认文字；screen 表示同时显示筛选按钮。
 */
public class PackageSearchResult {

    private String title;
    private boolean screen;

    public PackageSearchResult(String title) {
        this.title = title;
    }

    public PackageSearchResult(boolean screen, String title) {
        this.screen = screen;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isScreen() {
        return screen;
    }
}
