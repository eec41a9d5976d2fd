/*
 * Fills the row body with the item's title rather than its content string.
 */
package com.app.pinealgland.ui.mine.binder;

import com.app.pinealgland.data.entity.CollectionMsgBean;

/**
 * 收藏的话题（类型 1）：显示话题标题。
 */
public class CollectionThemeViewBinder extends CollectionBinder {

    @Override
    protected void bindContent(Holder holder, CollectionMsgBean item) {
        holder.content.setText(item.getTitle());
    }
}
