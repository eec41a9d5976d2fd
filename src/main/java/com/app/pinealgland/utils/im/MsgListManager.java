/*
 * Holds the home message list as one MessageListBean per conversation, in a list guarded by the
 * instance lock and re-sorted newest-first after each insert or update. loadAllMsg rebuilds the
 * list from all IM conversations, updateMessage and updateLastMessage patch a single entry, and
 * the delete, remove and clear methods shrink it. Each mutator changes the list inside
 * synchronized(this) and calls notifyChanged after leaving the lock. Subscribers that read back
 * through getMessages therefore run without the lock held and receive a copy.
 */
package com.app.pinealgland.utils.im;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.data.entity.MessageListBeanV2;
import com.app.pinealgland.event.MsgListUpdateEvent;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.injection.util.RxBus;
import com.base.pinealagland.util.NumberUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页消息列表的数据：每个会话一项，按最后一条消息的时间从新到旧排列。
 * 列表变化后通过 EventBus 发出 MsgListUpdateEvent 和 "update_UnRead_Msg_Label"。
 */
public class MsgListManager {

    /**
     * 系统通知的会话，没有消息时也显示在列表里
     */
    private static final String SYSTEM_NOTICE_UID = "10000";

    private static MsgListManager instance;

    @Inject
    DataManager dataManager;
    @Inject
    RxBus bus;

    /**
     * Touched only under the instance lock; find and sort assume the caller already holds it.
     */
    private final List<MessageListBean> messages = new ArrayList<>();

    private MsgListManager() {
        AppApplication.getComponent().inject(this);
    }

    public static synchronized MsgListManager getInstance() {
        if (instance == null) {
            instance = new MsgListManager();
        }
        return instance;
    }

    /**
     * Returns a copy so callers can iterate while other threads change the list.
     */
    public synchronized List<MessageListBean> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * 从 IM 的全部会话重新生成列表
     */
    public void loadAllMsg() {
        // The IM lookup runs before the lock is taken, so only list work happens while it is held.
        Collection<EMConversation> conversations = ImHelper.getInstance().getAllConversations();
        synchronized (this) {
            messages.clear();
            if (conversations != null) {
                for (EMConversation conversation : conversations) {
                    // Conversations with no message are skipped, which is why the system notice
                    // needs addSpecialConversations.
                    if (conversation.getLastMessage() == null) {
                        continue;
                    }
                    MessageListBean bean = MessageListBeanV2.getListBean(conversation);
                    if (bean != null) {
                        messages.add(bean);
                    }
                }
            }
            sort();
        }
        notifyChanged();
    }

    /**
     * 系统通知的会话没有消息时也加到列表里
     */
    public void addSpecialConversations() {
        synchronized (this) {
            // Returns early when the entry already exists, so repeated calls do not add a second
            // system notice entry.
            if (find(SYSTEM_NOTICE_UID) != null) {
                return;
            }
        }
        EMConversation conversation = ImHelper.getInstance().getConversation(SYSTEM_NOTICE_UID, "chat");
        if (conversation == null) {
            return;
        }
        MessageListBean bean = MessageListBeanV2.getListBean(conversation);
        if (bean == null) {
            return;
        }
        // Sets the uid explicitly so later find calls match this entry.
        bean.setUid(SYSTEM_NOTICE_UID);
        synchronized (this) {
            messages.add(bean);
            sort();
        }
        notifyChanged();
    }

    /**
     * 收到或发出一条消息后更新它所在会话的一项
     */
    public void updateMessage(EMConversation conversation, EMMessage message, boolean isGroup) {
        if (conversation == null || message == null) {
            return;
        }
        // trim makes the id match uids already in the list even if the IM id carries stray spaces.
        String uid = conversation.conversationId().trim();
        synchronized (this) {
            MessageListBean bean = find(uid);
            if (bean == null) {
                // An unknown conversation gets a new bean. If getListBean returns null, the
                // message is dropped and no event fires.
                bean = MessageListBeanV2.getListBean(isGroup, uid);
                if (bean == null) {
                    return;
                }
                messages.add(bean);
            }
            // convert refreshes the bean from the conversation and message. The sort that follows
            // orders by getTimestamp, so an entry whose timestamp rises moves toward the front.
            bean.convert(conversation, message);
            sort();
        }
        notifyChanged();
    }

    public void updateLastMessage(SGMessage message, boolean isGroup) {
        if (message == null) {
            return;
        }
        EMMessage emMessage = message.getEmMessage();
        // Resolves the IM conversation of the wrapped message. A null conversation or message
        // makes updateMessage return quietly.
        updateMessage(ImHelper.getInstance().getConversationOf(emMessage), emMessage, isGroup);
    }

    /**
     * 从列表中去掉会话，deleteMessages 为 true 时同时删除它的消息
     */
    public void deleteConversation(EMConversation conversation, boolean deleteMessages) {
        if (conversation == null) {
            return;
        }
        String uid = conversation.conversationId();
        // The IM side is deleted before the list entry, so the update event fires after the
        // conversation is gone from IM.
        ImHelper.getInstance().deleteConversation(uid, deleteMessages);
        removeConversationByUid(uid);
    }

    public void removeConversationByUid(String uid) {
        synchronized (this) {
            // A uid not in the list returns without posting any event.
            MessageListBean bean = find(uid);
            if (bean == null) {
                return;
            }
            messages.remove(bean);
        }
        notifyChanged();
    }

    public void clearMessages() {
        synchronized (this) {
            messages.clear();
        }
        notifyChanged();
    }

    /**
     * Adds up each entry's getNumber string via NumberUtils.toInt; for example, counts "3" and "2"
     * give 5.
     */
    public synchronized int getUnreadTotal() {
        int total = 0;
        for (MessageListBean bean : messages) {
            total += NumberUtils.toInt(bean.getNumber());
        }
        return total;
    }

    /**
     * Linear scan by uid. uid must be non-null because equals is called on it, and the caller must
     * hold the lock.
     */
    private MessageListBean find(String uid) {
        Iterator<MessageListBean> iterator = messages.iterator();
        while (iterator.hasNext()) {
            MessageListBean bean = iterator.next();
            if (uid.equals(bean.getUid())) {
                return bean;
            }
        }
        return null;
    }

    private void sort() {
        Collections.sort(messages, new Comparator<MessageListBean>() {
            @Override
            public int compare(MessageListBean o1, MessageListBean o2) {
                // Compares o2 against o1 so larger timestamps come first. Long.compare avoids the
                // overflow that subtracting two longs and casting to int could cause.
                return Long.compare(o2.getTimestamp(), o1.getTimestamp());
            }
        });
    }

    /**
     * Posts two events: MsgListUpdateEvent for the list, and the plain string event for the unread
     * label.
     */
    private void notifyChanged() {
        EventBus.getDefault().post(new MsgListUpdateEvent());
        EventBus.getDefault().post("update_UnRead_Msg_Label");
    }
}
