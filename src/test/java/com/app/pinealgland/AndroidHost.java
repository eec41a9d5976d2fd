package com.app.pinealgland;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The part of Android's system that Robolectric leaves to its caller: it starts the launcher
 * activity and each activity that a screen starts, runs the services that the app starts, hands
 * out the binders of the services that the app binds and destroys the activities that finish,
 * as the system does on a device; a test tells it when a screen is covered by another and shown
 * again.
 */
public final class AndroidHost {
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static int startId;
    private static Object network;

    private AndroidHost() {
    }

    /**
     * The app's services that screens bind to: bindService then connects to the running service.
     */
    public static void bindableServices(Application app) {
        Class<?>[] bound = {AudioPlayService.class};
        for (Class<?> type : bound) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                    service(type).onBind(intent));
        }
    }

    /**
     * The server whose answers are the network's: while the system builds a screen, up to its
     * first frame, the server (which answers holding its own lock) holds its answers, as on a
     * device, where the first frame comes before the network answers.
     */
    public static void network(Object server) {
        network = server;
    }

    /**
     * Runs each service that the app started since the last call.
     */
    public static void runStartedServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                service(Class.forName(intent.getComponent().getClassName())).onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Starts the app as the launcher does: the launcher activity of the manifest.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric empties the main looper after each test; EventBus's main-thread poster may
        // have been waiting on a message it dropped, so it takes new posts again
        Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
        if (poster != null) {
            field(poster.getClass(), "handlerActive").set(poster, false);
        }
        Activity activity = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(500);
        return activity;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Waits (up to the given seconds) for the screen to start one of the app's screens, and
     * opens it; intents for outside the app are passed over.
     */
    public static Activity next(Activity from, int seconds) throws InterruptedException {
        // the given seconds on the main thread's clock, then as long again in real time, for
        // background work that a busy machine makes slow
        long end = 0;
        for (int i = 0; i < seconds * 10 || System.currentTimeMillis() < end; i++) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Activity next = build(started);
                idle(500);
                return next;
            }
            if (i < seconds * 10) {
                idle(100);
                end = System.currentTimeMillis() + seconds * 1000L;
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                runStartedServices(RuntimeEnvironment.getApplication());
                Thread.sleep(20);
            }
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing in " + seconds + " s");
    }

    /**
     * Runs the main thread for the given time, with the started services, letting background
     * work post its results; an activity that finished is paused, stopped and destroyed.
     */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runStartedServices(RuntimeEnvironment.getApplication());
            destroyFinished();
            Thread.sleep(5);
        }
    }

    private static void destroyFinished() {
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().getApplication() != RuntimeEnvironment.getApplication()) {
                // a screen of an earlier run of the app (an earlier test's): its process is gone
                it.remove();
                try {
                    controller.get().finish();
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // what belonged to the earlier run (its window, the receivers it registered)
                    // is gone with it
                }
            } else if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Opens the screen of the intent, as the system does when the app starts it.
     */
    public static Activity open(Intent intent) throws InterruptedException {
        Activity activity = build(intent);
        idle(500);
        return activity;
    }

    /**
     * The user leaves the app for the home screen: the screen is stopped and the app's process
     * goes to the background.
     */
    public static void home(Activity top) {
        cover(top);
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    /**
     * The user comes back to the app's screen: the process is in the foreground again.
     */
    public static void back(Activity top) throws InterruptedException {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        uncover(top);
    }

    private static void importance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), null);
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * The system stops a screen that the screen it started now covers.
     */
    public static void cover(Activity activity) {
        controller(activity).pause().stop();
    }

    /**
     * The system starts a covered screen again when the screen above it closes.
     */
    public static void uncover(Activity activity) throws InterruptedException {
        controller(activity).restart().resume();
        idle(500);
    }

    private static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " is not open");
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        destroyFinished();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (network != null) {
                synchronized (network) {
                    controller.setup();
                }
            } else {
                controller.setup();
            }
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The running service of the type; one that an earlier run of the app (an earlier test's
     * application) started is destroyed, as its process is gone, and the service starts anew.
     */
    @SuppressWarnings("unchecked")
    private static Service service(Class<?> type) {
        ServiceController<? extends Service> controller = services.get(type);
        if (controller != null && controller.get().getApplication() != RuntimeEnvironment.getApplication()) {
            controller.destroy();
            controller = null;
            if (type == ReceiveMsgService.class) {
                // the IM client's connection listeners: only this service sets one, and those
                // there are the earlier runs' (whose kick-out handling ends the process)
                try {
                    ((List<?>) field(EMClient.class, "connectionListeners").get(EMClient.getInstance())).clear();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (controller == null) {
            controller = Robolectric.buildService((Class<? extends Service>) type).create();
            services.put(type, controller);
            listRunning();
        }
        return controller.get();
    }

    /**
     * The services the host runs, as ActivityManager.getRunningServices lists them.
     */
    private static void listRunning() {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, type);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /**
     * The system stops the running service of the type (as when it frees memory).
     */
    public static void kill(Class<?> type) {
        ServiceController<? extends Service> controller = services.remove(type);
        if (controller != null) {
            controller.destroy();
        }
        listRunning();
    }

    /**
     * Screens may bind the service of the type: bindService connects to it (it is created if it
     * does not run).
     */
    public static void bindable(Application app, Class<?> type) {
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service(type).onBind(intent));
    }

    /**
     * The system runs the app's job service for its scheduled job.
     */
    public static boolean runJob(Class<?> type) {
        return ((JobService) service(type)).onStartJob(null);
    }

    /**
     * Delivers the broadcasts that the app sent, from the index from of the sent list on, to the
     * receivers of the manifest whose filters take them, as the system does (Robolectric delivers
     * only to the receivers registered at run time); what those receivers send is delivered too.
     * Answers the index after the last broadcast delivered.
     */
    public static int deliver(int from) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (; from < sent.size(); from++) {
            Intent intent = sent.get(from);
            for (android.content.pm.ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                try {
                    ((android.content.BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            idle(100);
            sent = shadowOf(app).getBroadcastIntents();
        }
        return from;
    }
}
