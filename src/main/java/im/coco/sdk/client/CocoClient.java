/*
 * Single static entry point of the SDK. init packs the caller's context, app key, account logic,
 * message type registry, talk processor and message resolver into one Config, hands it to a new
 * LibraryApplet and starts that applet. getTalkProcessor, getMessageResolver and getIMDatabase
 * read the applet held in a static field, so init has to run before them. getMessenger, getServer
 * and removeAllCallbacks go through ServiceLocator or MsgPackDecoder and never touch that field. A
 * volatile flag makes a second init call throw IllegalStateException.
 */
package im.coco.sdk.client;

import android.content.Context;

import im.coco.sdk.database.IDatabase;
import im.coco.sdk.message.IMessageResolver;
import im.coco.sdk.message.MessageTypeRegistry;
import im.coco.sdk.talk.ITalkProcessor;

import unnamed.Applet;
import unnamed.Config;
import unnamed.LibraryApplet;
import unnamed.MsgPackDecoder;
import unnamed.ServiceLocator;

/**
 * CocoClient负责SDK的初始化，并提供各个服务的入口
 */
public class CocoClient {
    // 日志TAG
    public static final String TAG = "CocoClient";
    // applet可以理解为插件，这里为实现类
    private static Applet client;
    // 是否已经初始化了，用于防止重复初始化
    private static volatile boolean initialized = false;

    /**
     * 初始化Coco相关的处理逻辑，需要传入外部实现的账号逻辑、消息类型注册、消息处理器以及消息解析器
     */
    public static void init(Context context, String appKey, IAccountLogic accountLogic,
                            MessageTypeRegistry messageTypeRegistry,
                            ITalkProcessor talkProcessor,IMessageResolver messageResolver) {
        if (initialized) {
            // 判断是否多次初始化
            throw new IllegalStateException("Can't duplicate initialization");
        }
        // The flag is set before the config is built, so any later init call is rejected from this
        // point on.
        initialized = true;

        // 封装外部的处理对象使用建造者模式构造，使整个初始化在一处
        Config config = new Config.Builder()
                .context(context)
                .appKey(appKey)
                .accountLogic(accountLogic)
                .messageTypeRegistry(messageTypeRegistry)
                .talkProcessor(talkProcessor)
                .messageResolver(messageResolver)
                .build();

        // 这里新建了一个client，将config传递过去了
        client = new LibraryApplet();
        // The config is attached before init runs, so the applet is already configured when it
        // starts.
        client.setConfig(config);
        client.init();
    }

    /**
     * 获取消息发送器
     * @return IMessenger
     */
    public static IMessenger getMessenger() {
        return ServiceLocator.getService(IMessenger.class);
    }

    /**
     * 获取长连接服务器
     * @return IServer
     */
    public static IServer getServer() {
        return MsgPackDecoder.getServer();
    }

    /**
     * 移除所有的回调
     */
    public static void removeAllCallbacks(Object token) {
        ServiceLocator.removeCallbacks(token);
    }

    /**
     * 获取消息处理器
     *
     * @return ITalkProcessor
     */
    public static ITalkProcessor getTalkProcessor() {
        // client is only assigned in init, so calling this first throws NullPointerException.
        return client.getTalkProcessor();
    }

    /**
     * 获取消息解析器
     *
     * @return IMessageResolver
     */
    public static IMessageResolver getMessageResolver() {
        return  client.getMessageResolver();
    }
    /**
     * 获取对应的用户的数据库实例
     */
    public static IDatabase getIMDatabase(String userId) {
        // Each user id is passed through to the applet, which returns that user's database; this
        // has the same init-first requirement as getTalkProcessor.
        return client.getDatabase(userId);
    }
}
