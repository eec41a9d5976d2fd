/*
 * Routes the app's instant-messaging work through the Hyphenate SDK client from one lazily created
 * instance. init sets the SDK up once, and only in the process named after the package. Until
 * then, each guarded call starts ReceiveMsgService and returns a default (false, 0, null or an
 * error callback) without touching the SDK. Login, logout and relogin report through
 * ImConnectCallback, and sends wrap SDK status callbacks in MessageSendCallback. Successful sends,
 * updates, deletes, mark-read and removals are also written to SGIMdatabaseHelper, so the local
 * store follows the SDK.
 */
package com.app.pinealgland.utils.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.CrashReporter;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.UserModel;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.im.SGIMdatabaseHelper;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.im.SGTextMessageBody;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter;
import com.app.pinealgland.utils.MessageUidHelper;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.base.pinealagland.util.toast.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.tencent.mars.xlog.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wrapper around the Hyphenate EMClient singleton. Almost every call first passes
 * ensureServiceStarted and does nothing until init has succeeded.
 */
public class ImHelper {
    private static final String     TAG = "ImHelper";
    /**
     * Set to true only at the end of a completed init. ensureServiceStarted reads it to gate every
     * guarded call.
     */
    private              boolean    initialized;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ImHelper instance;

    private static final String     EXT_KEY                  = "weichat";

    /**
     * 环信相关
     */
    private static final String     CTRL_TYPE_KEY            = "ctrlType";
    private static final String     CTRL_ARGS_KEY            = "ctrlArgs";
    private static final String     ENQUIRY_TYPE             = "enquiry";
    private static final String     INVITE_ENQUIRY_TYPE      = "inviteEnquiry";

    private ImHelper() {
    }

