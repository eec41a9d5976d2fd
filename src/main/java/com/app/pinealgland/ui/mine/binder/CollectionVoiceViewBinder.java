/*
 * Shows a voice label followed by the length and a double quote mark; for example, length 12 gives
 * [语音] 12".
 */
package com.app.pinealgland.ui.mine.binder;

import com.app.pinealgland.data.entity.CollectionMsgBean;

/**
 * 收藏的语音（类型 4）：显示语音时长。
 */
public class CollectionVoiceViewBinder extends CollectionBinder {

    @Override
    protected void bindContent(Holder holder, CollectionMsgBean item) {
        holder.content.setText("[语音] " + item.getLength() + "\"");
    }
}
