/*
 * Holds one image post's text and picture list as a FocusContent subtype, and nothing in the class
 * assigns either field.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;
import java.util.List;

/**
 * 关注动态的心情（图片）内容，dataType 5。
 */
public class FocusImageBean extends FocusContent {

    private String content;
    private List<String> pics;

    public String getContent() {
        return content;
    }

    public List<String> getPics() {
        return pics;
    }
}
