/*
 * Client-side messaging over an RPC layer: outgoing calls build lower-cased payloads and send them
 * with a tag, and handleResponse routes each reply by function name to a handler that reads that
 * tag back. Server pushes of new messages arrive through buildRequest; they are parsed into
 * CocoMessage objects, acknowledged with a confirm call and fanned out to every registered
 * MessageHandler on a thread pool. The built-in MessageHandlerImpl stores messages and talk
 * entries and keeps a sequence-to-row map, so the row recorded for a send can later get its status
 * updated. The constructor reads the resolver and talk processor from LibraryApplet, so
 * LibraryApplet.init must run first.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import im.coco.sdk.callback.Callback;
import im.coco.sdk.client.IMessenger;
import im.coco.sdk.message.CallbackParams;
import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.FileMessage;
import im.coco.sdk.message.IMessageResolver;
import im.coco.sdk.message.MessageHandler;
import im.coco.sdk.message.UnknownMessage;
import im.coco.sdk.talk.ITalkProcessor;
import im.coco.sdk.talk.TalkIndexsInfo;
import im.coco.sdk.talk.TalkType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageManager extends RpcManager implements IMessenger {
    /**
     * Static, so sequence numbers are unique across all instances in the process; the first
     * sendMessage gets 1.
     */
    private final static AtomicInteger sequence;
    /**
     * Iterating a synchronized set needs an explicit lock on the set, which dispatchToHandlers
     * takes; add and remove take the same lock.
     */
    private final Set<MessageHandler> mMessageHandlerSet;
    private final ThreadPoolExecutor executor;
    private final IMessageResolver messageResolver;
    private final ITalkProcessor talkProcessor;

    static {
        sequence = new AtomicInteger();
    }

    public MessageManager() {
        super();
        this.mMessageHandlerSet = Collections.synchronizedSet(new HashSet<MessageHandler>());
        // Core size 1 with a bounded queue of 10: tasks run on one thread until 10 are waiting,
        // then the pool starts extra threads, and idle extra threads end after 180 seconds.
        this.executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 180, TimeUnit.SECONDS, new ArrayBlockingQueue(10), new NamedThreadFactory(this));
        // Both lines dereference LibraryApplet's instance, so building this before
        // LibraryApplet.init throws NullPointerException.
        this.messageResolver = LibraryApplet.getInstance().getMessageResolver();
        this.talkProcessor = LibraryApplet.getInstance().getTalkProcessor();
        synchronized (this.mMessageHandlerSet) {
            // The storage handler is added at construction, so every dispatch reaches it unless
            // removeMessageFilter takes it out.
            this.mMessageHandlerSet.add(new MessageHandlerImpl());
        }
    }

    @Override
    public boolean addMessageFilter(MessageHandler filter) {
        synchronized (this.mMessageHandlerSet) {
            return this.mMessageHandlerSet.add(filter);
        }
    }

    @Override
    public boolean removeMessageFilter(MessageHandler filter) {
        synchronized (this.mMessageHandlerSet) {
            return this.mMessageHandlerSet.remove(filter);
        }
    }

    @Override
    public MethodKey[] getTables() {
        // This is the only pushed function the manager accepts; buildRequest checks the same app
        // id and name.
        return new MethodKey[]{new MethodKey((short) 4, "message.notify_msg")};
    }

    @Override
    public Map buildRequest(final short appId, final String fn, final Map payload) {
        LogUtil.debug("MessageManager", "handleRpcMessage(): appid=%d, fn=%s", new Object[]{appId, fn});
        // Only the notify push has side effects; the payload is returned unchanged in every case.
        if (appId == 4 && "message.notify_msg".equals(fn)) {
            this.handleNotifyMessage(payload);
        }
        return payload;
    }

    private void handleNotifyMessage(final Map payload) {
        final int version = MapUtil.getInt(payload, "version");
        final CocoMessage msg = parseMessage(payload);
        // One-to-one messages are keyed by the sender; group messages keep the groupid set during
        // parsing.
        if (msg.getCategory() != CocoMessage.Category.GROUP) {
            msg.setConversationId(msg.getSenderId());
        }
        msg.setIOInput(true);
        msg.setStatus(CocoMessage.Status.RECEIPT);
        // Replaces the server-derived timestamp set in parseMessage with the local receive time.
        msg.setTimestamp(System.currentTimeMillis());
        // Acknowledges the push with its version before the handlers are notified; with a null
        // callback, only handleConfirmResponse sees the reply.
        this.sendConfirm(msg.getCategory(), msg.getSenderId(), version, null);
        this.dispatchToHandlers(new MessageDeliveryCallback(this, msg));
    }

    @Override
    public void handleResponse(final RpcResponse response, final Object tag, final Callback callback) {
        final short appId = response.getAppId();
        final String fn = response.getFn();
        LogUtil.debug("MessageManager", "handleRpcResponse(): appid=%d, fn=%s", new Object[]{appId, fn});
        // Replies for other app ids or unknown function names are dropped without calling the
        // callback.
        if (appId == 4) {
            if ("im.upload_file".equals(fn)) {
                this.handleUploadResponse(response, callback);
            } else if ("message.chat".equals(fn)) {
                this.handleChatResponse(response, tag, callback);
            } else if ("message.confirm".equals(fn)) {
                this.handleConfirmResponse(response, tag, callback);
            } else if ("message.unread_msg".equals(fn)) {
                this.handleUnreadResponse(response, callback);
            } else if ("message.msg_history".equals(fn)) {
                this.handleHistoryResponse(response, tag, callback);
            }
        }
    }

    /**
     * Returns null for a null message.
     */
    private static Map<String, Object> toContentMap(CocoMessage message) {
        Map<String, Object> map = null;
        if (message != null) {
            map = new HashMap<>();
            map.put("data", message.getMessageData());
            int msgType = message.getMessageType();
            String typeKey;
            // Type codes other than 0 and 1 are all sent as other; for example, a type of 5
            // becomes other.
            switch (msgType) {
                case 0:
                    typeKey = "txt";
                    break;
                case 1:
                    typeKey = "img";
                    break;
                default:
                    typeKey = "other";
                    break;
            }
            map.put("type", typeKey);
            try {
                JSONObject extras = message.getExtras();
                // Writes v=1 into the JSONObject returned by getExtras before serialising it; on a
                // JSONException the map has no extra entry.
                extras.put("v", 1);
                map.put("extra", extras.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // File messages also carry thumbnail and full URLs.
            if (message instanceof FileMessage) {
                FileMessage file = (FileMessage) message;
                map.put("small_url", file.getThumbnailUrl());
                map.put("big_url", file.getMessageUrl());
            }
        }
        return map;
    }

    private static CocoMessage parseMessage(final Map payload) {
        CocoMessage message = null;
        // Except for the two rethrown construction errors, a message is always returned: a null
        // payload, missing content, empty extra, unparsable JSON or a msgtype that is neither CHAT
        // nor APPSVR falls back to UnknownMessage.
        if (payload != null) {
            final CocoMessage.Typed msgType = CocoMessage.Typed.from(MapUtil.getString(payload, "msgtype"));
            final CocoMessage.Category category = CocoMessage.Category.from(MapUtil.getString(payload, "category"));
            final Map content = MapUtil.getMap(payload, "content");
            if (content != null) {
                if (msgType == CocoMessage.Typed.CHAT) {
                    final String extras = MapUtil.getString(content, "extra");
                    if (!TextUtils.isEmpty(extras)) {
                        int messageType = -1;
                        Class<?> clazz = null;
                        try {
                            JSONObject json = new JSONObject(extras);
                            // A missing v gives -1, and the resolver gets that version to adapt
                            // the JSON before the type is read.
                            int protocolVersion = json.optInt("v", -1);
                            json = LibraryApplet.getInstance().getMessageResolver().processProtocolDiff(protocolVersion, json);
                            messageType = CocoMessage.parseMessageType(json);
                            clazz = CocoMessage.getClassByType(messageType);
                            // Needs an accessible no-argument constructor on the class mapped to
                            // the type; otherwise the catch blocks below turn the failure into
                            // UnsupportedOperationException.
                            message = (CocoMessage) clazz.newInstance();
                            message.parseExtras(json);
                            message.setMessageData(MapUtil.getString(content, "data"));
                            if (category == CocoMessage.Category.GROUP) {
                                message.setConversationId(MapUtil.getString(content, "groupid"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.error("MessageManager", "parseMessageWithContentMap(),JSONException msg = " + e.getMessage());
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                            throw new UnsupportedOperationException("InstantiationException," + e.getMessage() + " ,Please check the no arguments constructor! messageType = " + messageType + ",clazz = " + clazz);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            throw new UnsupportedOperationException("IllegalAccessException," + e.getMessage() + " ,Please check the no arguments constructor! messageType = " + messageType + ",clazz = " + clazz);
                        }
                    }
                } else if (msgType == CocoMessage.Typed.APPSVR) {
                    // Server-app messages keep their body under content.content rather than data,
                    // and their extras are not parsed.
                    message = new CocoMessage();
                    message.setMessageData(MapUtil.getString(content, "content"));
                    if (category == CocoMessage.Category.GROUP) {
                        message.setConversationId(MapUtil.getString(content, "groupid"));
                    }
                }
            }
            if (message == null) {
                message = new UnknownMessage();
            }
            // Example: time 100 gives 100000 ms; with the local clock ending in 437 ms the result
            // is 100437. A missing or non-positive time falls back to the local clock.
            long timestamp = MapUtil.getLong(payload, "time") * 1000L;
            // the server time is in seconds; the millisecond part of the local clock is added to it
            timestamp = (timestamp <= 0) ? System.currentTimeMillis() : (timestamp + (System.currentTimeMillis() % 1000));
            message.setTimestamp(timestamp);
            // Sender, receiver, typed and category are set on every parsed payload, UnknownMessage
            // included, so callers can read the category even after a parse failure.
            message.setSenderId(MapUtil.getString(payload, "senderid"));
            message.setReceiverId(MapUtil.getString(payload, "recverid"));
            message.setTyped(msgType);
            message.setCategory(category);
        } else {
            message = new UnknownMessage();
        }
        return message;
    }

    /**
     * Preconditions for sendMessage: a non-null message, a known category and typed, and a
     * non-empty receiver id; any violation throws before anything is sent.
     */
    private static void checkMessage(final String funcName, final CocoMessage message) {
        if (message == null) {
            throw new NullPointerException(funcName + " the message can't be null!");
        }
        if (message.getCategory() == CocoMessage.Category.UNKNOWN) {
            throw new IllegalArgumentException(funcName + " the message Category can't be UNKNOWN!");
        }
        if (message.getTyped() == CocoMessage.Typed.UNKNOWN) {
            throw new IllegalArgumentException(funcName + " the message Typed can't be UNKNOWN!");
        }
        if (TextUtils.isEmpty(message.getReceiverId())) {
            throw new IllegalArgumentException(funcName + " the message ReceiverId can't be empty!");
        }
    }

    @Override
    public int sendMessage(final CocoMessage message, final boolean save, final Callback<Integer> callback) {
        checkMessage("MessageManager sendMessage", message);

        final HashMap payload = new HashMap();
        payload.put("content", toContentMap(message));
        // Enum names are lower-cased for the wire; for example, GROUP becomes group.
        payload.put("category", message.getCategory().name().toLowerCase());
        payload.put("msgtype", message.getTyped().name().toLowerCase());
        payload.put("recverid", message.getReceiverId());
        payload.put("save", save ? 1 : 0);
        final int seq = sequence.incrementAndGet();
        // The tag pairs the message with its sequence number; handleChatResponse casts it back to
        // Object[] in that order.
        super.sendRpc((short) 4, "message.chat", payload, callback, new Object[]{message, seq});
        // Handlers are notified as soon as the request is issued; the reply later triggers a
        // second dispatch with the same seq.
        this.dispatchToHandlers(new MessageDeliveryWithCodeCallback(this, message, seq));
        // Callers can match the returned seq against the seq in later handler callbacks.
        return seq;
    }

    private void handleChatResponse(final RpcResponse response, final Object tag, final Callback callback) {
        final RpcResult result = this.parseResult(response);
        final Object[] arg = (Object[]) tag;
        final CocoMessage message = (CocoMessage) arg[0];
        final int seq = (int) arg[1];
        int unique = -1;
        // On success the server's version becomes the unique id and is confirmed; on failure
        // unique stays -1 and the status is FAILED.
        if (result.code == 0) {
            message.setStatus(CocoMessage.Status.SENT);
            unique = MapUtil.getInt(response.getPayload(), "version");
            this.sendConfirm(message.getCategory(), message.getSenderId(), unique, null);
        } else {
            message.setStatus(CocoMessage.Status.FAILED);
        }
        // notifyError is called on success too, with the code, the message and unique.
        this.notifyError(callback, result.code, result.message, unique);
        // Carries the same seq as the dispatch in sendMessage, so handlers can pair the reply with
        // the earlier send.
        this.dispatchToHandlers(new MessageDeliveryWithResultCallback(this, result, message, seq));
    }

    private void sendConfirm(final CocoMessage.Category category, final String senderId, final int unique, final Callback<Integer> callback) {
        final HashMap payload = new HashMap();
        payload.put("category", category.name().toLowerCase());
        payload.put("senderid", senderId);
        payload.put("version", unique);
        // The unique id is also the tag, boxed to Integer, which handleConfirmResponse unboxes.
        super.sendRpc((short) 4, "message.confirm", payload, callback, unique);
    }

    private void handleConfirmResponse(final RpcResponse response, final Object tag, final Callback callback) {
        final RpcResult result = this.parseResult(response);
        final int expUnique = (int) tag;
        // When the confirm fails, the expected id from the tag is reported instead of the
        // payload's version.
        final int actUnique = (result.code == 0) ? MapUtil.getInt(response.getPayload(), "version") : expUnique;
        this.notifyError(callback, result.code, result.message, actUnique);
    }

    @Override
    public void getUnreadMessages(final CocoMessage.Category category, final Callback<ArrayList<CallbackParams.MessageUnread>> callback) {
        final HashMap payload = new HashMap();
        payload.put("category", category.name().toLowerCase());
        // No tag is needed; handleResponse picks handleUnreadResponse from the function name
        // alone.
        super.sendRpc((short) 4, "message.unread_msg", payload, callback);
    }

    private void handleUnreadResponse(final RpcResponse response, final Callback callback) {
        final RpcResult result = this.parseResult(response);
        ArrayList<CallbackParams.MessageUnread> unreadList = null;
        // On a non-zero code the callback gets null instead of a list; a missing info list gives
        // an empty list.
        if (result.code == 0) {
            final List<Map> infoList = MapUtil.getList(response.getPayload(), "info");
            final int styleCount = (infoList == null) ? 0 : infoList.size();
            unreadList = new ArrayList<CallbackParams.MessageUnread>(styleCount);
            for (int i = 0; i < styleCount; ++i) {
                final Map info = infoList.get(i);
                //info{msgtype, obj, last_version, ack_version, last}
                final CocoMessage.Typed msgType = CocoMessage.Typed.from(MapUtil.getString(info, "msgtype"));
                final String senderId = MapUtil.getString(info, "obj");
                final int lastVersion = MapUtil.getInt(info, "last_version");
                final int ackVersion = MapUtil.getInt(info, "ack_version");
                final Map last = MapUtil.getMap(info, "last");
                CocoMessage latest = null;
                // The latest message of each conversation is parsed, assigned to the obj id and
                // confirmed with its own version, so fetching the unread summary also sends
                // confirms for those messages.
                if (last != null) {
                    //last{senderid, recverid, category, msgtype, content, version, time}
                    latest = MessageManager.parseMessage(last);
                    latest.setConversationId(senderId);
                    latest.setIOInput(true);
                    latest.setStatus(CocoMessage.Status.RECEIPT);
                    int version = MapUtil.getInt(last, "version");
                    this.sendConfirm(latest.getCategory(), latest.getSenderId(), version, null);
                }
                // An entry is added even when last is absent, with latest left null.
                final CallbackParams.MessageUnread unread = new CallbackParams.MessageUnread(msgType, senderId, lastVersion, ackVersion, latest);
                unreadList.add(unread);
            }
        }
        this.notifyError(callback, result.code, result.message, unreadList);
    }

    @Override
    public void queryMessages(final String receiverId, final CocoMessage.Category category, final CocoMessage.Typed msgType, final String conversationId, final int version, final int pageSize, final Callback<ArrayList<CocoMessage>> callback) {
        final HashMap payload = new HashMap();
        payload.put("category", category.name().toLowerCase());
        payload.put("msgtype", msgType.name().toLowerCase());
        payload.put("obj", conversationId);
        payload.put("last_version", version);
        payload.put("lines", pageSize);
        // The tag carries receiverId first and conversationId second; handleHistoryResponse reads
        // the first as the current user's id.
        super.sendRpc((short) 4, "message.msg_history", payload, callback, new String[]{receiverId, conversationId});
    }

    private void handleHistoryResponse(final RpcResponse response, final Object tag, final Callback callback) {
        final String[] arg = (String[]) tag;
        final String myUserId = arg[0];
        final String conversationId = arg[1];
        final RpcResult result = this.parseResult(response);
        ArrayList<CocoMessage> messageList = null;
        if (result.code == 0) {
            final List<Map> infoList = MapUtil.getList(response.getPayload(), "info");
            final int styleCount = (infoList == null) ? 0 : infoList.size();
            messageList = new ArrayList<CocoMessage>(styleCount);
            for (int i = 0; i < styleCount; ++i) {
                final Map info = infoList.get(i);
                // Null entries are skipped, so the list can be shorter than info.
                if (info != null) {
                    //info{senderid, recverid, category, msgtype, content, time}
                    final CocoMessage message = MessageManager.parseMessage(info);
                    message.setConversationId(conversationId);
                    // A message counts as incoming when its sender differs from the receiverId
                    // passed to queryMessages; with receiverId u1, a message from u2 is incoming
                    // and one from u1 is outgoing.
                    message.setIOInput(!TextUtils.equals(myUserId, message.getSenderId()));
                    message.setStatus(CocoMessage.Status.RECEIPT);
                    messageList.add(message);
                }
            }
        }
        this.notifyError(callback, result.code, result.message, messageList);
    }

    @Override
    public void getSessionId(final Callback<String> callback) {
        // Sends an empty payload; handleUploadResponse passes the reply's url string to the
        // callback.
        super.sendRpc((short) 4, "im.upload_file", new HashMap(), callback);
    }

    private void handleUploadResponse(final RpcResponse response, final Callback callback) {
        final RpcResult result = this.parseResult(response);
        String url = null;
        if (result.code == 0) {
            url = MapUtil.getString(response.getPayload(), "url");
        }
        this.notifyError(callback, result.code, result.message, url);
    }

    /**
     * Each handler gets its own task, which holds the handler only through a WeakReference; the
     * lock is held only while tasks are submitted, not while they run.
     */
    private void dispatchToHandlers(final MessageCallback<MessageHandler, Void> cb) {
        synchronized (this.mMessageHandlerSet) {
            for (final MessageHandler handler : this.mMessageHandlerSet) {
                final WeakReference<MessageHandler> weak = new WeakReference<MessageHandler>(handler);
                this.executor.execute(new WeakCallbackRunnable(this, weak, cb));
            }
        }
    }

    class MessageHandlerImpl extends MessageHandler {
        /**
         * Maps a send's seq to the row stored for it, from onFirstHandle until onRequest removes
         * it; it has its own lock because handler tasks run on pool threads.
         */
        private final SparseArray<Long> seqRowIds;

        public MessageHandlerImpl() {
            this.seqRowIds = new SparseArray();
        }

        /**
         * A positive row id means success. A non-positive insert result leads to a lookup of an
         * already stored row by talk, message id, type and direction before giving up.
         */
        private long insertMessageAndTalk(final CocoMessage message) {
            long rowId = messageResolver.insertMessage(message);
            LogUtil.info("MessageHandlerImpl", "insertMessageAndTalk()：insertMessage result rowId = " + rowId);
            if (rowId <= 0) {
                LogUtil.error("MessageHandlerImpl", "insertMessageAndTalk()：return rowId = %s !", rowId);
                final TalkType talkType = talkProcessor.getTalkType(message);
                final String targetId = messageResolver.getTargetId(message);
                final TalkIndexsInfo indexsInfo = talkProcessor.findOrCreateTalkIndexs(targetId, talkType);
                if (indexsInfo != null) {
                    rowId = messageResolver.queryMessageRowId(talkType, indexsInfo.talkId, message.getMessageId(), message.getMessageType(), message.isIOInput());
                    if (rowId <= 0) {
                        LogUtil.error("MessageHandlerImpl", "insertMessageAndTalk()：MessageProcessor.queryMessageRowId() return rowId = %s !", rowId);
                    }
                }
            }
            // The talk list is updated only for a positive row; a non-positive id is still
            // returned to the caller.
            if (rowId > 0) {
                LogUtil.info("MessageHandlerImpl", "insertMessageAndTalk()：insertOrUpdateTalk result = " + talkProcessor.insertOrUpdateTalk(message, rowId));
            } else {
                LogUtil.error("MessageHandlerImpl", "insertMessageAndTalk()：because rowId <= 0 ,so this message can't do update talk list");
            }
            return rowId;
        }

        @Override
        public void onMessage(final CocoMessage message) {
            insertMessageAndTalk(message);
        }

        @Override
        public void onFirstHandle(final CocoMessage message, final int seq) {
            // Only positive row ids are kept, so onRequest falls back to inserting again for this
            // seq.
            long rowId = insertMessageAndTalk(message);
            if (rowId > 0) {
                synchronized (seqRowIds) {
                    seqRowIds.put(seq, rowId);
                }
            } else {
                LogUtil.error("MessageHandlerImpl", "onSendMessage()：seq = %s,insertMessageAndTalk return rowId = %s !", seq, rowId);
            }
        }

        @Override
        public void onRequest(int code, String errorMessage, CocoMessage message, int seq) {
            long rowId = -1;
            synchronized (seqRowIds) {
                // An unknown seq gives -1; the entry is removed once read, so each seq serves a
                // single status update.
                rowId = seqRowIds.get(seq, -1l);
                if (rowId != -1) {
                    seqRowIds.delete(seq);
                }
            }
            // A missing or non-positive entry leads to another insert, which can also resolve an
            // already stored row through the lookup in insertMessageAndTalk.
            if (rowId <= 0) {
                LogUtil.warn("MessageHandlerImpl", "onMessageSent()：seq = %s,from mSeqRowIdIndexs get rowId = %s ,try reset insert message and talk !", seq, rowId);
                rowId = insertMessageAndTalk(message);
            }
            if (rowId > 0) {
                TalkType talkType = talkProcessor.getTalkType(message);
                // Writes the message's current status to the row in the table of its talk type.
                if (!messageResolver.updateMessageStatus(talkType, rowId, message.getStatus())) {
                    LogUtil.error("MessageHandlerImpl", "onMessageSent()：updateMessageStatus failed ,seq = %s,table name = %s, rowId = %s", seq, talkType.getTableName(), rowId);
                }
            } else {
                LogUtil.error("MessageHandlerImpl", "onMessageSent()：because rowId <= 0 , so can't update message status ,seq = %s", seq);
            }

        }
    }
}
