package com.app.pinealgland;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.guard.AlarmReceiver;
import com.app.pinealgland.injection.component.AppComponent;
import com.app.pinealgland.injection.component.DaggerAppComponent;
import com.app.pinealgland.injection.module.ApiModule;
import com.app.pinealgland.injection.module.ApplicationModule;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.weex.MyModule;
import com.app.pinealgland.weex.WeexHttpAdapter;
import com.base.pinealagland.util.UtilInitializer;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: builds the app's Dagger graph, starts the base utilities and the IM helper,
 * tracks the screen in front, and holds the few values the whole app shares.
 */
public class AppApplication extends Application {
    private static AppApplication instance;
    private static AppComponent component;
    private static boolean activityVisible;

    /** State of the radio / media player, set by AudioPlayServiceForeground. */
    public static BusEvent.RadioMediaStatus mediaStatus;
    /** The live room the user is in, if any. */
    public static Object liveRoom;
    /** True while a call's signalling is in progress. */
    public static boolean isSigCalling;
    /** The uid of the chat that is open. */
    public static String chatingUid;
    /** Remarks the user gave other users, by uid (from the login data). */
    public static Map<String, String> userRemarkMap = new HashMap<>();
    /** The activity entry shown on the mine tab. */
    public static String activeTitle;
    public static String activeText;
    public static String haveActive;
    public static String activeUrl;
    /**
     * Payment channels in the order they are offered: 1 Alipay, 2 WeChat, 3 bank card. The
     * recharge screen builds its channel rows from it, so all three are offered in this order.
     */
    public static String paymentModeOrder = "1_2_3";
    /** Signing key of the bank card channel (not in this build). */
    public static String bank_MD5 = "";
    /** Sort filters of the listener list: names and their values. */
    public static String[] listnerTopicFilterV21 = new String[0];
    public static String[] listnerTopicFilterV21_value = new String[0];

    public ImHelper imHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = DaggerAppComponent.builder()
                .setAppModule(new ApplicationModule(this))
                .setApiModule(new ApiModule())
                .build();
        component.inject(this);
        UtilInitializer.getInstance().init(this);
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        imHelper = ImHelper.getInstance();
        // the weex engine: pages load through the app's adapter (which has what was prefetched),
        // and their scripts call MyModule
        WXSDKEngine.initialize(this, new InitConfig.Builder().setHttpAdapter(WeexHttpAdapter.getInstance()).build());
        try {
            WXSDKEngine.registerModule("myModule", MyModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static AppApplication getApp() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    public Application getApplication() {
        return this;
    }

    public static String getPaymentModeOrder() {
        return paymentModeOrder;
    }

    /**
     * The splash image kept on this device (see LoadingActivity).
     */
    public static String getStartImagePath() {
        return getAppContext().getFilesDir().getPath() + "/start_image";
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    /**
     * Starts the app over from its launcher screen, on a new task (after a logout, an account
     * change or a forced re-login).
     */
    public static void handleUncaughtException() {
        Intent intent = new Intent(getAppContext(), LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getAppContext().startActivity(intent);
    }

    /**
     * Logs an application event (e.g. "existApp") with its time.
     */
    public void logOutApp(String event) {
        AlarmReceiver.logDate(event);
    }
}
