package im.coco.sdk.client;

/**
 * 长连接服务器
 */
public interface IServer {
    /**
     * 连接服务
     */
    void connect();

    /**
     * 向服务器发送login信令
     *
     * @param host      host
     * @param port      端口
     * @param userId    userId
     * @param nickName  昵称
     * @param timestamp 时间戳
     * @param token     token
     * @param avatar    头像
     */
    void login(String host, int port,String userId, String nickName, long timestamp,String token, String avatar);

    /**
     * 断开连接
     */
    void disconnect();
}