    public static ImHelper getInstance() {
        if (instance == null) {
            synchronized (ImHelper.class) {
                if (instance == null) {
                    instance = new ImHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 某些特殊消息, cmd  type message 可以点击
     *
     * @return -1 :普通消息 0 点击 1 已响应
     */
    public static int checkInviteEnquiry(SGMessage message) {
        // Only messages of type 10 with an empty text body can be actionable. Every other message
        // gets -1.
        if (message.getType() != 10) {
            return -1;
        }

        if (!TextUtils.isEmpty(((SGTextMessageBody) message.getBody()).getMessage())) {
            return -1;
        }

        // The eva_response flag is checked before the extension, so a responded message returns 1
        // whatever its ctrlType is.
        if (message.getBooleanAttribute("eva_response", false)) {
            // 该消息已被响应
            return 1;
        }

        // Returns 0 only when the weichat JSON attribute has ctrlType equal to inviteEnquiry. A
        // missing attribute or any other ctrlType gives -1.
        JSONObject ext = message.getJSONObjectAttribute(EXT_KEY, null);
        if (ext == null) {
            return -1;
        }

        String ctrlType = ext.optString(CTRL_TYPE_KEY, "");
        if (ctrlType.equals(INVITE_ENQUIRY_TYPE)) {
            return 0;
        }

        return -1;
    }

    public static void onReceiveMessage(final int from, final SGMessage smsg) {
    }

    /**
     * 通过单例初始化IM
     */
    public void init() {
        if (!initialized) {
            Log.d("ImHelper","init_IM");
            int pid = android.os.Process.myPid();
            // Returning here leaves initialized false, so a later call to init tries again.
            if (AppApplication.getApp() == null || AppApplication.getAppContext() == null) {
                Log.e(TAG, "init: can't get application context");
                // app未准备好
                return;
            }

            // A null name, meaning no running process matched the pid, is treated like a foreign
            // process and skipped.
            String processAppName = getProcessName(pid);
            // 如果APP启用了远程的service，此application:onCreate会被调用2次
            // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
            // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回
            if (processAppName == null
                    || !processAppName.equalsIgnoreCase(AppApplication.getApp().getApplication().getPackageName())) {
                // 则此application::onCreate 是被service 调用的，直接返回
                return;
            }
            Log.d("ImHelper","init_IM_2");
            //获取到EMChatOptions对象
            EMOptions options = new EMOptions();
            // Turns on read acknowledgements, which ackRead sends for received messages.
            options.setRequireAck(true);
            options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            //初始化
            EMClient.getInstance().init(AppApplication.getAppContext(), options);
            // Set only after the SDK init call, so early returns leave every guarded method
            // blocked.
            initialized = true;
        }
    }

    private boolean ensureServiceStarted() {
        // Starting the service is the only side effect. The current call still returns false, and
        // the caller has to try again later.
        if (!initialized) {
            Intent intent = new Intent(AppApplication.getAppContext(), ReceiveMsgService.class);
            AppApplication.getAppContext().startService(intent);
            return false;
        }

        return true;
    }

    /**
     * 注册
     */
    public void register(String userName, String pwd) {
        // Runs on the caller's thread and is not gated by ensureServiceStarted. Any failure is
        // reported and shown as a toast, never rethrown.
        try {
            EMClient.getInstance().createAccount(userName, pwd);
        } catch (Exception e) {
            CrashReporter.report(e);
            ToastUtils.show("注册失败");
        }
    }

    /**
     * 登陆, 并保持server connected
     */
    public void login(final ImConnectCallback callback) {
        if (!ensureServiceStarted()) {
            return;
        }

        final String uid = Account.getInstance().getUid();
        final String pwd = Account.getInstance().getEmchatPwd();

        // Returns silently without calling the callback, so a caller waiting on it gets no answer.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(pwd)) {
            Log.e(TAG, "uid ord pwd is null");
            return;
        }

        // The SDK login is started from a background task, and its callbacks come back on whatever
        // thread the SDK uses.
        TaskExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().login(uid, pwd, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "login_onSuccess");
                        // On success the presenter flag is cleared, ImStateHelper is told, and
                        // only then is the caller's callback run.
                        MessageListPresenter.isAlreadyRequest = false;

                        ImStateHelper.getInstance().onLoginSuccess();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "login_onError");
                        ToastUtils.show("聊天服务器连接失败");
                        if (callback != null) {
                            callback.onError();
                        }
                        // The error is posted to the server after the caller's callback, with the
                        // SDK error code in the message.
                        new HttpClient().postErroLog("环信登录失败 code:" + code, "25");
                    }
                });
            }
        });
    }

    public void logout(final ImConnectCallback callback) {
        if (!ensureServiceStarted()) {
            return;
        }

        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "logout_onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "logout_onError");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void relogin(final ImConnectCallback callback) {
        if (!ensureServiceStarted()) {
            return;
        }

        // login runs after logout whether logout succeeded or failed. The caller's callback
        // therefore reflects only the login attempt.
        logout(new ImHelper.ImConnectCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "reLogin_onSuccess");
                login(callback);
            }

            @Override
            public void onError() {
                Log.e(TAG, "reLogin_onError");
                login(callback);
            }
        });
    }

    /**
     * mgr call
     */
    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * 判断当前IM用户是否为本机用户
     */
    public boolean isCurrentUser() {
        try {
            // A null uid throws here, and the catch turns that into false.
            return Account.getInstance().getUid().equals(getCurrentUser());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当前链接状态
     */
    public boolean isConnected() {
        if (!ensureServiceStarted()) {
            return false;
        }

        return EMClient.getInstance().isConnected();
    }

    /**
     * 是否登陆
     */
    private boolean isLoggedInBefore() {
        if (!ensureServiceStarted()) {
            return false;
        }

        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * add listener
     */
    public void addMessageListener(EMMessageListener l) {
        if (!ensureServiceStarted()) {
            return;
        }
        try {
            EMClient.getInstance().chatManager().addMessageListener(l);
        } catch (Exception e) {
        }
    }

    /**
     * remove listener
     */
    public void removeMessageListener(EMMessageListener l) {
        EMClient.getInstance().chatManager().removeMessageListener(l);
    }

    /**
     * 删除该聊天记录
     */
    public void deleteConversation(String emkey, boolean deleteMessages) {
        if (!ensureServiceStarted()) {
            return;
        }

        // The flag deleteMessages is passed both to the SDK and to the local SG database so the two
        // stay consistent.
        EMClient.getInstance().chatManager().deleteConversation(emkey, deleteMessages);
        SGIMdatabaseHelper.removedConversation(emkey, deleteMessages);
    }

    /**
     * 检查是否登陆
     */
    public boolean checkLogin() {
        Log.e("TAG", "check login");
        if (!ensureServiceStarted()) {
            return  false;
        }

        // Returns true only when the IM user matches the account and the SDK has a prior login. A
        // matching user without that login starts login, and a mismatched user starts relogin.
        // Both of those return false right away, because the outcome arrives later through
        // callbacks.
        if (isCurrentUser()) {
            if (isLoggedInBefore()) {
                return true;
            }
            login(null);
        } else {
            relogin(null);
        }
        return false;
    }

    /**
     * 获取未读消息数量
     */
    public int getUnreadCount() {
        if (!ensureServiceStarted()) {
            return 0;
        }

        // Counts unread messages only in the single chat conversation with id 10001, not across
        // all conversations.
        EMConversation conversation = ImHelper.getInstance().getConversation("10001", "chat");
        if (conversation != null) {
            return conversation.getUnreadMsgCount();
        } else
            return 0;
    }

    public EMConversation getConversation(String id, String type) {
        if (!ensureServiceStarted()) {
            return null;
        }

        // "chat", "room" and "group" map to their SDK types and create the conversation if needed.
        // Any other string falls back to the id-only lookup without the create flag. A null type
        // throws at the switch.
        switch (type) {
            case "chat":
                return EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.Chat, true);
            case "room":
                return EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.ChatRoom, true);
            case "group":
                return EMClient.getInstance().chatManager().getConversation(id, EMConversation.EMConversationType.GroupChat, true);
        }

        return EMClient.getInstance().chatManager().getConversation(id);
    }

    public List<EMConversation> getConversationsByType(String type) {
        if (!ensureServiceStarted()) {
            return null;
        }

        List<EMConversation> conversations = null;
        // An unknown type leaves the result null, the same as when the service is not started. A
        // null type throws at the switch.
        switch (type) {
            case "chat":
                conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat);
                break;
            case "group":
                conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat);
                break;
            case "room":
                conversations = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.ChatRoom);
                break;
        }
        return conversations;
    }

    public EMConversation getConversationOf(EMMessage emsg) {
        if (!ensureServiceStarted() || null == emsg) {
            return null;
        }

        // The conversation is keyed by the other party. If the account sent the message, or it is
        // a group or room message, the recipient is used.
        String conversationId = emsg.getChatType() != EMMessage.ChatType.Chat
                || Account.getInstance().getUid().equals(emsg.getFrom())
            ? emsg.getTo()
            : emsg.getFrom();

        // Group and chat room messages map to their own types; every other type maps to a
        // one-to-one Chat conversation.
        EMConversation.EMConversationType emConversationType = emsg.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat
                : emsg.getChatType() == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;

        return EMClient.getInstance().chatManager().getConversation(conversationId, emConversationType, true);
    }

    public Collection<EMConversation> getAllConversations() {
        if (!ensureServiceStarted()) {
            return null;
        }

        // Callers must handle both results: null when the IM is not initialised, and an empty set
        // when the SDK call throws.
        try {
            return EMClient.getInstance().chatManager().getAllConversations().values();
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptySet();
        }

    }

    public interface MessageSendCallback {
        void onSuccess();

        void onError(String msg);
    }

    public void sendMessage(final SGMessage message, final MessageSendCallback callback) {
        if (!ensureServiceStarted()) {
            if (null != callback) {
                callback.onError("im not init");
            }
            return;
        }

        // On success the caller is told first and then the message is saved locally. On failure
        // the caller is told and an error log is posted to the server.
        sendEmMessage(message.getEmMessage(), new MessageSendCallback() {
            @Override
            public void onSuccess() {
                if (null != callback) {
                    callback.onSuccess();
                }

                SGIMdatabaseHelper.updateOrSaveMessage(message);
            }

            @Override
            public void onError(String errMsg) {
                if (null != callback) {
                    callback.onError(errMsg);
                }
                new HttpClient().postErroLog("IM消息发送失败 msg:" + errMsg, "26");
            }
        });
    }

    public void sendEmMessage(final EMMessage message, final MessageSendCallback callback) {
        if (!ensureServiceStarted()) {
            if (null != callback) {
                callback.onError("im not init");
            }
            return;
        }

        Log.e("sendMessage_SendMsgCallBack", message.getMsgId() + "_" + ((null == callback) ? "null" : "exist"));
        // The status callback is attached before sendMessage, so no status event can arrive before
        // it is in place.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("sendMessage_onSuccess", message.getMsgId());
                if (null != callback) {
                    callback.onSuccess();
                }

                // 通过socket通道告诉对方已经send消息
                SocketUtil.getInstence().sendChatMsg(message);
            }

            @Override
            public void onError(int code, String error) {
                Log.e("sendMessage_onError", message.getMsgId());
                if (null != callback) {
                    // The SDK text and code are joined without a space: error "timeout" with code
                    // 300 becomes "timeoutcode:300".
                    callback.onError(error + "code:" + code);
                }
            }

            @Override
            public void onProgress(int i, String s) {
                Log.e("sendMessage_onProgress", message.getMsgId());
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void updateMessage(SGMessage msg) {
        if (!ensureServiceStarted()) {
            return;
        }
        // The SDK copy is updated first and then the local store, keeping the two in the same
        // state.
        EMClient.getInstance().chatManager().updateMessage(msg.getEmMessage());
        SGIMdatabaseHelper.updateOrSaveMessage(msg);
    }

    public void sendCmdMessage(String target, String action, Map<String, String> msg, MessageSendCallback callback) {
        if (!ensureServiceStarted()) {
            if (null != callback) {
                callback.onError("im not init");
            }
            return;
        }

        // Unlike the not-initialised path, empty target or action returns without calling the
        // callback.
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(action)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        message.setTo(target);
        if (null != msg && msg.size() > 0) {
            // Each map entry becomes a string attribute on the CMD message, with the same key.
            for (String key : msg.keySet()) {
                message.setAttribute(key, msg.get(key));
            }
        }
        message.addBody(body);
        sendEmMessage(message, callback);

        if (null != msg) {
            // The caller's map is emptied once the message has been handed to sendEmMessage, so it
            // cannot be reused or read back afterward.
            msg.clear();
        }
    }

    public boolean isReceived(EMMessage emmsg) {
        return null != emmsg && emmsg.direct() == EMMessage.Direct.RECEIVE;
    }

    public String getMessageDigest(SGMessage sgMsg) {
        return getMessageDigest(sgMsg.getEmMessage());
    }

    public String getMessageDigest(EMMessage emmsg) {
        // Images and voice get fixed labels and text gives its body. Every other type yields an
        // empty string.
        switch (emmsg.getType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case TXT:
                return ((EMTextMessageBody) emmsg.getBody()).getMessage();
        }
        return "";
    }

    public String getConversationTitle(EMMessage emmsg) {
        String targetUser = "";
        // Group messages use their "name" attribute. Other messages try the system-notice and
        // browse-notice labels first, then the locally stored user name, then the "name"
        // attribute, and may end with an empty string.
        if (emmsg.getChatType() == EMMessage.ChatType.GroupChat) {
            targetUser = emmsg.getStringAttribute("name", "");
        } else {
            String uid = emmsg.getFrom();
            targetUser = "";
            if (MessageUidHelper.isSystemNotice(uid)) {
                targetUser = "系统通知";
            } else if (MessageUidHelper.isBrowseNotice(uid)) {
                targetUser = "浏览通知";
            }

            if (TextUtils.isEmpty(targetUser)) {
                targetUser = UserModel.getUserName(uid);
            }
            if (TextUtils.isEmpty(targetUser)) {
                targetUser = emmsg.getStringAttribute("name", "");
            }
        }
        return targetUser;
    }

    public void ackRead(String conversationId, String msgId) {
        if (!ensureServiceStarted()) {
            return;
        }

        try {
            // A failed acknowledgement is only printed, so callers cannot tell it did not go
            // through.
            EMClient.getInstance().chatManager().ackMessageRead(conversationId, msgId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public void setListened(SGMessage message) {
        if (!ensureServiceStarted()) {
            return;
        }

        EMClient.getInstance().chatManager().setMessageListened(message.getEmMessage());
    }

    public void downloadAttachment(SGMessage message) {
        if (!ensureServiceStarted()) {
            return;
        }

        EMClient.getInstance().chatManager().downloadAttachment(message.getEmMessage());
    }

    public void downloadThumbnail(SGMessage message) {
        if (!ensureServiceStarted()) {
            return;
        }

        EMClient.getInstance().chatManager().downloadThumbnail(message.getEmMessage());
    }

    public EMGroupManager getGroupManager() {
        if (!ensureServiceStarted()) {
            return null;
        }

        return EMClient.getInstance().groupManager();
    }

    public EMChatRoomManager getChatRoomManager() {
        if (!ensureServiceStarted()) {
            return null;
        }

        return EMClient.getInstance().chatroomManager();
    }

    /**
     * check the application process name if process name is not qualified, then
     * we think it is a service process and we will not init SDK
     */
    private String getProcessName(int pID) {
        // Returns null when no running process has this pid, which init treats as a process to
        // skip.
        String processName = null;
        ActivityManager am = (ActivityManager) AppApplication.getApp().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Walks the running app processes and returns the first name whose pid matches.
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // A failure on one entry is reported and the loop moves on to the next process.
                CrashReporter.report(e);
            }
        }
        return processName;
    }

    public void markAllRead(EMConversation conversation) {
        if (!ensureServiceStarted()) {
            return;
        }

        // The SDK conversation is marked first, then the same conversation in the local store.
        conversation.markAllMessagesAsRead();
        SGIMdatabaseHelper.markALlRead(conversation);
    }

    public void markMessageRead(String msgId) {
        if (!ensureServiceStarted() || TextUtils.isEmpty(msgId)) {
            return;
        }

        // An id the SDK does not know is ignored. Otherwise the unread flag is cleared and
        // updateMessage saves it to both the SDK and local storage.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        if (null != message) {
            message.setUnread(false);
            updateMessage(new SGMessage(message));
        }
    }

    public void removeMessage(EMConversation conversation, String msgId) {
        if (!ensureServiceStarted() || (null == conversation) || TextUtils.isEmpty(msgId)) {
            return;
        }

        Log.i("MSG", "remove Msg" + msgId);
        // The message is removed from the SDK conversation and then from the local store by the
        // same id.
        conversation.removeMessage(msgId);
        SGIMdatabaseHelper.removeMsg(msgId);
    }

    public interface ImConnectCallback {
        void onSuccess();

        void onError();
    }

}
