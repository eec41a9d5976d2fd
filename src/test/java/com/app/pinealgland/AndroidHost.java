package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.app.pinealgland.data.service.AudioPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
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
    private static final Map<Class<?>, Service> services = new HashMap<>();
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static int startId;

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
    public static Activity launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(500);
        return activity;
    }

    /**
     * Waits (up to the given seconds) for the screen to start one of the app's screens, and
     * opens it; intents for outside the app are passed over.
     */
    public static Activity next(Activity from, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Activity next = build(started);
                idle(500);
                return next;
            }
            idle(100);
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
            if (controller.get().isFinishing()) {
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
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Service service(Class<?> type) {
        Service service = services.get(type);
        if (service == null) {
            service = Robolectric.buildService((Class<? extends Service>) type).create().get();
            services.put(type, service);
        }
        return service;
    }
}
