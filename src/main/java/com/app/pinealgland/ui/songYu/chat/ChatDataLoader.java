/*
 * Holds one conversation's messages for the chat screen. getConversation looks the conversation up
 * through ImHelper and caches it; loadMessages fills messageList with at most the newest page, and
 * loadMoreMessages pages older ones from the database, using the first entry of messageList as its
 * start point and setting loadAll once a short page comes back. The other methods pass deletes,
 * updates and read marks on to ImHelper.
 */
package com.app.pinealgland.ui.songYu.chat;

import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.utils.im.ImHelper;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话的消息数据：从环信会话里分页读取消息，供聊天界面显示，并处理删除、更新、已读。
 * type 为 "chat"、"group" 或 "room"，与 ImHelper.getConversation 一致。
 */
public class ChatDataLoader {

    private static final int PAGE_SIZE = 20;

    private final String uid;
    private final String type;
    private final ChatListener listener;
    private EMConversation conversation;
    /**
     * 界面显示的消息，由适配器持有同一个列表
     */
    private final List<SGMessage> messageList = new ArrayList<>();
    private boolean loadAll;

    public interface ChatListener {
        void onSuccess();

        void onError();
    }

    public ChatDataLoader(String uid, String type, ChatListener listener) {
        this.uid = uid;
        this.type = type;
        this.listener = listener;
    }

    public EMConversation getConversation() {
        // A null result is not cached, so every later call retries the lookup.
        if (conversation == null) {
            conversation = ImHelper.getInstance().getConversation(uid, type);
        }
        return conversation;
    }

    public List<SGMessage> getMessageList() {
        return messageList;
    }

    /**
     * 读取最新的一页消息到 messageList，并把会话标记为已读。会话取不到时回调 onError。
     */
    public void loadMessages() {
        EMConversation conversation = getConversation();
        if (conversation == null) {
            listener.onError();
            return;
        }
        List<EMMessage> messages = conversation.getAllMessages();
        int count = messages.size();
        // Tops up memory from the database only when it holds less than a page and the
        // conversation has more. Example: 5 in memory and 100 in total, so 15 older messages are
        // read, starting before the oldest one in memory.
        if (count < conversation.getAllMsgCount() && count < PAGE_SIZE) {
            String startMsgId = count > 0 ? messages.get(0).getMsgId() : null;
            conversation.loadMoreMsgFromDB(startMsgId, PAGE_SIZE - count);
            messages = conversation.getAllMessages();
        }
        // 内存里多于一页时只显示最新的一页，更早的下拉时再读
        if (messages.size() > PAGE_SIZE) {
            messages = messages.subList(messages.size() - PAGE_SIZE, messages.size());
        }
        // Filled in place rather than replaced, so the adapter's reference to this list stays
        // valid.
        messageList.clear();
        messageList.addAll(wrap(messages));
        // Example: 12 messages in total, all of them shown, gives loadAll true, and
        // loadMoreMessages then returns nothing.
        loadAll = messageList.size() >= conversation.getAllMsgCount();
        ImHelper.getInstance().markAllRead(conversation);
        listener.onSuccess();
    }

    /**
     * 从数据库读取比当前最早一条更早的一页消息。返回的消息由调用者加到列表前面。
     */
    public List<SGMessage> loadMoreMessages() {
        List<SGMessage> earlier = new ArrayList<>();
        EMConversation conversation = getConversation();
        if (conversation == null || loadAll) {
            return earlier;
        }
        // Paging starts from the first displayed message, so the caller must put the returned
        // messages at the front of messageList for the next call to reach further back.
        String startMsgId = messageList.isEmpty() ? null : messageList.get(0).getMsgId();
        List<EMMessage> messages = conversation.loadMoreMsgFromDB(startMsgId, PAGE_SIZE);
        // A page shorter than PAGE_SIZE means the start of the conversation was reached.
        if (messages.size() < PAGE_SIZE) {
            loadAll = true;
        }
        earlier.addAll(wrap(messages));
        return earlier;
    }

    public boolean isLoadAll() {
        return loadAll;
    }

    /**
     * 会话里已读到内存的消息
     */
    public List<SGMessage> getLocalMessages() {
        EMConversation conversation = getConversation();
        if (conversation == null) {
            return new ArrayList<>();
        }
        return wrap(conversation.getAllMessages());
    }

    /**
     * 会话里比内存中最早一条更早的一页消息
     */
    public List<SGMessage> getEarlierMessages() {
        EMConversation conversation = getConversation();
        if (conversation == null) {
            return new ArrayList<>();
        }
        List<EMMessage> messages = conversation.getAllMessages();
        // Unlike loadMoreMessages, this starts from the oldest in-memory message and leaves
        // loadAll unchanged.
        String startMsgId = messages.isEmpty() ? null : messages.get(0).getMsgId();
        return wrap(conversation.loadMoreMsgFromDB(startMsgId, PAGE_SIZE));
    }

    public SGMessage getLastMessage() {
        // Prefers the last displayed message, falls back to the conversation's own last message,
        // and returns null when there is neither.
        if (!messageList.isEmpty()) {
            return messageList.get(messageList.size() - 1);
        }
        EMConversation conversation = getConversation();
        if (conversation == null || conversation.getLastMessage() == null) {
            return null;
        }
        return new SGMessage(conversation.getLastMessage());
    }

    public void deleteMessage(SGMessage message) {
        // Only the conversation is changed here; messageList is left as it is.
        ImHelper.getInstance().removeMessage(getConversation(), message.getMsgId());
    }

    public void updateMessage(SGMessage message) {
        ImHelper.getInstance().updateMessage(message);
    }

    public void markAllRead() {
        EMConversation conversation = getConversation();
        if (conversation != null) {
            ImHelper.getInstance().markAllRead(conversation);
        }
    }

    /**
     * 界面刷新后，新显示的消息都算已读
     */
    public void onDataRefreshed() {
        markAllRead();
    }

    /**
     * 通话邀请等特殊消息不在聊天里显示，也不再保留在会话中
     */
    public void onSpecialMessage(SGMessage message) {
        ImHelper.getInstance().removeMessage(getConversation(), message.getMsgId());
    }

    private static List<SGMessage> wrap(List<EMMessage> messages) {
        List<SGMessage> list = new ArrayList<>();
        for (EMMessage message : messages) {
            list.add(new SGMessage(message));
        }
        return list;
    }
}
