/*
 * Group-chat row: takes its name from the message's group name and prefixes each preview with the
 * sender, reusing the shared content rules of MessageListBeanV2.
 */
package com.app.pinealgland.data.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

/**
 * Description:群聊
 */

public class MessageListBeanGroup extends MessageListBeanV2 {
    private static final String TAG = "MessageListBeanGroup";


    @Override
    protected void updateName(EMMessage message) {
        // chatType is set here because the V2 convert path sets it nowhere else. The name comes
        // from the groupName attribute, then from info.groupName, and stays empty if that lookup
        // throws.
        setChatType("group");
        String groupName = "";
        if (TextUtils.isEmpty(message.getStringAttribute("groupName", ""))) {
            try {
                groupName = message.getJSONObjectAttribute("info").getString("groupName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            groupName = message.getStringAttribute("groupName", "");
        }

        setName(groupName);
    }

    @NonNull
    @Override
    protected String getNameCardContent(String content) {
        return "推荐了" + content;
    }

    @Override
    protected void updateContent(EMMessage message) {
        // Runs the shared rules first and then wraps the result. For example, sender A with text
        // hi gives A:hi, while the 松果通知 sender adds no prefix.
        super.updateContent(message);
        String senderName = message.getStringAttribute("name", "");
        String displayName = "松果通知".equals(senderName) ? "" : (senderName + ":");
        String content = displayName + getContent();
        setContent(content);
    }
}
