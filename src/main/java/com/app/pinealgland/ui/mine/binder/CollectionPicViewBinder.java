/*
 * Switches the row to image mode and loads the item's content, used as the image source, through
 * PicUtils.
 */
package com.app.pinealgland.ui.mine.binder;

import com.app.pinealgland.data.entity.CollectionMsgBean;
import android.view.View;

import com.base.pinealagland.ui.PicUtils;

/**
 * 收藏的图片（类型 3）：显示图片。
 */
public class CollectionPicViewBinder extends CollectionBinder {

    @Override
    protected void bindContent(Holder holder, CollectionMsgBean item) {
        // Both visibilities are set here because the base class resets them to text mode before
        // every bind.
        holder.content.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        PicUtils.loadPic(holder.image, item.getContent());
    }
}
