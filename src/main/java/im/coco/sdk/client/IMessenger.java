package im.coco.sdk.client;

import im.coco.sdk.callback.Callback;
import im.coco.sdk.message.CallbackParams;
import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.MessageHandler;

import java.util.ArrayList;

/**
 * Messaging entry point, obtained through CocoClient.getMessenger() from the service locator.
 * Results come back through Callback. Only sendMessage also returns a value, the request ID.
 * Filters added here apply to every message, not to one conversation.
 */
public interface IMessenger {

    /**
     * 发送消息，开放给应用使用的接口
     * @param message   要发送的消息
     * @param isEncrypt 是否加密
     * @param callback  发送消息结束后的callback
     * @return reqId 请求ID
     */
    int sendMessage(CocoMessage message, boolean isEncrypt, Callback<Integer> callback);

    /**
     * 获取sessionId
     * @param callback callback
     */
    void getSessionId(Callback<String> callback);

    /**
     * 获取未读消息
     * @param category category
     * @param callback callback
     */
    void getUnreadMessages(CocoMessage.Category category, Callback<ArrayList<CallbackParams.MessageUnread>> callback);

    /**
     * 查询历史消息
     * @param gid gid
     * @param category category
     * @param typed typed
     * @param lastSid lastSid
     * @param limit limit
     * @param direction direction
     * @param callback callback
     */
    void queryMessages(String gid, CocoMessage.Category category, CocoMessage.Typed typed, String lastSid,
                       int limit, int direction, Callback<ArrayList<CocoMessage>> callback);

    /**
     * 注册消息过滤器，针对所有消息
     *
     * @param messageFilter 消息过滤器
     * @return 是否注册成功
     */
    boolean addMessageFilter(MessageHandler messageFilter);

    /**
     * 注销消息过滤器，针对所有消息
     *
     * @param messageFilter 消息过滤器
     * @return 是否注销成功
     */
    boolean removeMessageFilter(MessageHandler messageFilter);

}
