/*
 * Declares what a chat message screen offers its presenter through MvpView. It covers adding
 * messages, redrawing or reloading the list, toggling revocation, gift, date and combo controls,
 * the notice banner, the input hint and collect buttons, plus shared constants.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapter;

import java.util.List;

public interface ChatMessageView extends MvpView {
    /**
     * The int codes 2001 and 12 to 15 are all distinct, so they can be told apart in one switch; a
     * new code must not reuse any of them.
     */
    final static int START_PHOTO = 2001;
    final static int START_CAMERA = 12;
    final static int GROUP_GIFT = 13;
    final static int GROUP_AIT = 14;
    final static int DATE_SERVICE = 15;
    final static String PAY_ORDER_TIPS = "payOrderTips";

    void addItem(SGMessage sgMessage);

    void notifyDataSetChanged();

    boolean isLoadFinish();

    void refresh();

    void refreshSelectLast();

    void setCanRevocation(boolean isCanRevocation);

    void changeGiftListExtra(List<GiftBean> data);

    void setDateService(boolean isDate);

    void setComboServiceVision(boolean state);
    void setTimeServiceVision(boolean state);

    void isShowNotice(String noticeContent, String noticeTime);

    void updateEtcontentHint(String hint);

    ChatMessageAdapter getAdapter();

    void showCollectBtn(SGMessage message);

    void showDeleteCollectBtn(SGMessage message);

    void cleanContent();
}
