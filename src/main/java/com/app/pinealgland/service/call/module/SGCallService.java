/*
 * Drives the foreground side of a voice or video call whose state lives in the injected
 * VoiceCallManager. onStartCommand takes the CallModel from that manager, applies the current
 * state and opens the matching call screen. Later CallStateEvent posts re-read that state to show
 * an outgoing or incoming notification, stop tones, or stop the service when the call goes idle.
 * Tones come from PlayWarnEvent or a timeout in CallTimeEvent and loop while repeating is set;
 * CallResetEvent stops them. Several entry points do nothing while the account is logged out.
 */
package com.app.pinealgland.service.call.module;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallResetEvent;
import com.app.pinealgland.event.CallStateEvent;
import com.app.pinealgland.event.CallTimeEvent;
import com.app.pinealgland.event.PlayWarnEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.songYu.call.video.view.SGVideoActivity;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.call.voice.view.SGCallActivity;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.tencent.mars.xlog.Log;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGCallService extends AudioPlayService {


    private static final String TAG = "SGCallService";
    public static final int MEDIA_DEFAULT = 0;
    public static final int MEDIA_CIRCULATION = 1;
    public static final int MEDIA_CLOSE_CALL = 2;
    public static boolean isStart = false;
    NotificationManager notificationManager;
    /**
     * Filled by the inject call in onCreate; supplies both the CallModel and the numeric call
     * state.
     */
    @Inject
    VoiceCallManager callPresenter;
    Notification notification;
    private final static int NOTIFICATION_ID = 101;
    private final static int NO_POSITION = -1000;
    CallModel callModel;
    /**
     * When true, onComplete replays a finished clip; each playWarningTone call sets it and
     * stopWarningTone clears it.
     */
    private boolean repeating = false;
    private boolean callEnded;
    public static String rawUrl = "android.resource://" + AppApplication.getApp().getApplication().getPackageName() + "/";


    /**
     * Replays clip id while repeating is set, so a tone started with repeat true loops until
     * stopWarningTone.
     */
    @Override public void onComplete(String id) {
        Log.i(TAG, "onComplete:  repeat -- " + repeating);
        if (repeating) {
            play(id);
        }
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }


    @Override public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        // Injection must come before registering on the bus, because callStateChange reads
        // callPresenter.
        AppApplication.getComponent().inject(this);
        isStart = true;

        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new CallEvent("0x18"));
    }



    /**
     * A logged-out account leaves the service running without opening a screen. Otherwise each
     * start refreshes the model from the manager, applies the current state as if a CallStateEvent
     * had arrived, and launches the video or voice activity; FLAG_ACTIVITY_NEW_TASK is needed
     * because a service has no activity task.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (Account.getInstance().getLoginBean().isLogout()){
            return START_STICKY;
        }
        Log.i(TAG, "onStartCommand: ");
        SocketUtil.getInstence().sendCallLog("4", callModel);
        Log.i(TAG, "onStartCommand: ");
        // get callmodel from presenter
        callModel = callPresenter.getCallModel();
        callStateChange(null);
        Intent i;
        if (null != callModel && callModel.isVideo()) {
            i = new Intent(this, SGVideoActivity.class);
        } else {
            i = new Intent(this, SGCallActivity.class);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        return START_STICKY;
    }

    /**
     * Reads the state from callPresenter, not from the event, so the argument may be null. 0
     * (idle) stops the service and its tone, 1 and 2 show the outgoing or incoming notification
     * with video or voice wording, 3 (in call) stops the tone, and other values are ignored. Cases
     * 1 and 2 dereference callModel, so they rely on onStartCommand having set it.
     */
    @Subscribe
    public void callStateChange(CallStateEvent event) {
        if (Account.getInstance().getLoginBean().isLogout()){
        }else {
            switch (callPresenter.getStateValue()) {
                case 0:
                    Log.i(TAG, "callStateChange: idle");
                    stopSelf();
                    stopWarningTone(null);
                    break;
                case 1:
                    Log.i(TAG, "callStateChange: dial out");
                    createNote((callModel.isVideo() ? "正在请求视频通话" : "正在请求通话") + "...");
                    break;
                case 2:
                    Log.i(TAG, "callStateChange: dial in");
                    createNote((callModel.isVideo() ? "邀请您视频通话" : "邀请您通话") + "...");
                    break;
                case 3:
                    Log.i(TAG, "callStateChange: calling");
                    stopWarningTone(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On timeout plays a one-shot tone, pu_yue for the buyer and hu_jiao_shi_bai otherwise;
     * nothing plays while callModel is still null.
     */
    @Subscribe
    public void callTimeUpdate(CallTimeEvent dating) {
        if (dating.isTimeout() && null != callModel) {
            if (callModel.isBuyer()) {
                playWarningTone(rawUrl +R.raw.pu_yue, false);
            } else {
                playWarningTone(rawUrl +R.raw.hu_jiao_shi_bai, false);
            }
        }
    }

    /**
     * Tapping the notification opens the video or voice screen depending on callModel, and the
     * fixed NOTIFICATION_ID means each call replaces the earlier call notification instead of
     * adding one.
     */
    public void createNote(String msg) {
        Log.i(TAG, "createNote: " + msg);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.push_icon);


        Context context = AppApplication.getAppContext();

        Intent intent;
        if (null != callModel && callModel.isVideo()) {
            intent = new Intent(context, SGVideoActivity.class);
        } else {
            intent = new Intent(context, SGCallActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        assert builder != null;
        //设置builder的信息
        notification = builder.setContentIntent(pendingIntent)
                .setContentTitle("心理咨询在线")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setTicker("心理咨询在线：" + msg)
                .setContentText(msg)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        //让notification显示，并销毁掉之前的
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Stores repeat before starting the player, so onComplete knows whether to loop when the clip
     * ends; id is a playable URI such as rawUrl plus a raw resource id.
     */
    public void playWarningTone(String id, boolean repeat) {

        if (Account.getInstance().getLoginBean().isLogout()){
            return;
        }
        Log.i(TAG, "playWarningTone: " + id + " ? repeated :" + repeat);
        this.repeating = repeat;
        initPlayer(id, NO_POSITION);
    }

    /**
     * Lets other components request a tone by posting PlayWarnEvent; the URL and the repeat flag
     * pass through unchanged.
     */
    @Subscribe
    public void playWarn(PlayWarnEvent event) {
        Log.i(TAG, "playWarn: " + event.getUrl() + " ? repeated :" + event.isRepeat());
        playWarningTone(event.getUrl(), event.isRepeat());
    }

    /**
     * Also called directly with null from callStateChange, so it never reads its argument.
     * Clearing repeating keeps a later onComplete from restarting the clip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void stopWarningTone(CallResetEvent event) {
        Log.i(TAG, "stopWarningTone: ");
        resetPlayer(NO_POSITION);

        repeating = false;
        release();
    }

    /**
     * Broadcasts to the web screen a request to load a javascript: URL that calls onCallIn in its
     * page.
     */
    private void sendCallInBroadcast() {
        sendBroadcast(SimpleWebActivity.getRadioIntent(getBaseContext())
                .setAction("com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_LOAD_URL")
                .putExtra("common_arguments_url", "javascript:android.onCallIn()"));
    }

    @Override public void onTrimMemory(int level) {

        super.onTrimMemory(level);


    }

    /**
     * Teardown drops only the bus subscription and the foreground notification; VoiceCallManager
     * is not touched here.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);

        if (null != notificationManager) {
            notificationManager.cancel(NOTIFICATION_ID);
        }

        stopForeground(true);
    }
}
