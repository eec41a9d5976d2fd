/*
 * Drives a Weex page, the web page host and the audio services through the running app under
 * Robolectric, with the test backend started and account 10002 held before every test. Each test
 * opens a screen from the intent the app itself started, waits with TestBackend.until until
 * background work has landed, then checks the screen, the toasts and the next started activity.
 * The web page test calls the page's script bridge through the reflective helper script, in the
 * way the page's own JavaScript would. The audio test binds the local service, and the services
 * drive the player singleton that the test reads.
 */
package com.app.pinealgland;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.webkit.WebView;

import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.weex.NetworkActivity;
import com.base.pinealagland.util.audio.play.AudioPlayer;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weex pages (their script's calls into MyModule), the web page host (its actions through
 * ReceiveMsgService) and the audio service, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Bundle path relative to the Weex domain; the first test expects the page's bundleUrl to be
     * that domain followed by this path.
     */
    private static final String RANK = "html/we/v1/dist/views/listener-rank/index.js";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test: services become bindable, the backend starts, and 10002 is the
     * logged-in user, so that uid counts as "self" in the chat check below.
     */
    @Before
    public void account() throws Exception {
        AndroidHost.bindableServices(app);
        TestBackend.start();
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
    }

    /**
     * Opens the weex page of the bundle as the app does (the cached bundle of type first).
     */
    private NetworkActivity weex(String bundle, String type) throws Exception {
        // toWeex starts the activity through the application, so the intent is taken from the
        // shadow's started queue and opened; the type doubles as the cache file name under weex/
        // used in the second test.
        ActivityIntentHelper.toWeex(bundle, Collections.singletonMap("tab", "week"), type);
        return (NetworkActivity) AndroidHost.open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weexPageRendersTheServersBundleAndItsScriptReachesMyModule() throws Exception {
        NetworkActivity page = weex(RANK, "listener-rank");
        WXSDKInstance instance = page.getWxSDKInstance();
        // The template arrives asynchronously after the bundle download, so the assertions wait
        // for it first.
        TestBackend.until(() -> instance.getTemplate() != null);
        assertEquals(NetworkBase.getWeexDomain() + RANK, page.getIntent().getStringExtra("bundleUrl"));
        assertTrue(instance.getTemplate().contains("listener-rank"));

        String id = instance.getInstanceId();
        // Repeating 1000 ms timer; idling 3500 ms should fire it at 1000, 2000 and 3000 ms, hence
        // at least 3 global events.
        instance.callModule("myModule", "setTimer", "refresh", 1000, true, id, "onRankRefresh");
        AndroidHost.idle(3500);
        instance.callModule("myModule", "clearTimer", "refresh", id);
        int ticks = instance.getGlobalEvents().size();
        // After clearTimer, a further 2000 ms must add no events, so the count taken before the
        // idle must still hold.
        AndroidHost.idle(2000);
        assertTrue(ticks >= 3);
        assertEquals(ticks, instance.getGlobalEvents().size());

        // The uid equals the held account, so no chat opens and only the toast appears; uid 20001
        // then opens the chat with that uid as its extra.
        instance.callModule("myModule", "gotoChatPage", "10002", "rank");
        assertEquals("不能私信自己哦", ShadowToast.getTextOfLatestToast());
        instance.callModule("myModule", "gotoChatPage", "20001", "rank");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleChatAcitity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("uid"));
        instance.callModule("myModule", "gotoWebview", SimpleWebActivity.WebUrls.INTRODUCE_URL, "成为倾听者");
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        instance.callModule("myModule", "closeCur");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSavedBundleIsRenderedFromTheCacheAndAMissingOneFallsBackToItsWebPage() throws Exception {
        // A file at cacheDir/weex/<type> is the cached bundle; the page must use its path as
        // bundleUrl and its text as the template instead of downloading RANK.
        File cached = new File(app.getCacheDir(), "weex/listener-rank");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "// cached rank page".getBytes("UTF-8"));
        NetworkActivity page = weex(RANK, "listener-rank");
        TestBackend.until(() -> page.getWxSDKInstance().getTemplate() != null);
        assertEquals(cached.getPath(), page.getIntent().getStringExtra("bundleUrl"));
        assertEquals("// cached rank page", page.getWxSDKInstance().getTemplate());

        // The bundle path is one the server does not serve, so the page shows an error toast,
        // finishes, and opens the backupUrl in SimpleWebActivity.
        Intent missing = new Intent(app, NetworkActivity.class).putExtra("bundleUrl", NetworkBase.getWeexDomain() + "html/we/none.js")
                .putExtra("backupUrl", NetworkBase.getDOMAIN() + "html/listenerRank/index.html?downgrade=1");
        NetworkActivity broken = (NetworkActivity) AndroidHost.open(missing);
        TestBackend.until(broken::isFinishing);
        assertEquals("页面信息错误", ShadowToast.getTextOfLatestToast());
        Intent web = shadowOf(broken).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void webPageActionsReachReceiveMsgServiceAndItsResultsComeBackToThePage() throws Exception {
        AndroidHost.bindable(app, ReceiveMsgService.class);
        SimpleWebActivity web = (SimpleWebActivity) AndroidHost.open(
                SimpleWebActivity.getStartIntent(app, "成为倾听者", SimpleWebActivity.WebUrls.INTRODUCE_URL));
        // The page's actions go through ReceiveMsgService, so nothing is sent to the bridge until
        // the service binding has arrived.
        TestBackend.until(() -> web.getmIMyService() != null);
        WebView view = (WebView) web.findViewById(R.id.content_wv);
        assertEquals(NetworkBase.getDOMAIN() + SimpleWebActivity.WebUrls.INTRODUCE_URL, shadowOf(view).getLastLoadedUrl());
        // The object registered on the web view under the name the page's script uses; script()
        // calls its methods.
        Object page = shadowOf(view).getJavascriptInterface("pinealgland");

        assertEquals(true, script(page, "isListener"));
        script(page, "changeEmail", "wind@mail.example");
        // changeEmail completes asynchronously; 300 ms of idling lets the account's login bean
        // pick up the new address.
        AndroidHost.idle(300);
        assertEquals("wind@mail.example", Account.getInstance().getLoginBean().getEmail());

        script(page, "getCertificateList");
        // The answer reaches the page as a javascript: URL loaded into the view, so the last
        // loaded URL is polled: false before any certificate, true after the upload below.
        TestBackend.until(() -> "javascript:android.setAudit(false)".equals(shadowOf(view).getLastLoadedUrl()));
        File certificate = File.createTempFile("certificate", ".jpg");
        Files.write(certificate.toPath(), new byte[]{1, 2, 3});
        boolean[] uploaded = {false};
        // The upload goes through the app's own data manager; the one-element array lets the
        // lambda record completion.
        AppApplication.getComponent().dataManager().uploadCertificate("102", certificate).subscribe(reply -> uploaded[0] = true);
        TestBackend.until(() -> uploaded[0]);
        script(page, "getCertificateList");
        TestBackend.until(() -> "javascript:android.setAudit(true)".equals(shadowOf(view).getLastLoadedUrl()));
    }

    @Test
    public void audioServicesPlayPauseSeekAndStopAServedClip() throws Exception {
        String clip = NetworkBase.getHost() + "audio/rank-intro.mp3";
        // Registers a 6000 ms clip with no preparation delay for this source, which is why
        // getDuration must report 6000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // One-element holder so the anonymous connection can hand the bound service back to the
        // test thread.
        AudioPlayService[] bound = new AudioPlayService[1];
        app.bindService(AudioPlayService.getBindIntent(app), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = ((AudioPlayService.LocalBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        TestBackend.until(() -> bound[0] != null);
        AudioPlayService service = bound[0];
        AudioPlayer player = AudioPlayer.getInstance();
        service.initPlayer(clip, 7);
        TestBackend.until(player::isPlaying);
        assertEquals(6000, player.getDuration());
        service.pausePlayer();
        TestBackend.until(() -> !player.isPlaying());
        service.resume();
        service.seekTo(4000);
        // After resume and seekTo(4000), playback must be running at position 4000 or later.
        TestBackend.until(() -> player.isPlaying() && player.getCurrentPosition() >= 4000);
        service.stopPlayer();
        // stopPlayer both halts the player and returns the service's track id to 0.
        TestBackend.until(() -> !player.isPlaying() && service.getTrackId() == 0);

        app.startService(AudioPlayServiceForeground.getStartIntent(app));
        AndroidHost.idle(300);
        // The foreground service takes its clip by broadcast; playing must coincide with its
        // notification being posted under its id.
        app.sendBroadcast(new Intent(AudioPlayServiceForeground.ACTION_PLAY_SOURCE).putExtra(AudioPlayServiceForeground.ARG_PARAM_SOURCE, clip));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.until(() -> player.isPlaying() && shadowOf(manager).getNotification(AudioPlayServiceForeground.AUDIO_SERVICE_NOTI_ID) != null);
        app.sendBroadcast(new Intent(AudioPlayServiceForeground.ACTION_CLOSE));
        AndroidHost.idle(300);
        // ACTION_CLOSE leaves the application-wide media status at TERMINAL.
        assertEquals(AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_TERMINAL, AppApplication.mediaStatus.getMediaStatus());
        // Stops the shared player so it does not keep playing after this test.
        service.stopPlayer();
        TestBackend.until(() -> !player.isPlaying());
    }

    /**
     * The page's script calls a method of the object the screen gave the web view for it.
     */
    static Object script(Object bridge, String method, Object... args) throws ReflectiveOperationException {
        // getMethods lists only public methods, inherited ones included; the first whose name and
        // argument count match is invoked, so overloads of equal arity are not told apart.
        for (Method candidate : bridge.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterTypes().length == args.length) {
                candidate.setAccessible(true);
                return candidate.invoke(bridge, args);
            }
        }
        // Thrown when no public method has that name and arity.
        throw new NoSuchMethodException(method);
    }
}
