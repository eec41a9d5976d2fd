/*
 * Holds one article item of the follow feed as a FocusContent subtype with read-only string
 * fields, plus a static test of whether a dataType selects this class.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;

/**
 * 关注动态的文章内容。
 */
public class FocusTextBean extends FocusContent {

    private String id;
    private String title;
    private String content;
    private String picUrl;

    /**
     * dataType 3 是文章。
     */
    public static boolean isCurrentType(int dataType) {
        // Example: 3 gives true, and 1 gives false, since 1 is FocusPackageBean's type.
        return 3 == dataType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
