/*
 * Runs a sticky, start-only service for an incoming call. On creation it registers on the EventBus
 * and posts 0x18, then receives the CallModel over the bus, asks SGCallManager for the matching
 * SGCall and may open a floating window. Tones arrive as CallFallbackEvent and play through the
 * inherited player, where mediaMode decides in onComplete whether to loop the clip or post a
 * follow-up event. onDestroy posts a hang-up tone once, cancels the call and removes the window
 * and the foreground notification.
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
import com.app.pinealgland.event.CallFallbackEvent;
import com.app.pinealgland.event.CallResetEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.popup.CallFloatWindow;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.ui.songYu.call.actor.SGCallManager;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallInService extends AudioPlayService {

	public static final int MEDIA_DEFAULT = 0;
	public static final int MEDIA_CIRCULATION = 1;
	public static final int MEDIA_CLOSE_CALL = 2;
	/**
	 * Set true in onCreate and false in onDestroy, so other code can check whether an instance is
	 * alive.
	 */
	public static boolean isStart = false;
	NotificationManager notificationManager;
	Notification notification;
	private final static int NOTIFICATION_ID = 101;
	/**
	 * Position argument given to initPlayer and resetPlayer for every tone; its meaning is set by
	 * AudioPlayService.
	 */
	private final static int NO_POSITION = -1000;
	CallModel callModel;
	private SGCall sgCall;
	/**
	 * Lets onDestroy post the hang-up tone event at most once per instance.
	 */
	private boolean hangupSent;
	private int mediaMode = MEDIA_DEFAULT;
	CallFloatWindow popupWindow;
	/**
	 * Prefix for android.resource URIs: appending a raw resource id, as in rawUrl + R.raw.guadian,
	 * gives a URI for that bundled clip. It is built when the class loads, so the application must
	 * exist by then.
	 */
	public static String rawUrl = "android.resource://" + AppApplication.getApp().getApplication().getPackageName() + "/";

	/**
	 * Called when clip id finishes. MEDIA_CIRCULATION replays the same id, looping until the mode
	 * changes; MEDIA_CLOSE_CALL posts 0x16 only if no call is in progress; MEDIA_DEFAULT does
	 * nothing.
	 */
	@Override public void onComplete(String id) {
		if (MEDIA_CIRCULATION == mediaMode) {
			play(id);
		} else if (MEDIA_CLOSE_CALL == mediaMode && !callModel.isCalling()) {
			EventBus.getDefault().post(new CallEvent("0x16"));
		}
	}

	@Nullable @Override public IBinder onBind(Intent intent) {
		return null;
	}

	@Override public void onCreate() {
		super.onCreate();

		isStart = true;

		// An empty model keeps callModel non-null until initData replaces it.
		callModel = new CallModel();
		// Registering before posting 0x18 means anything that post triggers can already reach this
		// service's subscribers.
		EventBus.getDefault().register(this);

		EventBus.getDefault().post(new CallEvent("0x18"));

	}



	/**
	 * Ignores the intent; START_STICKY asks the system to recreate the service if it is killed.
	 */
	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}



	/**
	 * Tapping the notification opens the video screen for a video call and the voice screen
	 * otherwise; startForeground with the fixed NOTIFICATION_ID replaces any earlier call
	 * notification.
	 */
	public void createNote(String msg) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setTicker(getString(R.string.app_name) + ":" + msg).setSmallIcon(R.drawable.artwork);

		Intent intent;
		if (null != callModel && callModel.isVideo()) {
			intent = new Intent(this, CallVideoActivity.class);
		} else {
			intent = new Intent(this, CallInActivity.class);
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		assert builder != null;
		notification = builder.setContentIntent(pendingIntent)
				.setContentTitle(getString(R.string.app_name))
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentText(msg)
				.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		startForeground(NOTIFICATION_ID, notification);
	}

	/**
	 * Receives the call's model on the posting thread, fetches and starts its SGCall, and opens a
	 * floating window only in popup mode.
	 */
	@Subscribe
	public void initData(CallModel callModel) {
		this.callModel = callModel;
		sgCall = SGCallManager.getInstance().getCall(this.callModel);

		sgCall.initCall();

		if (callModel.isPopup()) {
			popupWindow = new CallFloatWindow(this);
		}

	}

	public void showNote(CallEvent callEvent) {
		switch (callEvent.getType()) {
			case "0x25":
				createNote(callEvent.getContent());
				break;
			case "0x26":
				Log.i("CALL", "START TIMER");
				break;
			case "0x30":
				if (null != callModel) {
					if (callModel.isBuyer()) {
						EventBus.getDefault().post(new CallFallbackEvent(rawUrl + R.raw.pu_yue, MEDIA_DEFAULT));
					} else {
						EventBus.getDefault().post(new CallFallbackEvent(rawUrl + R.raw.hu_jiao_shi_bai, MEDIA_DEFAULT));
					}
				}
				break;
		}
	}


	/**
	 * The mode is stored before the player starts, so onComplete sees the mode that belongs to
	 * this clip.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void playWarningTone(CallFallbackEvent event) {
		mediaMode = event.getMode();
		initPlayer(event.getUrl(), NO_POSITION);
	}

	/**
	 * Resetting mediaMode first keeps onComplete from looping or posting after the stop.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void stopWarningTone(CallResetEvent event) {
		mediaMode = MEDIA_DEFAULT;
		resetPlayer(NO_POSITION);
		release();
	}

	@Override public void onTrimMemory(int level) {

		super.onTrimMemory(level);


	}

	/**
	 * The hang-up tone is posted while still registered; only then is the subscription dropped and
	 * the call, flags, window and notification cleared.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		if (!hangupSent) {
			hangupSent = true;
			EventBus.getDefault().post(new CallFallbackEvent(rawUrl + R.raw.guadian, MEDIA_DEFAULT));
		}
		EventBus.getDefault().unregister(this);

		if (null != sgCall) {
			sgCall.cancel();
		}

		AppApplication.isSigCalling = false;
		isStart = false;

		if (null != popupWindow) {
			popupWindow.dismiss();
		}

		if (null != notificationManager) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
		stopForeground(true);
	}

	public void setTimeToWindow(String time){
		if(null != popupWindow){
			popupWindow.setTime(time);
		}
	}

	/**
	 * Opens a floating window only when state is exactly "1"; any other value, including null,
	 * does nothing.
	 */
	public void startWindow(String state){
		if("1".equals(state)){
			popupWindow = new CallFloatWindow(this);
		}
	}

}
