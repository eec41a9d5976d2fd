/*
 * Drives the home conversation list. On attach it makes MsgListManager build the list once per IM
 * login and pushes the current messages to the fragment. Afterwards each MsgListUpdateEvent on the
 * main thread pushes the list again. Registration on the default EventBus is paired with attach
 * and detach. It also turns a row into the right chat screen, or deletes that row's conversation.
 */
package com.app.pinealgland.ui.songYu.messageList.presenter;

import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.data.entity.MessageListBeanSystemNotice;
import com.app.pinealgland.event.MsgListUpdateEvent;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.songYu.chat.view.GroupChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.utils.im.MsgListManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页消息列表：显示 MsgListManager 的会话，点击进入对应的聊天界面。
 */
public class MessageListPresenter extends BasePresenter<MessageListFragment> {

    /**
     * 本次 IM 登录后是否已从 IM 生成过消息列表；IM 重新登录成功后置为 false。
     */
    public static boolean isAlreadyRequest = false;

    /**
     * Registering twice without unregistering makes EventBus throw, so every attach must be
     * matched by the unregister in onDetachView.
     */
    @Override
    public void onAttachView(MessageListFragment view) {
        EventBus.getDefault().register(this);
        // The static flag outlives the fragment, so recreating the view does not reload from IM.
        // Later attaches only read the list MsgListManager already holds.
        if (!isAlreadyRequest) {
            isAlreadyRequest = true;
            MsgListManager.getInstance().loadAllMsg();
        }
        view.setMessages(MsgListManager.getInstance().getMessages());
    }

    @Override
    public void onDetachView() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgListUpdate(MsgListUpdateEvent event) {
        // Guards against an event that arrives after the view is gone, since getMvpView would then
        // have nothing to update.
        if (isViewAttached()) {
            getMvpView().setMessages(MsgListManager.getInstance().getMessages());
        }
    }

    public void openConversation(Context context, MessageListBean bean) {
        Intent intent;
        // System notices are recognised by type first, before any chat-type check.
        if (bean instanceof MessageListBeanSystemNotice) {
            intent = SystemMessageActivity.getStartIntent(context, bean.getUid(), bean.getName());
        } else if ("group".equals(bean.getChatType())) {
            intent = new Intent(context, GroupChatActivity.class);
            intent.putExtra("title", bean.getName());
            intent.putExtra("uid", bean.getUid());
            intent.putExtra("chatType", "group");
        } else {
            intent = new Intent(context, SingleChatAcitity.class);
            intent.putExtra("uid", bean.getUid());
            intent.putExtra("title", bean.getName());
            intent.putExtra("mainUid", bean.getMainUid());
            intent.putExtra("chatType", "chat");
        }
        context.startActivity(intent);
    }

    public void deleteConversation(MessageListBean bean) {
        // The conversation type is derived the same way as in openConversation: "group" stays
        // "group" and everything else becomes "chat".
        MsgListManager.getInstance().deleteConversation(
                com.app.pinealgland.utils.im.ImHelper.getInstance().getConversation(bean.getUid(),
                        "group".equals(bean.getChatType()) ? "group" : "chat"), true);
    }
}
