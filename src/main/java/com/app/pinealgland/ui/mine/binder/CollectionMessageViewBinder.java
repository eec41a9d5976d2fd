/*
 * Fills the row body with the item's content string as plain text; everything else comes from the
 * base row.
 */
package com.app.pinealgland.ui.mine.binder;

import com.app.pinealgland.data.entity.CollectionMsgBean;

/**
 * 收藏的聊天消息（类型 2）：显示消息文字。
 */
public class CollectionMessageViewBinder extends CollectionBinder {

    @Override
    protected void bindContent(Holder holder, CollectionMsgBean item) {
        holder.content.setText(item.getContent());
    }
}
