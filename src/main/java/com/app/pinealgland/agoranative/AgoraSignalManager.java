/*
 * Singleton facade for signalling. Its login flag starts false and is only ever assigned false, so
 * checkLogin reports not logged in and the other calls only log. The constructor injects the bus,
 * data manager and voice call manager through the application component, so that component must
 * exist before the first getInstance. SignalApi is an inner class and reads the outer isLogin to
 * tag its log lines.
 */
package com.app.pinealgland.agoranative;

import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 声网信令的封装。
 * <p>
 * 声网信令服务在这里不可用（没有信令 SDK 可接入），所以一直处于未登录状态：checkLogin 返回 false，
 * SigFactroyManager 据此改用环信信令。未登录时信令接口的调用和信令 SDK 一样不产生任何事件。
 */
public class AgoraSignalManager {

    private static final String TAG = "AgoraSignalManager";

    private static AgoraSignalManager instance;

    @Inject
    RxBus bus;
    @Inject
    DataManager dataManager;
    @Inject
    VoiceCallManager voiceCallManager;

    private boolean isLogin;
    /**
     * Created once per manager, so getSignalApi returns the same object for the lifetime of the
     * singleton.
     */
    private final SignalApi signalApi = new SignalApi();

    private AgoraSignalManager() {
        AppApplication.getComponent().inject(this);
    }

    public static synchronized AgoraSignalManager getInstance() {
        if (instance == null) {
            instance = new AgoraSignalManager();
        }
        return instance;
    }

    /**
     * 是否已登录信令。没有信令服务可登录，结果总是未登录；callback 不为空时收到同样的结果。
     */
    public boolean checkLogin(Action1<Boolean> callback) {
        // This only logs; the callback, if one is given, is called synchronously before the method
        // returns.
        if (!isLogin) {
            Log.i(TAG, "checkLogin: signal service not available");
        }
        if (callback != null) {
            callback.call(isLogin);
        }
        return isLogin;
    }

    public void logout() {
        isLogin = false;
    }

    /**
     * 把昵称同步到信令的用户属性 "username"，只在登录后才有意义。
     */
    public void syncUsername() {
        // Logs only when logged in; nothing else happens either way.
        if (isLogin) {
            Log.i(TAG, "syncUsername");
        }
    }

    public void inviteUserWithExtra(String channelAndKey, String uid, String extra) {
        Log.i(TAG, "inviteUserWithExtra: " + channelAndKey + " -> " + uid + (isLogin ? "" : " (not logged in)"));
    }

    public SignalApi getSignalApi() {
        return signalApi;
    }

    /**
     * 信令频道操作。未登录时不会有回调。
     */
    public class SignalApi {

        /**
         * Every SignalApi method funnels through here with an action label and one channel or
         * account string, so the log line is the only effect of each call.
         */
        private void call(String action, String channel) {
            Log.i(TAG, action + ": " + channel + (isLogin ? "" : " (not logged in)"));
        }

        public void channelJoin(String channel) {
            call("channelJoin", channel);
        }

        public void channelLeave(String channel) {
            call("channelLeave", channel);
        }

        public void getUserAttr(String account, String name) {
            call("getUserAttr " + name, account);
        }

        public void channelInviteAccept(String channel, String account, int uid) {
            call("channelInviteAccept " + account, channel);
        }

        public void channelInviteRefuse(String channel, String account, int uid, String extra) {
            call("channelInviteRefuse " + account, channel);
        }

        public void channelInviteEnd(String channel, String account, int uid) {
            call("channelInviteEnd " + account, channel);
        }

        public void channelSetAttr(String channel, String name, String value) {
            call("channelSetAttr " + name, channel);
        }

        public void channelQueryUserNum(String channel) {
            call("channelQueryUserNum", channel);
        }
    }
}
