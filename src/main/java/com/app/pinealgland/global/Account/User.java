/*
 * Each User wraps the LoginBean it was built from. create picks the subclass, and
 * createSendChecker routes a chat either to an unrestricted sender or to the subclass's
 * createChatView.
 */
package com.app.pinealgland.global.Account;

import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.ui.songYu.chat.ChatSendChecker;
import com.app.pinealgland.ui.songYu.chat.DateMessageSender;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;

/**
 * 当前登录用户按身份的行为（单聊的发送检查）。Account 在用户身份变化时用 create 重建。
 */
public abstract class User {

    protected final LoginBean bean;

    public User(LoginBean bean) {
        this.bean = bean;
    }

    /**
     * 倾听者为 ListenerUser，倾诉者为 TalkerUser，其他身份（申请中、小秘书）为 ChatUser。
     */
    public static User create(LoginBean bean) {
        // Order matters: a bean reporting both listener and talker becomes a ListenerUser, and one
        // reporting neither becomes a ChatUser.
        if (bean.isListener()) {
            return new ListenerUser(bean);
        }
        if (bean.isTalker()) {
            return new TalkerUser(bean);
        }
        return new ChatUser(bean);
    }

    /**
     * 与客服的聊天不受限制，其余按身份由 createChatView 决定。
     */
    public ChatSendChecker createSendChecker(SingleChatFragmentPresenter singleChatFragmentPresenter) {
        // Checked before the role, so no subclass can restrict a customer-service chat.
        if (singleChatFragmentPresenter.chatBean.isCustomService()) {
            return new DateMessageSender(singleChatFragmentPresenter);
        }
        return createChatView(singleChatFragmentPresenter);
    }

    public abstract ChatSendChecker createChatView(SingleChatFragmentPresenter singleChatFragmentPresenter);
}
