/*
 * Robolectric tests that drive the app's background paths against TestBackend: deep links routed
 * through the activity that handles them, the splash ad read from the "start" preferences, the
 * keep-alive that brings ReceiveMsgService back, push payloads given to the push service and the
 * receiver, and the library download of DynaLoader. Before each test, account() binds the host's
 * services, starts the backend and holds account 10001. started() drains the shadow's queue of
 * started activities, so a test calls it before an action to drop earlier starts and after it to
 * see only what that action opened. Work done on other threads is awaited with TestBackend.until,
 * and while a test is registered on EventBus, onModuleStatus gathers the posted module statuses
 * into statuses.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.broadcast.UMengReceiver;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.guard.JobSchedulerService;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.event.ModuleStatusEvent;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.service.UMengNotificationService;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.DynaLoaderActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.utils.DynaLoader;
import com.app.pinealgland.utils.SplashAdHelper;
import com.app.pinealgland.widget.dialog.LoadingLibDialogActivity;
import com.base.pinealagland.util.JsonUtils;
import com.base.pinealagland.util.file.SharePref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deep links, the splash ad, the keep-alive, push and the library download,
 * with the rules they rest on: deep-link routing, push type dispatch, the download states.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * The Robolectric application that every shadowOf query, broadcast and service start in these
     * tests goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by onModuleStatus on whatever thread posts the event and read by the test thread,
     * which is why it is a copy-on-write list. It is never cleared, so only one download test
     * should fill it per instance.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void account() throws Exception {
        AndroidHost.bindableServices(app);
        TestBackend.start();
        // Both preferences are stored before the account is held, so any screen these tests open
        // reads them already set.
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
    }

    /**
     * The screens the app asked to start since the last call, by class name.
     */
    private List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        // Each getNextStartedActivity call takes one intent off the shadow's queue, so the loop
        // leaves the queue empty and a second call returns an empty list.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent);
        }
        return started;
    }

    /**
     * Returns the first started intent whose component is type, or null. Every intent must carry
     * an explicit component, or getComponent() gives null and the lookup throws.
     */
    private static Intent of(List<Intent> started, Class<?> type) {
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void deepLinksOpenTheScreenTheirLastSegmentNamesWithTheQueryAsExtras() throws Exception {
        // The links pair by index with targets; the unknown last segment pairs with null, meaning
        // only the main screen should start.
        String[] links = {"pinealgland://app/zone?uid=20001", "pinealgland://app/plaza?id=7", "pinealgland://app/topic?topic_id=12&title=t",
                "pinealgland://app/unknown?id=1"};
        Class<?>[] targets = {NewZoneActivity.class, NeedPlazaDetailActivity.class, TopicDetailActivity.class, null};
        for (int i = 0; i < links.length; i++) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(links[i]));
            // Asks the package manager which activity handles VIEW for this link and makes the
            // intent explicit for it, so the test opens the same activity the system would pick.
            link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            // Drains starts left by the previous link so the count below belongs to this link
            // alone.
            started();
            AndroidHost.open(link);
            List<Intent> started = started();
            assertTrue(of(started, MainActivity.class) != null);
            // The main screen always starts; a known segment adds its screen. For example, the
            // zone link expects 2 starts, the unknown link only 1.
            assertEquals(targets[i] == null ? 1 : 2, started.size());
            if (targets[i] != null) {
                Uri uri = Uri.parse(links[i]);
                // Each query parameter must arrive as a string extra of the same name, e.g.
                // topic_id "12" and title "t" for the topic link.
                for (String key : uri.getQueryParameterNames()) {
                    assertEquals(uri.getQueryParameter(key), of(started, targets[i]).getStringExtra(key));
                }
                if (targets[i] == NeedPlazaDetailActivity.class) {
                    // Only the plaza target is opened further, to check that the id extra is
                    // enough for its detail to load from the backend.
                    final Activity plaza = AndroidHost.open(of(started, targets[i]));
                    TestBackend.until(() -> "最近总是失眠，想找个人聊聊".equals(ListenerJobsTest.text(plaza.getWindow().getDecorView(), R.id.tv_content)));
                    assertEquals("晚风", ListenerJobsTest.text(plaza.getWindow().getDecorView(), R.id.tv_name));
                }
            }
        }
    }

    @Test
    public void theSplashShowsTheStoredAdAndATapOpensItsTarget() throws Exception {
        // A 36 by 64 PNG is written where the app reads its start image, so the splash has a
        // picture to show.
        File image = new File(AppApplication.getStartImagePath());
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity splash = ad();
        // The splash stores the ad it shows as JSON under "startImage", with the image's path as
        // the title.
        SplashAdHelper.PageLink stored = JsonUtils.fromJson(app.getSharedPreferences("start", Context.MODE_PRIVATE)
                .getString("startImage", null), SplashAdHelper.PageLink.class);
        assertEquals(image.getPath(), stored.getTitle());
        // A width of 36 proves the picture on screen is the file just written.
        assertEquals(36, ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.loading_img)).getDrawable()).getBitmap().getWidth());
        // an ad without a target leaves the countdown running, whose end opens the main screen
        splash.findViewById(R.id.loading_img).performClick();
        AndroidHost.idle(300);
        assertFalse(splash.isFinishing());
        // Waits for the countdown to end and close the splash.
        TestBackend.until(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started().get(0).getComponent().getClassName());

        // The stored ad is given a target, the main screen with the path "discover", and written
        // with commit so the next splash reads it at once.
        stored.setClassName(MainActivity.class.getName());
        stored.setPath(new String[]{"discover"});
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().putString("startImage", JsonUtils.toJson(stored)).commit();
        splash = ad();
        splash.findViewById(R.id.loading_img).performClick();
        AndroidHost.idle(1500);
        List<Intent> started = started();
        // Two starts follow the tap. Their ARG_RADIO_ID extras are summed because the order of the
        // two is not fixed: rb_discover plus the default 0 of the one without the extra equals
        // rb_discover.
        assertEquals(2, started.size());
        assertEquals(R.id.rb_discover, started.get(0).getIntExtra(MainActivity.ARG_RADIO_ID, 0) + started.get(1).getIntExtra(MainActivity.ARG_RADIO_ID, 0));
    }

    @Test
    public void aTapOnAnAdThatLinksAWebPageOpensThatPageOnce() throws Exception {
        File image = new File(AppApplication.getStartImagePath());
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An ad whose target is the web screen, with one key "url" and its value passed along.
        SplashAdHelper.PageLink link = new SplashAdHelper.PageLink();
        link.setTitle(image.getPath());
        link.setClassName(SimpleWebActivity.class.getName());
        link.setPath(new String[]{"String"});
        link.setKeys(new String[]{"url"});
        link.setValues(new String[]{"https://example.com/ad"});
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().putString("startImage", JsonUtils.toJson(link)).commit();
        ad().findViewById(R.id.loading_img).performClick();
        AndroidHost.idle(1500);
        // Counts web screen starts; a count of 2 would mean the tap and the end of the countdown
        // both opened the page.
        int webPages = 0;
        for (Intent intent : started()) {
            webPages += intent.getComponent().getClassName().equals(SimpleWebActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, webPages);
    }

    /**
     * The splash once it shows its ad (which takes taps then), with the screens started before it taken.
     */
    private Activity ad() throws Exception {
        // launch() gives the first screen, the splash.
        Activity splash = AndroidHost.launch();
        // The image only gets a click listener once the ad is shown, so this waits for the ad.
        TestBackend.until(() -> splash.findViewById(R.id.loading_img).hasOnClickListeners());
        // Drops the starts made while launching so callers see only what follows.
        started();
        return splash;
    }

    @Test
    public void keepAliveRestartsAStoppedReceiveMsgServiceByAlarmJobAndBoot() throws Exception {
        // The number of broadcasts already sent; deliver is given this count and its result is
        // kept, so each step delivers only broadcasts sent since.
        int sent = shadowOf(app).getBroadcastIntents().size();
        app.startService(ReceiveMsgService.getStartIntent(app));
        AndroidHost.idle(300);
        sent = AndroidHost.deliver(sent);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Starting the service must schedule exactly one alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Each pass kills the service and revives it one way: 0 fires the alarm, 1 runs the job of
        // JobSchedulerService, 2 sends the boot broadcast.
        for (int way = 0; way < 3; way++) {
            AndroidHost.kill(ReceiveMsgService.class);
            // Checked before reviving, so a service that stayed alive cannot pass the later check.
            assertFalse(ReceiveMsgService.isServiceRunning(app, ReceiveMsgService.class));
            if (way == 0) {
                alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            } else if (way == 1) {
                AndroidHost.runJob(JobSchedulerService.class);
            } else {
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            }
            AndroidHost.idle(300);
            sent = AndroidHost.deliver(sent);
            assertTrue(ReceiveMsgService.isServiceRunning(app, ReceiveMsgService.class));
        }
    }

    /**
     * Gives the push payloads to the push service, as the push SDK does, and delivers what it
     * sends once a notification is posted.
     */
    private Notification push(String... customs) throws Exception {
        // Cancelling first means the notification returned below comes from these payloads.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        int sent = shadowOf(app).getBroadcastIntents().size();
        for (String custom : customs) {
            // Each payload is wrapped as the push SDK delivers it: a JSON "body" holding a "body"
            // object whose "custom" field is the payload string.
            app.startService(new Intent(app, UMengNotificationService.class)
                    .putExtra("body", new JSONObject().put("body", new JSONObject().put("custom", custom)).toString()));
        }
        // Waits until any notification is posted; with several payloads, only the first posted one
        // is returned.
        TestBackend.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        AndroidHost.deliver(sent);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /**
     * Fires the notification's content intent and returns the first activity started after it, or
     * null if none started.
     */
    private Intent click(Notification notification) throws Exception {
        int sent = shadowOf(app).getBroadcastIntents().size();
        // Drains earlier starts so the activity returned is the one the click opened.
        started();
        notification.contentIntent.send();
        AndroidHost.deliver(sent);
        AndroidHost.idle(300);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushPostsItsNotificationAndAClickOpensItsScreen() throws Exception {
        MainActivity main = (MainActivity) AndroidHost.next(AndroidHost.launch(), 5);
        // Emptying the fans count first means the push should leave it at "1".
        SharePref.getInstance().saveString("10001fans_count", "");
        Notification fans = push("{\"type\":\"1\",\"newType\":\"10001\",\"content\":\"晚风关注了你\"}");
        assertEquals("晚风关注了你", fans.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("1", SharePref.getInstance().getString("10001fans_count"));
        assertEquals(HuDongActivity.class.getName(), click(fans).getComponent().getClassName());

        // A push of type 2 with a topic_id should open the topic screen with that id as an extra.
        Intent topic = click(push("{\"type\":\"2\",\"newType\":\"3001\",\"topic_id\":\"12\",\"content\":\"新回复\"}"));
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("12", topic.getStringExtra("topic_id"));
        main.finish();
    }

    @Test
    public void pushTypesCountTheirBadgesAndType4007IsDropped() throws Exception {
        // The three badge counters of account 10001, emptied before counting.
        String[] keys = {"10001comment_count", "10001like_count", "10001fans_count"};
        for (String key : keys) {
            SharePref.getInstance().saveString(key, "");
        }
        // the service takes the pushes in turn: only the second is posted and counted
        Notification shown = push("{\"type\":\"4007\",\"newType\":\"10001\",\"content\":\"x\"}",
                "{\"type\":\"1\",\"newType\":\"10001\",\"content\":\"晚风关注了你\"}");
        assertEquals("晚风关注了你", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The reply count starts at 0; one of the types fed below should raise it to 1.
        SharePref.getInstance().setInt("10001com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT", 0);
        for (String type : new String[]{"1001", "1101", "2001", "2105", "2106", "10001", "3001"}) {
            UMengEntity entity = new UMengEntity();
            entity.parse(new JSONObject().put("newType", type));
            // Each type goes straight to the receiver as the "push_msg" broadcast, without a
            // notification.
            new UMengReceiver().onReceive(app, new Intent("push_msg").putExtra("UMengEntity", entity));
        }
        // The fans count reaches 2 from the posted type 1 push plus the loop's 10001 type; the
        // 4007 push, which also has newType 10001, would have made it 3 had it been counted.
        assertEquals(Arrays.asList("2", "2", "2"), Arrays.asList(SharePref.getInstance().getString(keys[0]),
                SharePref.getInstance().getString(keys[1]), SharePref.getInstance().getString(keys[2])));
        assertEquals(1, SharePref.getInstance().getInt("10001com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT"));
    }

    @Subscribe
    public void onModuleStatus(ModuleStatusEvent event) {
        statuses.add(event.getStatus());
    }

    @Test
    public void theVideoModulesLibrariesDownloadWithProgressBeforeItsScreenOpens() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // Without the video module's libraries the screen finishes at once and opens the
            // loading dialog instead.
            Activity video = AndroidHost.open(new Intent(app, DynaLoaderActivity.class));
            assertTrue(video.isFinishing());
            Activity dialog = AndroidHost.next(video, 5);
            assertTrue(dialog instanceof LoadingLibDialogActivity);
            TestBackend.until(dialog::isFinishing);
            // An index above 0 means at least one progress status came before the download
            // finished.
            assertTrue(statuses.indexOf(DynaLoader.STATUS_DOWNLOADED) > 0);
            assertEquals(DynaLoader.STATUS_VALID, (int) statuses.get(statuses.size() - 1));
            // Statuses before the download finished are progress values and must never go down.
            for (int i = 1; i < statuses.indexOf(DynaLoader.STATUS_DOWNLOADED); i++) {
                assertTrue(statuses.get(i) >= statuses.get(i - 1));
            }
            assertTrue(DynaLoader.isLibValid("libqkproducer.so"));
            // With the library now valid, opening the screen again keeps it open.
            assertFalse(AndroidHost.open(new Intent(app, DynaLoaderActivity.class)).isFinishing());
        } finally {
            // Unregistering in finally keeps this instance from receiving events of later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aModulesProgressIsItsLibrariesAndALibraryTheServerLacksMarksItFailed() throws Exception {
        DynaLoader.DynaModule two = new DynaLoader.DynaModule("two", new String[]{"liba.so", "libb.so"});
        assertEquals(0, two.getProgress());
        two.setLibProgress(50, "liba.so");
        // Progress is the mean over the module's libraries: liba at 50 and libb at 0 give (50 + 0)
        // / 2 = 25.
        assertEquals(25, two.getProgress());
        two.setLibProgress(100, "liba.so");
        two.setLibProgress(100, "libb.so");
        // With both libraries at 100 the module reports STATUS_DOWNLOADED instead of a percentage.
        assertEquals(DynaLoader.STATUS_DOWNLOADED, two.getProgress());

        // A library the backend does not serve, so the download must end in STATUS_FAILED.
        DynaLoader.DynaModule module = new DynaLoader.DynaModule("test", new String[]{"libmissing.so"});
        EventBus.getDefault().register(this);
        try {
            DynaLoader.getInstance().downloadLibs(module);
            TestBackend.until(() -> statuses.contains(DynaLoader.STATUS_FAILED));
            assertFalse(module.isDownloaded());
            assertFalse(DynaLoader.isLibValid("libmissing.so"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
