/*
 * A ChatUser subclass whose chat-view factory picks a message-sending strategy from the role of
 * the conversation's ChatBean. Seller and talker chats use date-message sending, buyer chats use
 * the inherited buyer view, and listener chats get a view whose events go back to this user. Any
 * other chat is reported over the socket as an IM error and falls back to a default checker.
 */
package com.app.pinealgland.global.Account;

import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.ui.songYu.chat.ChatSendChecker;
import com.app.pinealgland.ui.songYu.chat.DateMessageSender;
import com.app.pinealgland.ui.songYu.chat.DefaultSendChecker;
import com.app.pinealgland.ui.songYu.chat.ListenerChatView;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;
import com.app.pinealgland.utils.socket.SocketUtil;

public class ListenerUser extends ChatUser {
    public ListenerUser(LoginBean bean) {
        super(bean);
    }

    @Override
    public ChatSendChecker createChatView(SingleChatFragmentPresenter singleChatFragmentPresenter) {
        ChatSendChecker chatSendChecker;
        ChatBean chatBean = singleChatFragmentPresenter.chatBean;
        // The checks run in order, so a ChatBean that answers true to more than one role gets the
        // first matching branch.
        if (chatBean.isSeller()) {
            chatSendChecker = new DateMessageSender(singleChatFragmentPresenter);
        } else if (chatBean.isBuyer()) {
            chatSendChecker = createBuyerChatView(singleChatFragmentPresenter);
        } else if (chatBean.isTalker()) {
            chatSendChecker = new DateMessageSender(singleChatFragmentPresenter);
        } else if (chatBean.isListerner()) {
            chatSendChecker = new ListenerChatView(singleChatFragmentPresenter, new ChatSendChecker.ChatViewCallback() {
                @Override
                public void onEvent() {
                    ListenerUser.this.handleChatViewEvent();
                }
            });
        } else {
            // Reports error code 1 with "without order" for the peer uid before falling back to
            // the default checker.
            SocketUtil.getInstence().sentIMError(singleChatFragmentPresenter.uid, 1, "without order");
            chatSendChecker = new DefaultSendChecker();
        }
        return chatSendChecker;
    }
}
