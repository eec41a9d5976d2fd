/*
 * Shows the item's title as the row body, the same way topic rows do.
 */
package com.app.pinealgland.ui.mine.binder;

import com.app.pinealgland.data.entity.CollectionMsgBean;

/**
 * 收藏的语音课程（类型 5）：显示课程标题。
 */
public class CollectionVoiceCourseViewBinder extends CollectionBinder {

    @Override
    protected void bindContent(Holder holder, CollectionMsgBean item) {
        holder.content.setText(item.getTitle());
    }
}
