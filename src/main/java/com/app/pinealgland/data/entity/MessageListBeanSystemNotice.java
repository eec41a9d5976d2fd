/*
 * System-notice row: uses a fixed name, adds the helper's unread count to the conversation's
 * count, and replaces the preview with a highlighted count while that number is non-zero.
 */
package com.app.pinealgland.data.entity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.app.pinealgland.utils.im.ImHelper;
import com.hyphenate.chat.EMMessage;

/**
 * Description:系统通知
 */

public class MessageListBeanSystemNotice extends MessageListBeanSingle {
    private static final String TAG = "MessageListBeanSystemNo";

    @Override
    protected void updateContent(EMMessage message) {

        int systemNotifyNum = ImHelper.getInstance().getUnreadCount();
        if (systemNotifyNum != 0) {
            // For example, a count of 3 gives [您有3条未处理的退款通知], colored #2abbb4 over its full
            // length.
            String contentStr = "[您有" + systemNotifyNum + "条未处理的退款通知]";
            SpannableString spanString = new SpannableString(contentStr);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2abbb4"));
            spanString.setSpan(span, 0, contentStr.length(), 0);
            setContent(spanString);
        } else {
            super.updateContent(message);
        }
    }

    @Override
    public void updateUnreadNum(int num) {
        // For example, 2 unread in the conversation plus 3 from the helper gives "5".
        int systemNotifyNum = ImHelper.getInstance().getUnreadCount();
        setNumber((num + systemNotifyNum) + "");
    }

    @Override
    public String getName() {
        return "系统通知";
    }
}
