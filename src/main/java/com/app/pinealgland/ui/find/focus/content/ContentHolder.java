/*
 * Holds the inner content view of a followed-feed item plus a link back to the frame holder
 * containing it; each content binder's ViewHolder extends it.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * 关注动态中间内容部分的 ViewHolder，放在 FocusFrameViewHolder 的容器里。
 */
public class ContentHolder {

    /**
     * Root of the content layout; binders attach whole-item clicks to it.
     */
    public final View mItemView;
    /**
     * 所在的外框，由 FocusFrameViewHolder 设置
     */
    FocusViewBinder.FocusFrameViewHolder frameHolder;

    public ContentHolder(@NonNull View itemView) {
        this.mItemView = itemView;
    }
}
