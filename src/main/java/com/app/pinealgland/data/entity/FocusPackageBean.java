/*
 * Holds one package item of the follow feed as a FocusContent subtype with read-only string
 * fields, plus a static test of whether a dataType selects this class.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;

/**
 * 关注动态的主题套餐内容。
 */
public class FocusPackageBean extends FocusContent {

    private String uid;
    private String title;
    private String price;
    private String picUrl;

    /**
     * dataType 1 是主题套餐。
     */
    public static boolean isCurrentType(int dataType) {
        // Example: 1 gives true, and 3 gives false, since 3 is FocusTextBean's type.
        return 1 == dataType;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
