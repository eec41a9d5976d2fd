/*
 * Runs start-up work on the IntentService's single background thread, picking the job from the
 * Intent action that the static start methods set. The app-init action logs the account in and, on
 * success, checks the IM and Agora logins and loads the message list. The other two actions do
 * nothing unless the account is already logged in. The start action checks the IM login and the
 * socket connection, and the load-image action prefetches the user's head picture through Glide.
 * prepare calls ImHelper init directly on the caller's thread instead of going through the
 * service.
 */
package com.app.pinealgland.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.ui.PicUtils;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

/**
 * 启动时在后台做的初始化：自动登录，IM 登录检查、长连接、消息列表、头像图片预加载。
 */
public class LoadingService extends IntentService {

    private static final String ACTION_START = "com.app.pinealgland.service.LoadingService.ACTION_START";
    private static final String ACTION_APP_INIT = "com.app.pinealgland.service.LoadingService.ACTION_APP_INIT";
    private static final String ACTION_LOAD_IMAGE = "com.app.pinealgland.service.LoadingService.ACTION_LOAD_IMAGE";

    @Inject
    RxBus apiService;
    @Inject
    NetworkBase networkBase;
    @Inject
    DataManager dataRepository;

    public LoadingService() {
        super("LoadingService");
    }

    /**
     * 启动页显示前，在主进程里初始化 IM
     */
    public static void prepare(Application application) {
        ImHelper.getInstance().init();
    }

    public static void start(LoadingActivity activity) {
        startAction(activity, ACTION_START);
    }

    public static void startLoadAppInit(Application application) {
        startAction(application, ACTION_APP_INIT);
    }

    public static void startLoadImage(MainActivity activity) {
        startAction(activity, ACTION_LOAD_IMAGE);
    }

    private static void startAction(Context context, String action) {
        context.startService(new Intent(context, LoadingService.class).setAction(action));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the @Inject fields from the application component; onCreate runs before any
        // onHandleIntent call, so the fields are set by then.
        AppApplication.getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // App init is tested before the login gate because it is the step that performs the login;
        // every other action needs an account that is already logged in.
        if (ACTION_APP_INIT.equals(intent.getAction())) {
            appInit();
            return;
        }
        if (!Account.getInstance().isLogined()) {
            return;
        }
        // String.valueOf turns a null action into the text "null", so the switch falls to default
        // instead of throwing a NullPointerException.
        switch (String.valueOf(intent.getAction())) {
            case ACTION_START:
                ImHelper.getInstance().checkLogin();
                SocketUtil.getInstence().checkConnect();
                break;
            case ACTION_LOAD_IMAGE:
                // downloadOnly fetches the head picture into Glide's cache at 200x200 without
                // showing it, so a later load of the same URL can be served from the cache.
                Glide.with(getApplicationContext())
                        .load(PicUtils.getHeadUrl(Account.getInstance().getUid(), 3))
                        .downloadOnly(200, 200);
                break;
            default:
                break;
        }
    }

    /**
     * 主页打开时用保存的 uid 和 token 自动登录（新设备没有时由服务器建一个用户），登录成功后登录 IM 和声网、载入消息列表。
     */
    private void appInit() {
        // onFailure is empty, so a failed login leaves IM, Agora and the message list untouched
        // until init runs again.
        Account.getInstance().login(new Account.LoginCallback() {
            @Override
            public void onSuccess() {
                ImHelper.getInstance().checkLogin();
                AgoraSignalManager.getInstance().checkLogin(null);
                MsgListManager.getInstance().loadAllMsg();
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }
}
