/*
 * Starts the library: init stores the singleton, starts a background handler thread, registers
 * message types, two broadcast receivers and a decoder, then registers and initialises modules.
 * The static accessors read the instance that init stores, so they dereference null until init has
 * run. A network-available broadcast and a screen-on broadcast both lead to an auto-login call on
 * the account logic. The screen path caps its attempts and schedules delayed follow-up tasks on
 * the shared background handler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;

import im.coco.sdk.client.IAccountLogic;
import im.coco.sdk.message.CocoMessage;

public class LibraryApplet extends BaseApplet {

	private StreamCallback callback = new LdEventAdapter(this);
	private static LibraryApplet instance = null;

	@Override
	public void init() {
		super.init();
		// Set before the receivers below are registered, because their callbacks and getContext
		// reach the app through getInstance.
		instance = this;
		
		HandlerThread thread = new HandlerThread("LibraryApplet_HandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		// The static handler must exist before ScreenReceiver can post to it, and that receiver is
		// registered only after this line.
		handler = new Handler(thread.getLooper());
		
		CocoMessage.registerMessageType(getMessageTypes());
		
		NetworkStateReceiver.register(LibraryApplet.getInstance());
		ScreenReceiver.register(getContext());
		MsgPackDecoder.register(LibraryApplet.getContext(), this.callback);
		ModuleRegistry.register(new ServiceLocator());
        ModuleRegistry.initAll();
	}
	
	public static LibraryApplet getInstance(){
		return instance;
	}
	
	public static Context getContext(){
		return getInstance().getAppContext();
	}
	
	public static String getCurrentUserId() {
		return getInstance().getAccountLogic().getUserId();
	}
	
	static class NetworkStateReceiver extends BroadcastReceiver {
		private NetworkStateReceiver() {
			super();
		}
		
		public static NetworkStateReceiver register(IApplet applet) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			NetworkStateReceiver receiver = new NetworkStateReceiver();
			applet.getAppContext().registerReceiver(receiver, filter);
			return receiver;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
				// Only the available case acts; a lost network is just logged.
				if(NetworkUtil.isNetworkAvailable(getContext())) {
					LogUtil.debug("LibraryApplet", "NetworkStateReceiver,network appears");
					getInstance().getAccountLogic().autoLogin();
				} else {
					LogUtil.debug("LibraryApplet", "NetworkStateReceiver,network disappears");
				}
			}
		}
	}	
	
	private static Handler handler = null;
	
	static class ScreenReceiver extends BroadcastReceiver {
		/**
		 * Static, so all ScreenReceiver instances share one cap; register and every screen-on
		 * broadcast reset it to 0.
		 */
		private static int loginCounter = 0;
		
		private ScreenReceiver() {
			super();
		}
		
		public static ScreenReceiver register(Context context) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.SCREEN_ON");
			ScreenReceiver receiver = new ScreenReceiver();
			context.registerReceiver(receiver, filter);
			loginCounter = 0;
			return receiver;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.debug("LibraryApplet", "ScreenReceiver onReceive " + action);
			if("android.intent.action.SCREEN_ON".equals(action)) {
				loginCounter = 0;
				this.tryAutoLogin(context);
			}
		}
		
		@TargetApi(value=20)
		private void tryAutoLogin(Context context) {
			IAccountLogic sAccountLogic = getInstance().getAccountLogic();
			// The attempt goes ahead with the counter at 0 and then at 1; at 2 it stops until the
			// next screen-on resets it.
			if(sAccountLogic.canAutoLogin() && loginCounter < 2) {
				LogUtil.info("LibraryApplet", "checkCanLogin canAutoJump loginCounter = " + loginCounter);
				loginCounter++;
				PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
				// isInteractive exists from API 20, which matches the TargetApi annotation; older
				// devices use isScreenOn.
				boolean interactive = Build.VERSION.SDK_INT >= 20?powerManager.isInteractive():powerManager.isScreenOn();
				if(interactive) {
					LogUtil.debug("LibraryApplet", "ScreenReceiver checkCanLogin try autoLogin");
					sAccountLogic.autoLogin();
					// Runs 1000 ms later on the background thread built in init.
					handler.postDelayed(new ConfigInitTask(this, context), 1000L);
				}
			}
		}
		
		final void checkLoginStatus(Context context) {
			int status = LibraryApplet.getInstance().getAccountLogic().getLoginStatus();
			// The log text names status 1 as logging in; in that case the check is re-posted after
			// 1000 ms instead of starting another login.
			if(status == 1) {
				LogUtil.debug("LibraryApplet", "checkLoginStatus sAccountLogic.getStatus()==IAccountLogic.STATUS_LOGINING");
				handler.postDelayed(new ServiceInitTask(this, context), 1000L);
			} else if(status != 2 && status != 3) {
				LogUtil.debug("LibraryApplet", "checkLoginStatus checkCanLogin");
				this.tryAutoLogin(context);
			}
		}
	}
}
