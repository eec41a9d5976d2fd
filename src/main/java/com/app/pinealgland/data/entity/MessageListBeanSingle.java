/*
 * One-to-one chat row: resolves the display name through the browse-notice label, checkAid, the
 * UserModel cache and finally the message's name attributes, and words recommendation previews
 * from the viewer's side.
 */
package com.app.pinealgland.data.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pinealgland.greendao.UserModel;
import com.app.pinealgland.utils.MessageUidHelper;
import com.hyphenate.chat.EMMessage;

/**
 * Description: 单聊
 */

public class MessageListBeanSingle extends MessageListBeanV2 {
    private static final String TAG = "MessageListBeanGroup";

    @NonNull
    @Override
    protected String getNameCardContent(String content) {
        String recommendInfo;
        // getName() returns the name already set by updateName, because convert calls updateName
        // before updateContent, so the text names the conversation partner.
        if (isSelf) {
            recommendInfo = "你推荐了" + content;
        } else {
            recommendInfo = getName() + "向你推荐了" + content;
        }

        return recommendInfo;
    }

    @Override
    protected void updateName(EMMessage message) {
        String uidName = "";
        if (MessageUidHelper.isBrowseNoticeUid(getUid())) {
            uidName = "浏览通知";
        } else {
            uidName = checkAid(message, uidName);
        }

        // The cache is consulted only when the earlier steps produced an empty name.
        if (TextUtils.isEmpty(uidName)) {
            uidName = UserModel.getUserName(getUid());
        }
        boolean fromSelf = isSelf;
        if (TextUtils.isEmpty(uidName)) {
            String senderName;
            // When isSelf holds, the partner's name comes from to_name, otherwise from name; the
            // result is stored in the cache even if it is empty.
            if (fromSelf) {
                senderName = message.getStringAttribute("to_name", "");
            } else {
                senderName = message.getStringAttribute("name", "");
            }
            uidName = senderName;
            UserModel.updateUserName(getUid(), uidName);
        }

        if (MessageUidHelper.isOfficialUid(getUid())) {
            setLevel("100");
        }

        // The name is always set, so an empty result clears any earlier name.
        setName(uidName);
    }


}
