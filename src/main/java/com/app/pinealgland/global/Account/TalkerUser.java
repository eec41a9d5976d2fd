/*
 * A User subclass for talkers whose chat-view factory returns a date-message sender for every
 * conversation, whatever the chat's role.
 */
package com.app.pinealgland.global.Account;

import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.ui.songYu.chat.ChatSendChecker;
import com.app.pinealgland.ui.songYu.chat.DateMessageSender;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;

public class TalkerUser extends User {
    public TalkerUser(LoginBean bean) {
        super(bean);
    }

    @Override
    public ChatSendChecker createChatView(SingleChatFragmentPresenter singleChatFragmentPresenter) {
        return new DateMessageSender(singleChatFragmentPresenter);
    }
}
