package com.app.pinealgland.ui.find.focus.content;

/**
 * 关注动态的内容，具体类型由 FocusContentDeserializer 按 JSON 决定。
 */
public class FocusContent {

    /**
     * 内容类型（即 dataType）：1 主题套餐，2 公开课预告，3 文章，4 电台，5 心情，6 推荐用户，7 语音。
     * 由 FocusParser 解析后设置。
     */
    public transient int mContentType;
}
