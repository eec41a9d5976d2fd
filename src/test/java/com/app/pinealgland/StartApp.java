/*
 * Runs the app end to end on Robolectric as one JUnit test, with an in-process HTTP backend and
 * socket server that start() launches and points the app's network properties at. start() then
 * calls a fixed series of section methods that log in, switch between the users 10001 and 10002,
 * and walk their screens. Each section opens activities through AndroidHost, taps views, and waits
 * on the looper or on TestBackend.until. The helpers say, show and tap turn every step into
 * printed lines of screen texts and numbered PNG screenshots under target/screens. The static
 * lastError and shot counter are shared by all helpers, and each section leaves the account,
 * stored preferences and server data as the later sections expect them.
 */
package com.app.pinealgland;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.data.entity.FocusAudioBean;
import com.app.pinealgland.data.entity.FocusBean;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.data.entity.FocusRecordAudioBean;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.GroupEntity;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.MessageModel;
import com.app.pinealgland.im.SGIMdatabaseHelper;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.find.focus.FocusFragment;
import com.app.pinealgland.ui.find.recommend.RecommendFragment;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity;
import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.listener.view.FragmentListenerExperienceDialog;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.mine.account.view.AccountSettingActivity;
import com.app.pinealgland.ui.mine.account.view.FindAccountActivity;
import com.app.pinealgland.ui.search.CommonSearchActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.listenerSettings.activity.ListenerSettingsActivity;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ActivityPersonInfo;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.BlackOrderActivity;
import com.app.pinealgland.ui.mine.view.CollectionActivity;
import com.app.pinealgland.ui.mine.view.TransactionStatisticsActivity;
import com.app.pinealgland.ui.mine.view.TurnOrderCategoryActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomServiceActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.base.pinealagland.ui.widget.PickerView;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment;
import com.app.pinealgland.ui.songYu.chat.view.GroupChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.TopicFragment;
import com.app.pinealgland.utils.im.MsgListManager;
import com.base.pinealagland.util.audio.record.VoiceRecorder;
import com.base.pinealagland.util.file.SharePref;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.google.android.exoplayer2.SimpleExoPlayer;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageView;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.data.guard.JobSchedulerService;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.event.ModuleStatusEvent;
import com.app.pinealgland.service.UMengNotificationService;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.DynaLoaderActivity;
import com.app.pinealgland.utils.DynaLoader;
import com.app.pinealgland.utils.SplashAdHelper;
import com.app.pinealgland.weex.NetworkActivity;
import com.app.pinealgland.widget.dialog.LoadingLibDialogActivity;
import com.base.pinealagland.util.JsonUtils;
import com.base.pinealagland.util.audio.play.AudioPlayer;
import com.taobao.weex.WXSDKInstance;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowAlarmManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import rx.functions.Action1;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import socketserver.SocketServer;

import static com.app.pinealgland.DiscoverJobsTest.child;
import static com.app.pinealgland.DiscoverJobsTest.field;
import static com.app.pinealgland.DiscoverJobsTest.row;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, on Robolectric as its Android host: the backend stand-in (stubs/server/backend)
 * in-process on the port of backend.port, then the launcher activity from the manifest, with the
 * app's Application class and Dagger graph, as a user would start it, and the login, the account
 * screens, the Mine tab, the home tab, the discover tabs, the searches, the orders and the income
 * driven as a user would (see the README's "Start"). It prints what
 * each screen shows and saves a screenshot of each under target/screens. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Every screenshot goes into this directory. It is resolved against the working directory of
     * the run and created by screenshot on first use.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Holds the last error handed to the RxJava error handler that start() installs. It is
     * volatile because the handler may run on a scheduler thread while tap reads and clears the
     * field on the test thread. tap sets it to null before each click, so an error found
     * afterwards comes from that click or what it set off.
     */
    private static volatile Throwable lastError;
    /**
     * Kept static so that socketPackets can list what the socket server received. start() sets it
     * once and stops it at the end of the run.
     */
    private static SocketServer socketServer;
    /**
     * Counts the screenshots taken so far and prefixes each file name with two digits. The third
     * shot, named main, is written as 03-main.png, so the files sort in the order they were taken;
     * past 99 the prefix simply grows.
     */
    private static int shot;

    /**
     * Entry point for running outside a test runner. JUnitCore runs this class's single test,
     * prints the trace of each failure, and the process exits with 0 on success and 1 otherwise,
     * so a build step can fail on it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The whole run is one test: the servers start, the sections run in a fixed order, and the
     * servers stop at the end. The sections pass state on through the Account singleton, SharePref
     * and the backend's data. workRooms logs 10001 in with the password set by the first password
     * change here, and mineForms logs 10002 in with the one set in 10002's account settings.
     */
    @Test
    public void start() throws Exception {
        // The port comes from the backend.port system property, or 8080 when it is unset. The
        // backend serves the JSON data file; its actual port is read back with getPort() instead
        // of the requested number.
        Backend backend = new Backend(Integer.getInteger("backend.port", 8080), new File("stubs/server/backend-data.json"));
        backend.start();
        // The app's server address is set only when no value was set before, so an address given
        // on the command line wins. Otherwise the address points at the local backend. It must be
        // in place before any screen makes a request.
        if (System.getProperty(NetworkBase.SERVER_PROPERTY) == null) {
            System.setProperty(NetworkBase.SERVER_PROPERTY, "http://127.0.0.1:" + backend.getPort() + "/");
        }
        // The socket server follows the same rule: socket.port, or 8081 by default, and its actual
        // port becomes the app's socket port property unless that property was preset.
        socketServer = new SocketServer(Integer.getInteger("socket.port", 8081));
        socketServer.start();
        if (System.getProperty(NetworkBase.SOCKET_PORT_PROPERTY) == null) {
            System.setProperty(NetworkBase.SOCKET_PORT_PROPERTY, String.valueOf(socketServer.getPort()));
        }
        AndroidHost.network(backend);
        say("backend stand-in at " + NetworkBase.getHost() + ", socket server stand-in at port " + NetworkBase.getSocketAddress().getPort());
        // Errors that RxJava routes to its plugin handler are not rethrown. They are only kept in
        // lastError, where tap turns them into a "stopped" line when the trace contains frames of
        // the app's package.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                lastError = e;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.bindableServices(app);
        say("== first launch");
        // Every login check follows one pattern: the LoginBean instance is taken right before the
        // action that logs in, and account() waits until Account holds a different instance.
        // Reading it any earlier would let an unrelated login satisfy the wait.
        LoginBean before = Account.getInstance().getLoginBean();
        Activity loading = AndroidHost.launch();
        show("loading", loading);
        Activity guide = next(loading);
        show("guide", guide);
        guide.findViewById(R.id.btn_enter).performClick();
        Activity main = next(guide);
        // No uid or token is stored before this first launch, so the login of the main screen is
        // the one that makes the server create a new user.
        account("the main screen logs in (no uid or token stored yet: the server makes a new user)", before);
        tabs(main);

        say("== the login screen (FindAccountActivity, opened by its intent; the settings' logout leads to it later)");
        // FindAccountActivity gets the current uid as its start argument; the wrong and right
        // passwords are tried on this one screen.
        Activity login = AndroidHost.open(FindAccountActivity.getStartIntent(app, Account.getInstance().getUid()));
        show("login", login);
        ((EditText) login.findViewById(R.id.et_account)).setText("10001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-password");
        // The wrong password goes through tap, so whatever the screen does with it is printed: a
        // toast, a dialog, a new screen or an error. The right password then uses a plain click,
        // because next() and account() check that outcome.
        tap(login, login.findViewById(R.id.btn_login));
        ((EditText) login.findViewById(R.id.et_password)).setText("pine2024");
        before = Account.getInstance().getLoginBean();
        login.findViewById(R.id.btn_login).performClick();
        main = next(login);
        account("the right password: the main screen logs in with the new token", before);

        say("== the Mine tab of 10001");
        mineTab(main);
        mineEntries(main);
        View mine = fragment(main, MineFragment.class).getView();
        // The toast record is cleared here so the toast read after the about screen opens is the
        // one from its update check.
        ShadowToast.reset();
        mine.findViewById(R.id.tv_about_us).performClick();
        Activity about = next(main);
        AndroidHost.idle(1000);
        show("about-us", about);
        say("  its update check (newUser/updateApp: the server's newest version): toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        about.finish();
        tap(main, mine.findViewById(R.id.tv_sign_in));
        say("  the app recorded today's sign-in (checkInType " + SharePref.getInstance().getBoolean("checkInType") + ")");
        // sync asks the server for the status directly through the app's DataManager, because the
        // Mine tab does not get that far on its own.
        sync();
        tap(main, mine.findViewById(R.id.rl_status));

        say("== account settings of 10001: change the password");
        Activity settings = AndroidHost.open(new Intent(app, AccountSettingActivity.class));
        show("account-settings", settings);
        ((EditText) settings.findViewById(R.id.et_password)).setText("pine2024");
        settings.findViewById(R.id.btn_change_password).performClick();
        Activity password = next(settings);
        ((EditText) password.findViewById(R.id.et_old_password)).setText("pine2024");
        ((EditText) password.findViewById(R.id.et_new_password)).setText("pine2025");
        // The new password set here is the one workRooms later logs 10001 in with, so this step
        // must stay ahead of that section.
        tap(password, password.findViewById(R.id.btn_submit));

        // These sections run as 10001 and depend on one another: listeners() ends with 10001
        // becoming a listener, which the discover tabs' publish menu and later steps rely on.
        listeners();
        discover();
        search();
        chat();
        calls();
        orders();

        say("== account switch to 10002 (Account.changeAccount, as the web page's changeAccount action calls it)");
        before = Account.getInstance().getLoginBean();
        // Broadcasts recorded so far are cleared, so the list printed after the switch holds only
        // what changeAccount and the idle after it sent.
        shadowOf(app).clearBroadcastIntents();
        // The account switch to 10002 is made by calling changeAccount directly with 10002's uid
        // and token.
        Account.getInstance().changeAccount(main, "10002", "5f1c0a7e10002", null);
        account("switched", before);
        AndroidHost.idle(1000);
        say("  broadcasts: " + broadcasts());
        before = Account.getInstance().getLoginBean();
        // A main screen opened after the switch logs in with the uid and token that changeAccount
        // stored.
        main = AndroidHost.open(new Intent(app, MainActivity.class));
        account("a new main screen logs in with the stored uid and token", before);

        say("== the Mine tab of 10002 (a listener)");
        mineTab(main);
        mine = fragment(main, MineFragment.class).getView();
        tap(main, mine.findViewById(R.id.ll_organization));
        tap(main, mine.findViewById(R.id.rl_status));
        tap(main, mine.findViewById(R.id.auto_sleep_cb));
        // The rest time picker opens as a popup window, so its content is read from the
        // application's latest popup and not from the activity.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        say("  the rest time picker shows: " + texts(picker));
        tap(main, picker.findViewById(R.id.tv_confirm));
        sync();

        say("== account settings of 10002: no password yet");
        settings = AndroidHost.open(new Intent(app, AccountSettingActivity.class));
        show("account-settings", settings);
        ((ViewGroup) settings.findViewById(R.id.ll_binds)).getChildAt(0).performClick();
        Activity unbind = next(settings);
        show("unbind", unbind);
        tap(unbind, unbind.findViewById(R.id.btn_unbind));
        unbind.finish();
        tap(settings, settings.findViewById(R.id.btn_change_password));
        // 10002 has no password yet, so this button shows a prompt dialog, and its positive button
        // leads to the password screen.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        password = next(settings);
        ((EditText) password.findViewById(R.id.et_new_password)).setText("pine2026");
        // Submit is tapped twice with a screenshot in between, so the printout shows what the
        // first tap left on the screen and what a second tap does to it.
        tap(password, password.findViewById(R.id.btn_submit));
        show("set-password", password);
        tap(password, password.findViewById(R.id.btn_submit));
        settings.finish();
        // The settings screen is opened again so that its second screenshot shows the state after
        // the password was set, before the bind row is unbound once more.
        settings = AndroidHost.open(new Intent(app, AccountSettingActivity.class));
        show("account-settings", settings);
        ((ViewGroup) settings.findViewById(R.id.ll_binds)).getChildAt(0).performClick();
        unbind = next(settings);
        tap(unbind, unbind.findViewById(R.id.btn_unbind));

        // These sections run as 10002 in a fixed order. mineForms logs out and back in at its end,
        // so later steps start from a fresh login.
        chatOf10002();
        notices();
        pagesAndBackground();
        mineScreens();
        mineLists();
        workRooms();
        topicScreens();
        chatScreens();
        mineForms();
        earnings();

        say("== second launch: the splash counts down, then the main screen logs in with the stored uid and token");
        before = Account.getInstance().getLoginBean();
        // The second launch finds a stored uid and token, so the splash shows its countdown and
        // the login that follows uses the stored values.
        loading = AndroidHost.launch();
        AndroidHost.idle(1200);
        show("splash", loading);
        say("  the splash read the home list's first page from the disk cache: "
                + items(MockListenerListActivityPresenter.mLruCache.get(MockListenerListActivityPresenter.buildLocalJSONKey(1000, 1))));
        say("  its prefetch of the weex home page's list (listener/userListV26) answers that page's request at once: "
                + ListenerJobsTest.prefetchedHomeList());
        main = next(loading);
        account("logged in again", before);
        show("main", main);

        say("== the account logs in on another device (F6): the IM server takes the login, the app asks to log in again");
        // a minute after the start, when the app listens for the kick-out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Logs in on the IM server with the current account's own uid and IM password, so the
        // server sees the same account on a second device.
        ImPeer.login(Account.getInstance().getUid(), Account.getInstance().getEmchatPwd());
        // The wait ends when a dialog is showing; the printout then gives its texts and the uid
        // that is stored afterwards.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        say("  the dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) + "; the stored uid is now \""
                + SharePref.getInstance().getString("current_uid") + "\"");
        // The backend records each path it answered with 404, and the run ends by listing them.
        // The servers are stopped only when every section got this far.
        say("== paths the backend stand-in answered with 404: " + (backend.missed().isEmpty() ? "none" : String.join(", ", backend.missed())));
        backend.stop();
        socketServer.stop();
    }

    /**
     * The home list, a listener's card, a topic's list, the quick match and the application to
     * become a listener as 10001 (not a listener) uses them from the home tab. (The earlier main
     * screen is left as it is: its fragments stop on the Mine tab's emptied colour whenever they
     * are moved.)
     */
    private static void listeners() throws Exception {
        say("== the home list of 10001: a new main screen opens on its home tab (FragmentIndex)");
        // A new main screen is used here; its home tab is FragmentIndex, whose PullRecyclerExtends
        // holds the listener list in dataSet.
        Activity main = AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AndroidHost.idle(1500);
        FragmentIndex index = fragment(main, FragmentIndex.class);
        PullRecyclerExtends list = index.getPullRecycler();
        show("main-home", main);
        say("  the list: " + items(list.dataSet));
        // Scrolling 300 pixels down brings the list near its end, which loads page two into the
        // same dataSet.
        list.getmRecycleView().scrollBy(0, 300);
        AndroidHost.idle(1500);
        say("  scrolled, page two loaded: " + items(list.dataSet));
        // Pages one to three are read back from the disk cache with the same keys the presenter
        // writes. A missing page prints "none", and a cached page prints the length of its
        // data.list. The cache is closed once read.
        DiskLruCache cache = MockListenerListActivityPresenter.buildCache(main);
        for (int page = 1; page <= 3; page++) {
            DiskLruCache.Value entry = cache.get(MockListenerListActivityPresenter.buildLocalJSONKey(1000, page));
            say("  disk cache, page " + page + ": " + (entry == null ? "none"
                    : new JSONObject(entry.getString(0)).getJSONObject("data").getJSONArray("list").length() + " listeners"));
        }
        cache.close();

        say("== a listener's card (the first of the list)");
        RecyclerView recycler = list.getmRecycleView();
        // Position 0 of the list is the header with the search, topics and quick match, so the
        // first listener card is at position 1 in both the RecyclerView and dataSet.
        recycler.scrollToPosition(1);
        AndroidHost.idle(500);
        View card = recycler.getLayoutManager().findViewByPosition(1);
        say("  the card shows: " + texts(card));
        FragmentListenerItem first = (FragmentListenerItem) list.dataSet.get(1);
        String voice = first.getUserIntroVoice().getVoiceIntro();
        // Robolectric's MediaPlayer plays only the sources it is told of: the clip, as the device's player would decode it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(8000, 0));
        tap(main, card.findViewById(R.id.voice_container_fl));
        AudioPlayService player = ((BaseActivity) main).mAudioService;
        // The audio service identifies a track by the hashCode of its URL, so the current track id
        // is compared with that hash, and the state is looked up with the same value.
        say("  the voice introduction " + voice + ": player track " + (player.getTrackId() == voice.hashCode() ? "is this clip" : "other")
                + ", state " + player.getMediaItemState(voice.hashCode()));
        card.findViewById(R.id.undergo_fl).performClick();
        AndroidHost.idle(1000);
        DialogFragment experiences = fragment(main, FragmentListenerExperienceDialog.class);
        say("  [tap undergo_fl] shows the experience dialog: " + texts(experiences.getView()));
        // The praise button sits in the dialog's first child fragment, not in the dialog's own
        // view.
        TextView praise = (TextView) experiences.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.follow_tv);
        praise.performClick();
        AndroidHost.idle(1000);
        say("  [tap follow_tv] praised: the count shows " + praise.getText());
        experiences.dismiss();
        // The dialog is opened a second time so that it shows the praise count as the server now
        // has it, not the count that the tap changed locally.
        card.findViewById(R.id.undergo_fl).performClick();
        AndroidHost.idle(1000);
        experiences = fragment(main, FragmentListenerExperienceDialog.class);
        say("  [tap undergo_fl] the experience dialog again, as the server now counts: " + texts(experiences.getView()));
        experiences.dismiss();
        tap(main, card.findViewById(R.id.user_reply_rating_ll));
        say("  the card:");
        tap(main, card);

        say("== a topic of the list's header (TopicCategoryActivity)");
        recycler.scrollToPosition(0);
        AndroidHost.idle(500);
        // Taps.text finds the header cell by its label. The topic screen it opens loads its next
        // pages by a scrollId, which the next scroll shows.
        Taps.text(recycler.getLayoutManager().findViewByPosition(0), "情绪疏导");
        TopicCategoryActivity topic = (TopicCategoryActivity) next(main);
        show("topic", topic);
        say("  the list: " + items(topic.getRecycler().dataSet));
        topic.getRecycler().getmRecycleView().scrollBy(0, 300);
        AndroidHost.idle(1000);
        say("  scrolled, the next page (by scrollId): " + items(topic.getRecycler().dataSet));
        TabLayout tabs = (TabLayout) topic.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        AndroidHost.idle(1000);
        say("  [tab " + tabs.getTabAt(1).getText() + "] " + items(topic.getRecycler().dataSet));
        tabs.getTabAt(0).select();
        AndroidHost.idle(1000);
        topic.findViewById(R.id.tv_topic_sort).performClick();
        AndroidHost.idle(500);
        // The sort choices open as a popup window, read from the application's latest popup.
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        say("  [tap tv_topic_sort] shows: " + texts(sorts));
        Taps.text(sorts, "Most repeat buyers");
        AndroidHost.idle(1000);
        say("  [sort Most repeat buyers] " + items(topic.getRecycler().dataSet));
        topic.findViewById(R.id.tv_expand_filter).performClick();
        AndroidHost.idle(500);
        Taps.text(topic.findViewById(R.id.gv_sex), "女");
        Taps.text(topic.findViewById(R.id.gv_age), "22岁～30岁");
        topic.findViewById(R.id.action_ok_tv).performClick();
        AndroidHost.idle(1000);
        say("  [drawer: 女, 22岁～30岁, ok] " + items(topic.getRecycler().dataSet));
        topic.finish();
        Taps.text(recycler.getLayoutManager().findViewByPosition(0), "新手专区");
        TopicCategoryActivity nine = (TopicCategoryActivity) next(main);
        show("topic-nine", nine);
        say("  the list: " + items(nine.getRecycler().dataSet));
        TabLayout nineTabs = (TabLayout) nine.findViewById(R.id.nine_tab_layout);
        // Every tab is compared with the label, and a matching tab is selected. When none matches,
        // the selection does not change; when several match, the last one stays selected.
        for (int i = 0; i < nineTabs.getTabCount(); i++) {
            if ("失恋陪护".equals(String.valueOf(nineTabs.getTabAt(i).getText()))) {
                nineTabs.getTabAt(i).select();
            }
        }
        AndroidHost.idle(1000);
        say("  [nine tab 失恋陪护] " + items(nine.getRecycler().dataSet));
        nine.finish();

        say("== quick match (QuickMatchActivity, from the header)");
        recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_quick_match).performClick();
        Activity match = next(main);
        show("quick-match", match);
        Taps.text(match.findViewById(R.id.rv_topic), "失恋陪护");
        Taps.text(match.findViewById(R.id.rv_sex), "女");
        match.findViewById(R.id.tv_confirm).performClick();
        show("quick-match-result", next(match));
        // The picks of the quick match stay in SharePref under action_quick_match_draft, and the
        // printout shows them.
        say("  the filters kept as the draft: " + SharePref.getInstance().getString("action_quick_match_draft"));
        recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_quick_match).performClick();
        match = next(main);
        show("quick-match", match);
        // The second quick match confirms twice: first through tap, which prints what that tap
        // shows, then directly, which leads to the reminder dialog whose option is picked next.
        tap(match, match.findViewById(R.id.tv_confirm));
        match.findViewById(R.id.tv_confirm).performClick();
        AndroidHost.idle(500);
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认，以后每次提醒");
        AndroidHost.idle(1000);
        AlertDialog unpaid = (AlertDialog) ShadowDialog.getLatestDialog();
        say("  [确认，以后每次提醒] the search order is unpaid: " + texts(unpaid.getWindow().getDecorView()));
        tap(match, unpaid.getButton(DialogInterface.BUTTON_POSITIVE));
        match.finish();

        say("== applying to become a listener (ActivityApplyListener, from the home list's prompt)");
        index.getView().findViewById(R.id.prompt_vip_iv).performClick();
        Activity apply = next(main);
        show("apply", apply);
        // Continue is tapped before the protocol box is ticked, so the printout shows how the
        // screen answers an unticked box. The box is then ticked and continue is clicked again.
        tap(apply, apply.findViewById(R.id.continue_tv));
        ((CheckBox) apply.findViewById(R.id.protocol_cb)).setChecked(true);
        apply.findViewById(R.id.continue_tv).performClick();
        AndroidHost.idle(500);
        show("apply-mobile", apply);
        ((EditText) apply.findViewById(R.id.et_mobile)).setText("13800000001");
        apply.findViewById(R.id.tv_next).performClick();
        AndroidHost.idle(500);
        show("apply-brief", apply);
        pick(apply, apply.findViewById(R.id.iv_avatar), Taps.image("avatar.png"));
        pick(apply, apply.findViewById(R.id.tv_certificate), Taps.image("certificate.png"));
        apply.findViewById(R.id.tv_voice).performClick();
        // the microphone: Robolectric's MediaRecorder records nothing, so the clip is written as a device would
        Field recorder = FragmentBrief.class.getDeclaredField("voiceRecorder");
        recorder.setAccessible(true);
        // Writes a fixed, short byte sequence to that path before the second tap on tv_voice,
        // which ends the recording and finds a file in place.
        Files.write(new File(((VoiceRecorder) recorder.get(fragment(apply, FragmentBrief.class))).getFilePath()).toPath(),
                new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0x3c, 0x48});
        tap(apply, apply.findViewById(R.id.tv_voice));
        tap(apply, apply.findViewById(R.id.tv_next));
        ((EditText) apply.findViewById(R.id.et_nickname)).setText("新倾听者");
        ((RadioButton) apply.findViewById(R.id.rb_female)).setChecked(true);
        ((EditText) apply.findViewById(R.id.et_birthday)).setText("1995-06-01");
        apply.findViewById(R.id.tv_next).performClick();
        AndroidHost.idle(1000);
        show("apply-topics", apply);
        apply.findViewById(R.id.tv_next).performClick();
        AndroidHost.idle(500);
        show("apply-introduce", apply);
        apply.findViewById(R.id.tv_next).performClick();
        AndroidHost.idle(500);
        show("apply-tags", apply);
        Taps.text(apply.findViewById(R.id.fl_topic), "失恋陪护");
        apply.findViewById(R.id.tv_more_hint).performClick();
        // Taps.answer handles the screen that tv_more_hint started: the callback fills in the
        // badge text and sends it.
        Taps.answer(apply, badge -> {
            ((EditText) badge.findViewById(R.id.badge_edit)).setText("夜猫子");
            badge.findViewById(R.id.action_send_tv).performClick();
        });
        say("  [AddBadgeActivity: 夜猫子] the tag step shows: " + texts(apply.findViewById(R.id.fl_more)));
        // The submit is tried first on the tag step with the introduction still empty. Back then
        // returns one step so the introduction can be filled in before the submit is repeated.
        tap(apply, apply.findViewById(R.id.btn_sumbit));
        apply.onBackPressed();
        AndroidHost.idle(500);
        ((EditText) apply.findViewById(R.id.et_introduce)).setText("愿意倾听每一个深夜的故事");
        apply.findViewById(R.id.tv_next).performClick();
        AndroidHost.idle(500);
        Taps.text(apply.findViewById(R.id.fl_topic), "失恋陪护");
        LoginBean before = Account.getInstance().getLoginBean();
        apply.findViewById(R.id.btn_sumbit).performClick();
        AndroidHost.idle(1000);
        say("  [tap btn_sumbit] shows a dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // A successful application makes the app log in again, which account() waits for by
        // comparing LoginBean instances.
        account("the app logs in again", before);
        say("  10001 is a listener now: " + Account.getInstance().isListener());
        tap(apply, ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        say("  the application screen " + (apply.isFinishing() ? "closed" : "stays"));
    }

    /**
     * The discover tabs as 10001 (a listener since its application) uses them, on a new main
     * screen.
     */
    private static void discover() throws Exception {
        // The discover sections need 10001 to be a listener already, which listeners() leaves in
        // place; a new main screen opens them.
        Application app = RuntimeEnvironment.getApplication();
        say("== the recommend feed (FindFragment, the 推荐 page of the rb_mood tab: RecommendFragment)");
        Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_mood).performClick();
        AndroidHost.idle(1500);
        FindFragment find = fragment(main, FindFragment.class);
        // The feed belongs to RecommendFragment, a child fragment of FindFragment, so child()
        // looks it up in FindFragment's own fragment manager.
        PullRecyclerExtends feed = child(find, RecommendFragment.class).getRecyclerView();
        show("main-find", main);
        say("  page one: " + labels(feed.dataSet));
        feed.getmRecycleView().scrollBy(0, 3000);
        AndroidHost.idle(1500);
        say("  scrolled, page two added: " + labels(feed.dataSet));
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be put back after the offline refresh.
        // The same object goes back, so the online state is the one from before.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the refresh goes through the offline path, and the feed shows
        // what it had cached of page one.
        shadowOf(network).setActiveNetworkInfo(null);
        feed.setRefreshing();
        AndroidHost.idle(1000);
        say("  offline, a refresh shows the cached page one: " + labels(feed.dataSet));
        shadowOf(network).setActiveNetworkInfo(online);
        feed.setRefreshing();
        AndroidHost.idle(1000);
        say("  online again, a refresh: " + labels(feed.dataSet));
        RecyclerView rows = feed.getmRecycleView();

        say("== the package list (PackageActivity, the feed header's package entry)");
        // Row 0 of the feed is its header, and its package entry opens PackageActivity.
        row(rows, 0).findViewById(R.id.package_tv).performClick();
        Activity packages = next(main);
        AndroidHost.idle(1500);
        show("package-list", packages);
        say("  the list: " + labels(((PackageActivity) packages).getPullRecycler().dataSet));
        packages.finish();

        say("== a public class of the feed (TempVideoPlayer, on the player stand-in)");
        row(rows, 3).performClick();
        Activity video = next(main);
        show("video", video);
        // The player and its source are private, so field() reads player, then its mediaSource,
        // then that source's uri by reflection.
        Object player = field(video, "player");
        say("  the player's source: " + field(field(player, "mediaSource"), "uri") + ", play when ready "
                + ((SimpleExoPlayer) player).getPlayWhenReady());
        Taps.text(video.getWindow().getDecorView(), "播放");
        say("  [tap 播放] play when ready " + ((SimpleExoPlayer) player).getPlayWhenReady() + ", the controls show: "
                + texts(video.findViewById(R.id.player_view)));
        video.finish();

        say("== the focus feed (FocusFragment, the 关注 page)");
        ((TabLayout) find.getView().findViewById(R.id.tabs_tl)).getTabAt(1).select();
        AndroidHost.idle(1500);
        FocusFragment focus = child(find, FocusFragment.class);
        PullRecyclerExtends posts = focus.getRecyclerView();
        show("main-focus", main);
        say("  page one (curCheckId 0): " + labels(posts.dataSet));
        // position() finds the first post whose content is a recorded voice. It throws when the
        // page has none.
        int voice = position(posts.dataSet, FocusRecordAudioBean.class);
        String clip = ((FocusRecordAudioBean) ((FocusBean) posts.dataSet.get(voice)).content).getVoiceUrl();
        // Robolectric's MediaPlayer plays only the sources it is told of: the clip, as the device's player would decode it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(8000, 0));
        row(posts.getmRecycleView(), voice).findViewById(R.id.play_iv).performClick();
        AndroidHost.idle(1000);
        AudioPlayService audio = ((BaseActivity) main).mAudioService;
        say("  [tap play_iv of the voice] the player takes " + clip + ": state " + audio.getMediaItemState(audio.getTrackId())
                + ", playing " + audio.isPlaying());
        // The radio clip is registered for 60 seconds, so it is still playing when the player
        // screen is checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NetworkBase.getHost() + "radio/401.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((ViewGroup) row(posts.getmRecycleView(), position(posts.dataSet, FocusAudioBean.class)).findViewById(R.id.container_fl))
                .getChildAt(0).performClick();
        Activity radio = next(main);
        AndroidHost.idle(1000);
        show("media-player", radio);
        say("  the player service plays the radio: " + ((BaseActivity) radio).mAudioService.isPlaying());
        tap(radio, radio.findViewById(R.id.iv_play));
        say("  paused: the player service plays " + ((BaseActivity) radio).mAudioService.isPlaying());
        radio.finish();
        // Row 0 of the focus list holds a nested RecyclerView of recommended users, and the follow
        // button of its first child is the one tapped.
        final TextView follow = (TextView) ((RecyclerView) row(posts.getmRecycleView(), 0).findViewById(R.id.recommend_rv))
                .getChildAt(0).findViewById(R.id.focus_tv);
        follow.performClick();
        // The wait ends when the button's text turns to the followed label, which means the server
        // has answered.
        TestBackend.until(() -> "已关注".equals(follow.getText().toString()));
        say("  [tap 关注 of the first recommended user] it shows " + follow.getText());
        posts.getmRecycleView().scrollBy(0, 5000);
        AndroidHost.idle(1500);
        say("  scrolled, the next page (by curCheckId) added: " + labels(posts.dataSet));
        posts.setRefreshing();
        AndroidHost.idle(1500);
        say("  a refresh, with the followed user's posts: " + labels(posts.dataSet));

        say("== the publish menu (find_btn; 10001 is a listener now)");
        // publishMenu waits first, since find_btn accepts only one tap each half second.
        View menu = publishMenu(main);
        say("  shows: " + texts(menu));
        menu.findViewById(R.id.tv_publish_live).performClick();
        Activity live = next(main);
        AndroidHost.idle(1000);
        show("live-room", live);
        live.finish();
        publishMenu(main).findViewById(R.id.tv_upload_radio).performClick();
        Activity upload = next(main);
        show("upload-radio", upload);
        ((EditText) upload.findViewById(R.id.et_title)).setText("深夜电台第一期");
        ((EditText) upload.findViewById(R.id.et_subtitle)).setText("陪你聊聊失眠");
        File mp3 = new File(app.getCacheDir(), "radio.mp3");
        // The file holds a fixed, short byte sequence. It goes to the screen through pickFile, as
        // a file the system's picker would hand back.
        Files.write(mp3.toPath(), new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        pickFile(upload, R.id.tv_pic, Taps.image("cover.png"));
        pickFile(upload, R.id.tv_mp3, mp3);
        say("  filled in: " + texts(upload.getWindow().getDecorView()));
        upload.findViewById(R.id.tv_upload).performClick();
        final Activity uploading = upload;
        TestBackend.until(uploading::isFinishing);
        say("  [tap tv_upload] toast \"" + ShadowToast.getTextOfLatestToast() + "\", the screen closed");
        publishMenu(main).findViewById(R.id.tv_add_topic).performClick();
        // The add-topic screen starts for a result and is opened by hand. The result it sets is
        // then delivered to main, which lets FindFragment's onActivityResult run.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity add = AndroidHost.open(request.intent);
        say("FindFragment -> " + add.getClass().getSimpleName() + " (for a result)");
        ((EditText) add.findViewById(R.id.et_content)).setText("今天第一次当倾听者，有点紧张");
        add.findViewById(R.id.tv_publish).performClick();
        TestBackend.until(add::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AndroidHost.idle(1500);
        say("  published, toast \"" + ShadowToast.getTextOfLatestToast() + "\"; back on FindFragment (onActivityResult) the page is "
                + ((TabLayout) find.getView().findViewById(R.id.tabs_tl)).getSelectedTabPosition() + " (关注), refreshed: "
                + labels(posts.dataSet));

        say("== the mood tab (TopicFragment, rb_discover: FragmentTopicContent 最新 and 最热)");
        main.findViewById(R.id.rb_discover).performClick();
        AndroidHost.idle(1500);
        TopicFragment moods = fragment(main, TopicFragment.class);
        show("main-moods", main);
        FragmentTopicContent newest = child(moods, FragmentTopicContent.class);
        say("  最新: " + moods(newest.getPullRecycler().getmRecycleView()));
        ((TabLayout) moods.getView().findViewById(R.id.tabs_tl)).getTabAt(1).select();
        AndroidHost.idle(1000);
        // The second tab's fragment is taken from the child fragment manager by index 1, since
        // child() returns only the first FragmentTopicContent.
        say("  最热: " + moods(((FragmentTopicContent) moods.getChildFragmentManager().getFragments().get(1)).getPullRecycler().getmRecycleView()));
        ((TabLayout) moods.getView().findViewById(R.id.tabs_tl)).getTabAt(0).select();
        AndroidHost.idle(500);
        final RecyclerView newestRows = newest.getPullRecycler().getmRecycleView();
        View first = row(newestRows, 0);
        ((EditText) first.findViewById(R.id.reply_content_edit)).setText("加油，你会是很好的倾听者");
        first.findViewById(R.id.send_msg_btn).performClick();
        // The comment counts as sent once the first row's new_topic_tv shows; it is read from a
        // freshly found row, because the list reloads.
        TestBackend.until(() -> row(newestRows, 0).findViewById(R.id.new_topic_tv).isShown());
        say("  [comment on the first mood, send_msg_btn] the list reloads: " + moods(newestRows));
    }

    /**
     * The searches as 10001: search people from the home list's header, and the common search.
     */
    private static void search() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== search people (SearchPersonActivity, from the home list's header)");
        Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        AndroidHost.idle(1500);
        PullRecyclerExtends home = fragment(main, FragmentIndex.class).getPullRecycler();
        // Row 0 of the home list is the header, and its search entry opens SearchPersonActivity.
        row(home.getmRecycleView(), 0).findViewById(R.id.search_action_tv).performClick();
        Activity people = next(main);
        AndroidHost.idle(1000);
        show("search-person", people);
        for (String word : new String[]{"晚风", "不存在的人"}) {
            searchPeople(people, word);
        }
        // The search type spinner is switched to topics through its popup before the third search,
        // so that word is searched as a topic.
        people.findViewById(R.id.listener_search_sp).performClick();
        Taps.text(shadowOf(app).getLatestPopupWindow().getContentView(), "话题");
        searchPeople(people, "失恋");
        tap(people, people.findViewById(R.id.search_action_delete_iv));
        say("  the history is cleared: " + (people.findViewById(R.id.search_history_container_ll).isShown() ? "shows" : "hidden")
                + ", stored " + SharePref.getInstance().getString(SearchPersonActivity.PREF_SEARCH_HISTORY));
        people.finish();

        say("== common search (CommonSearchActivity; nothing in the app opens it, so it is opened by its intent)");
        Intent[] intents = {CommonSearchActivity.getStartIntent(app, CommonSearchActivity.TYPE.WORK_ROOM),
                CommonSearchActivity.getStartIntent(app, CommonSearchActivity.TYPE.PSYCHOLOGY, "1"),
                CommonSearchActivity.getStartIntent(app, CommonSearchActivity.TYPE.GROUP)};
        String[] words = {"工作室", "焦虑", "群"};
        Activity groups = null;
        // Each intent opens a new screen, and the earlier ones stay open. After the loop, groups
        // is the group search screen, the last of the three.
        for (int i = 0; i < intents.length; i++) {
            groups = AndroidHost.open(intents[i]);
            commonSearch(groups, words[i]);
            show("common-search", groups);
        }
        RecyclerView groupRows = ((PullRecyclerExtends) groups.findViewById(R.id.pullRecycler)).getmRecycleView();
        // Row 0 is the first group of the printout; its dialog's positive button is tapped through
        // tap, so the request's toast is printed.
        row(groupRows, 0).performClick();
        AndroidHost.idle(300);
        say("  [tap 失恋互助群] shows a dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tap(groups, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Searching again reloads the rows, so the status label and memberStatus shown afterwards
        // come from the server's answer to the new search.
        commonSearch(groups, "群");
        say("  searched again, 失恋互助群's status label " + (row(groupRows, 0).findViewById(R.id.tv_group_status).isShown() ? "shows" : "is hidden")
                + " (memberStatus " + ((GroupEntity) ((PullRecyclerExtends) groups.findViewById(R.id.pullRecycler)).dataSet.get(0)).getMemberStatus() + ")");
        row(groupRows, 1).performClick();
        AndroidHost.idle(300);
        say("  [tap 婚姻家庭沙龙群] shows a dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AndroidHost.idle(300);
        // Requests are skipped in the order they were started until one targets PaywayActivity; an
        // intent with no component never matches.
        ShadowActivity.IntentForResult paying = shadowOf(groups).getNextStartedActivityForResult();
        while (!PaywayActivity.class.getName().equals(paying.intent.getComponent() == null ? null : paying.intent.getComponent().getClassName())) {
            // earlier requests: the screens opened before, the permission requests the system answers
            paying = shadowOf(groups).getNextStartedActivityForResult();
        }
        Activity pay = AndroidHost.open(paying.intent);
        say("CommonSearchActivity -> PaywayActivity (for a result)");
        unpaid(pay);
        say("  the pay screen's result " + shadowOf(pay).getResultCode() + " (not RESULT_OK: the group is not joined)");
        groups.finish();
    }

    /**
     * The chats of 10001: 晚风 (20001, a listener of the data file, played through
     * the IM server of the backend stand-in) writes first; the message list, the chat, its
     * messages' actions, the draft, and a message that comes while the app is in the background.
     */
    private static void chat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows the microphone when the chat asks
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        say("== the messages of 10001 (F1): 晚风 (20001, played through the IM server) writes first");
        // ImPeer logs in as 20001 on the IM server and plays the other side of the chat. The id of
        // its first text is kept, so the text can be revoked later.
        final ImPeer peer = ImPeer.login("20001", "im20001");
        final String hello = peer.text("10001", "你好，在吗？", "{\"name\":\"晚风\"}");
        peer.text("10001", "看到你的留言了，想聊聊吗", "{\"name\":\"晚风\"}");
        Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        // Both texts must have arrived before the main screen is used, so the unread total printed
        // for the tab is 2.
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 2);
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(1000);
        show("main-rb_im", main);
        say("  the list: " + conversations() + "; the tab's badge: " + ((TextView) main.findViewById(R.id.msgNumLabel)).getText());

        say("== the chat with 晚风 (F2), opened from the list");
        ((ListView) fragment(main, MessageListFragment.class).getView()).performItemClick(null, 0, 0);
        final SingleChatAcitity chat = (SingleChatAcitity) next(main);
        AndroidHost.idle(1000);
        show("chat", chat);
        final ChatMessageFragment messages = chat.messageFragment;
        say("  the messages: " + messages(messages) + "; unread now " + MsgListManager.getInstance().getUnreadTotal());
        say("  10001 has bought nothing of 晚风: the server gives three free messages a day (F5)");
        send(chat, "在的，想聊聊最近的事");
        tap(chat, chat.findViewById(R.id.tv_photo));
        // The size test is always true; it only makes fetch() run on every poll before the
        // received messages are counted.
        TestBackend.until(() -> peer.fetch().size() >= 0 && count(peer.received, "TXT") == 1);
        say("  the server gave 晚风: " + received(peer.received));

        StringBuilder tooLong = new StringBuilder();
        // The line of 11 characters repeated 16 times makes 16 × 11 = 176 characters. The printout
        // gives the toast and how many of them the input keeps.
        for (int i = 0; i < 16; i++) {
            tooLong.append("今天想说的话有很多很多");
        }
        ShadowToast.reset();
        messages.etContent.setText(tooLong);
        say("  [type " + tooLong.length() + " characters] toast \"" + ShadowToast.getTextOfLatestToast() + "\", the input keeps "
                + messages.etContent.length());
        messages.etContent.setText("");
        // iv_voice switches the input to the voice button. A hold of 500 ms then tests the short
        // recording, and one of 3000 ms the one that is sent.
        tap(chat, chat.findViewById(R.id.iv_voice));
        ShadowToast.reset();
        record(chat, 500);
        say("  [hold btn_voice 0.5 s] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        record(chat, 3000);
        TestBackend.until(() -> peer.fetch().size() >= 0 && count(peer.received, "VOICE") == 1);
        // Only the last received message is printed, the voice message just counted.
        say("  [hold btn_voice 3 s] sent; the server gave 晚风: " + received(peer.received.subList(peer.received.size() - 1, peer.received.size())));
        tap(chat, chat.findViewById(R.id.iv_keyboard));
        sendFree(chat, "最近总是睡不好");
        sendFree(chat, "还想再说一句");

        peer.command("10001", "edit_inputting");
        TestBackend.until(() -> "对方正在输入...".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        say("  晚风 types (CMD edit_inputting): the title shows \"" + ((TextView) chat.findViewById(R.id.tv_title)).getText() + "\"");
        // The message is found by the text it shows. The peer's read receipt refers to its message
        // id, and the wait ends when the message is marked acked.
        final SGMessage first = message(messages, "在的，想聊聊最近的事");
        peer.read("10001", first.getMsgId());
        TestBackend.until(first::isAcked);
        say("  晚风 reads \"在的，想聊聊最近的事\": its read receipt marks it acked (" + first.isAcked() + "; the status text it shows is an emptied literal)");
        // The revoke uses the id that the first text returned when the peer sent it.
        peer.revoke("10001", hello);
        TestBackend.until(() -> "1".equals(message(messages, "你好，在吗？").getStringAttribute("isRevocation", "")));
        say("  晚风 revokes \"你好，在吗？\": the message is replaced by the revocation item (type "
                + messages.adapter.getType(message(messages, "你好，在吗？")) + "; its text is an emptied literal); the messages: " + messages(messages));

        say("== the actions of a message (F4), by a long press");
        // Each call long-presses the message found by its digest and taps one menu entry. Copy is
        // checked through the platform clipboard, and revoke through the notice that the peer
        // receives.
        menu(chat, "最近总是睡不好", R.id.tv_copy);
        say("  the clipboard holds \"" + ((android.text.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText() + "\"");
        menu(chat, "最近总是睡不好", R.id.tv_collect);
        menu(chat, "最近总是睡不好", R.id.tv_delete_collect);
        menu(chat, "最近总是睡不好", R.id.tv_revoke);
        // The wait ends at the third TXT that the peer has received; the last one received is then
        // printed as the revocation notice.
        TestBackend.until(() -> peer.fetch().size() >= 0 && count(peer.received, "TXT") == 3);
        say("  the server gave 晚风 the notice: " + received(peer.received.subList(peer.received.size() - 1, peer.received.size())));
        menu(chat, "[语音]", R.id.tv_translate);
        say("  (the recognition: toast \"" + ShadowToast.getTextOfLatestToast() + "\")");
        menu(chat, "[语音]", R.id.tv_delete);
        say("  the messages: " + messages(messages));

        say("== the draft: text typed, the chat left and opened again");
        // Text left in the input when the chat closes must come back when the same conversation
        // opens again. The input is cleared afterwards so the draft does not carry into later
        // steps.
        messages.etContent.setText("还没说完的话");
        chat.onBackPressed();
        AndroidHost.idle(1000);
        say("  the list: " + conversations());
        ((ListView) fragment(main, MessageListFragment.class).getView()).performItemClick(null, 0, 0);
        SingleChatAcitity again = (SingleChatAcitity) next(main);
        AndroidHost.idle(1000);
        say("  the input shows the draft: \"" + again.messageFragment.etContent.getText() + "\"");
        again.messageFragment.etContent.setText("");
        again.finish();
        AndroidHost.idle(500);

        say("== a message while the app is in the background (F6)");
        // With the main screen in the background, a new text must show up as a notification; the
        // wait ends when a notification holds its text.
        AndroidHost.home(main);
        peer.text("10001", "晚安，早点休息", "{\"name\":\"晚风\"}");
        TestBackend.until(() -> notifications().contains("晚安，早点休息"));
        say("  the notification: " + notifications());
        AndroidHost.back(main);
        say("  the list: " + conversations() + "; the tab's badge: " + ((TextView) main.findViewById(R.id.msgNumLabel)).getText());
        say("  the mirror database (SGIMdatabaseHelper) holds it: " + (mirrored("晚安，早点休息") ? "yes" : "no"));
        say("  the socket server received: " + socketPackets());
        main.finish();
    }

    /**
     * The chats of 10002 (a listener): the group 深夜树洞群 with 小满 (20003), the free
     * messages to 晚风 before an order, and the customer service from a complaint.
     */
    private static void chatOf10002() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== the group chat of 10002 (F3): 小满 (20003) writes in 深夜树洞群");
        final ImPeer peer = ImPeer.login("20003", "im20003");
        // The group g3 gets one text from 20003 before the main screen opens, so the unread total
        // that the wait expects is 1.
        peer.groupText("g3", "深夜树洞群", "小满", "今晚有人在吗");
        Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 1);
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(1000);
        say("  the list: " + conversations());
        ((ListView) fragment(main, MessageListFragment.class).getView()).performItemClick(null, 0, 0);
        GroupChatActivity group = (GroupChatActivity) next(main);
        AndroidHost.idle(1000);
        show("group-chat", group);
        // Typing "@" in the group input starts the member picker for a result. The first member's
        // result is delivered back by hand, as Robolectric does not return results on its own.
        group.messageFragment.etContent.append("@");
        Activity members = next(group);
        show("members", members);
        ListView names = (ListView) members.findViewById(R.id.lv_members);
        names.performItemClick(names.getChildAt(0), 0, 0);
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, shadowOf(members).getResultCode(),
                shadowOf(members).getResultIntent());
        AndroidHost.idle(500);
        say("  小满 picked: the input shows \"" + group.messageFragment.etContent.getText() + "\"");
        group.messageFragment.etContent.append("今晚一起听分享吧");
        group.findViewById(R.id.tv_send).performClick();
        TestBackend.until(() -> peer.fetch().size() >= 0 && !peer.received.isEmpty());
        // The received message carries the mentioned uids in its ext object under antanUids.
        say("  the server gave 小满: " + received(peer.received) + ", mentioned (antanUids) "
                + peer.received.get(0).optJSONObject("ext").optString("antanUids"));
        group.finish();

        say("== free messages to 晚风 before an order (F5): 10002 buys, the server gives three a day");
        Activity index = AndroidHost.open(new Intent(app, MainActivity.class));
        AndroidHost.idle(1500);
        RecyclerView list = fragment(index, FragmentIndex.class).getPullRecycler().getmRecycleView();
        list.scrollToPosition(1);
        AndroidHost.idle(500);
        // A listener card of the home list opens a single chat with that listener.
        list.getLayoutManager().findViewByPosition(1).performClick();
        final SingleChatAcitity chat = (SingleChatAcitity) next(index);
        AndroidHost.idle(1000);
        show("chat", chat);
        // Four texts are sent against the server's allowance of three a day, so the printout shows
        // how the counted sends go and how the last one is handled.
        for (int i = 1; i <= 4; i++) {
            sendFree(chat, "第" + i + "句");
        }

        say("== the customer service (F5), from a complaint in this chat");
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // earlier requests of screens opened before
        }
        chat.findViewById(R.id.iv_complain).performClick();
        Activity complain = next(chat);
        show("complain", complain);
        // findEdit returns the first EditText in a depth-first walk of the complaint screen's
        // views. The screen is expected to have one, or the call on null fails.
        findEdit(complain.getWindow().getDecorView()).setText("我想退款");
        Taps.text(complain.getWindow().getDecorView(), "提交给客服");
        SingleChatAcitity service = (SingleChatAcitity) next(complain);
        // The customer-service chat counts as ready once it shows at least three messages, the
        // ones that the printout then lists.
        TestBackend.until(() -> service.messageFragment.adapter.getCount() >= 3);
        show("service", service);
        say("  the messages: " + messages(service.messageFragment));
        service.finish();
        chat.finish();
        AndroidHost.idle(500);
    }

    /**
     * The conversations of the message list: name, last message, unread count.
     */
    private static String conversations() {
        // Lists every conversation as name, last message and unread count, joined by "; ". An
        // empty list gives an empty string.
        StringBuilder rows = new StringBuilder();
        for (MessageListBean bean : MsgListManager.getInstance().getMessages()) {
            rows.append(rows.length() == 0 ? "" : "; ").append(bean.getName()).append(" \"").append(bean.getContent()).append("\"")
                    .append(" unread ").append(bean.getNumber());
        }
        return rows.toString();
    }

    /**
     * The chat's messages: sender, what it shows (its digest), and its marks.
     */
    private static String messages(ChatMessageFragment fragment) {
        // A message is printed as its sender and digest. The digest is cut to 24 characters plus
        // an ellipsis, so a 30-character digest shows its first 24. A revoked message is prefixed,
        // and a message read after it was sent gets "(read)".
        StringBuilder items = new StringBuilder();
        for (SGMessage message : fragment.adapter.getData()) {
            String digest = AppApplication.getApp().imHelper.getMessageDigest(message);
            // A customer-service reply shows the first title in its info attribute instead of the
            // digest. When the regular expression finds no title, the info string shows unchanged.
            items.append(items.length() == 0 ? "" : ", ").append(message.getFrom()).append(": ")
                    .append("1".equals(message.getStringAttribute("isRevocation", "")) ? "(revoked) " : "")
                    .append("1".equals(message.getStringAttribute("local_customer_reply", "")) ? "(the answers: " + message.getStringAttribute("info", "").replaceAll(".*?\"title\":\"([^\"]*)\".*", "$1") + ")"
                            : digest.length() > 24 ? digest.substring(0, 24) + "…" : digest)
                    .append(message.isAcked() && message.isSend() ? " (read)" : "");
        }
        return items.toString();
    }

    /**
     * Returns the first message whose digest equals the text, or null when none does; sendFree
     * reads null as a refused send.
     */
    private static SGMessage message(ChatMessageFragment fragment, String digest) {
        for (SGMessage message : fragment.adapter.getData()) {
            if (digest.equals(AppApplication.getApp().imHelper.getMessageDigest(message))) {
                return message;
            }
        }
        return null;
    }

    /**
     * Sends the text where the messages are counted: tells whether it was sent (and how many are
     * left) or refused, and the buy tips when they show.
     */
    private static void sendFree(SingleChatAcitity chat, String text) throws InterruptedException {
        // Dialogs are reset before the send, so any dialog showing afterwards comes from this
        // send. It is dismissed at the end so that the next send starts clean.
        ShadowDialog.reset();
        send(chat, text);
        SGMessage sent = message(chat.messageFragment, text);
        // The number of messages left is read from the sent message's text_number attribute.
        say("  [send " + text + "] " + (sent == null ? "refused" : "sent, " + sent.getStringAttribute("text_number", "") + " left")
                + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? "; the buy tips: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) : ""));
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    private static void send(SingleChatAcitity chat, String text) throws InterruptedException {
        chat.messageFragment.etContent.setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        AndroidHost.idle(1000);
        say("  [send \"" + text + "\"] the messages: " + messages(chat.messageFragment));
    }

    /**
     * Holds the voice button for the time: the microphone writes the clip (Robolectric's
     * MediaRecorder records nothing), then the button is let go.
     */
    private static void record(SingleChatAcitity chat, long millis) throws Exception {
        View button = chat.findViewById(R.id.btn_voice);
        // ACTION_DOWN at (10, 10) starts the hold. After the idle for the hold time, the
        // recorder's file is written and ACTION_UP ends the hold at the same point.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        AndroidHost.idle(millis);
        // The recorder is private to the chat fragment, so reflection reads it to find the file
        // path it records to.
        VoiceRecorder recorder = (VoiceRecorder) field(chat.messageFragment, "audioRecorder");
        Files.write(new File(recorder.getFilePath()).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0x3c, 0x48});
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AndroidHost.idle(1000);
    }

    /**
     * A long press on the message that shows the digest, then the menu's entry.
     */
    private static void menu(SingleChatAcitity chat, String digest, int entry) throws InterruptedException {
        SGMessage message = message(chat.messageFragment, digest);
        ListView rows = (ListView) chat.findViewById(R.id.lv_content);
        // setSelection brings the message into the list, and the row's child index is its data
        // index less the first visible position: data index 12 with 9 first shown gives child 3.
        rows.setSelection(chat.messageFragment.adapter.getData().indexOf(message));
        AndroidHost.idle(300);
        View row = rows.getChildAt(chat.messageFragment.adapter.getData().indexOf(message) - rows.getFirstVisiblePosition());
        // The long press goes to the part of the row that holds the content: the text view for
        // text, the voice view for voice, and the image for anything else.
        View content = row.findViewById(message.isTxtMessage() ? R.id.tv_text : message.isVoiceMessage() ? R.id.tv_voice : R.id.iv_image);
        content.performLongClick();
        AndroidHost.idle(1000);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        say("  [long press \"" + digest + "\"] the menu: " + texts(popup));
        tap(chat, popup.findViewById(entry));
    }

    private static String notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder shown = new StringBuilder();
        // Lists every posted notification as "title / text", joined by "; ".
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.append(shown.length() == 0 ? "" : "; ").append(shadowOf(notification).getContentTitle()).append(" / ")
                    .append(shadowOf(notification).getContentText());
        }
        return shown.toString();
    }

    private static boolean mirrored(String text) throws Exception {
        // Polls the IM mirror database up to 50 times with 100 ms of idling between polls, about 5
        // s in all, for a stored body that contains the text.
        for (int i = 0; i < 50; i++) {
            for (MessageModel model : SGIMdatabaseHelper.getImDaoSession().getMessageModelDao().loadAll()) {
                if (model.getMsgbody() != null && model.getMsgbody().contains(text)) {
                    return true;
                }
            }
            AndroidHost.idle(100);
        }
        return false;
    }

    /**
     * The packets the socket server stand-in received, by kind.
     */
    private static String socketPackets() {
        // Sorts every packet the socket server received into three kinds. A packet with t equal to
        // "2" counts as a chat relay, and one whose only key is u as a heartbeat. Everything else
        // counts as other.
        int relays = 0;
        int heartbeats = 0;
        int others = 0;
        for (com.google.gson.JsonObject packet : socketServer.packets()) {
            if (packet.has("t") && "2".equals(packet.get("t").getAsString())) {
                relays++;
            } else if (packet.size() == 1 && packet.has("u")) {
                heartbeats++;
            } else {
                others++;
            }
        }
        return relays + " chat relays, " + heartbeats + " heartbeats (answered), " + others + " other packets";
    }

    private static String received(List<JSONObject> messages) {
        StringBuilder items = new StringBuilder();
        for (JSONObject message : messages) {
            String type = message.optString("type");
            items.append(items.length() == 0 ? "" : ", ").append(type).append(" ")
                    .append("TXT".equals(type) ? "\"" + message.optString("text") + "\"" + (message.optJSONObject("ext").has("msgId") ? " (revokes a message)" : "")
                            : "CMD".equals(type) ? message.optString("action")
                            : message.optString("fileName") + (message.optString("length").isEmpty() ? "" : " " + message.optString("length") + " s")
                            + " at " + message.optString("url").replaceFirst("^https?://[^/]+/", ""));
        }
        return items.toString();
    }

    /**
     * Counts the messages whose type field equals the given type; a missing type reads as an empty
     * string and never matches.
     */
    private static int count(List<JSONObject> messages, String type) {
        int count = 0;
        for (JSONObject message : messages) {
            if (type.equals(message.optString("type"))) {
                count++;
            }
        }
        return count;
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop runs only when the view is a ViewGroup; the first EditText found in a child's
        // subtree ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches the word on the search people screen: the screen it opens, which covers it until
     * it is closed; then the history the search screen shows again.
     */
    private static void searchPeople(Activity people, String word) throws Exception {
        ((EditText) people.findViewById(R.id.et_search)).setText(word);
        // As in the search helpers, the click on tv_cancel runs the search. The result screen
        // covers the people screen until it is finished and uncover is called, so the history read
        // afterwards includes this word.
        people.findViewById(R.id.tv_cancel).performClick();
        Activity result = next(people);
        AndroidHost.cover(people);
        AndroidHost.idle(1000);
        show("search-" + word, result);
        result.finish();
        AndroidHost.uncover(people);
        say("  back on the search screen, its history: " + texts(people.findViewById(R.id.search_history_fl)));
    }

    private static void commonSearch(Activity screen, String word) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search_et)).setText(word);
        screen.findViewById(R.id.search_action_tv).performClick();
        // The 1500 ms of idling lets the result list load before the caller reads or screenshots
        // it; the screen stays open for further searches.
        AndroidHost.idle(1500);
    }

    /**
     * The publish menu that the main screen's find_btn opens on the discover tabs (the button
     * takes one tap each half second).
     */
    private static View publishMenu(Activity main) throws InterruptedException {
        // The wait is a real Thread.sleep of 600 ms, a margin over that half second, before
        // find_btn is clicked. The menu opens as a popup window, read from the application's
        // latest popup.
        Thread.sleep(600);
        main.findViewById(R.id.find_btn).performClick();
        AndroidHost.idle(500);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Taps the view, which asks the system for a file (ACTION_GET_CONTENT), and hands the file
     * back as the user picks it.
     */
    private static void pickFile(Activity screen, int id, File file) {
        screen.findViewById(id).performClick();
        // The click must start an activity for result, or the request is null. The reply comes
        // back at once with RESULT_OK and the file's Uri as data, as a picker would return it.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static int position(List<?> items, Class<?> content) {
        for (int i = 0; i < items.size(); i++) {
            // Only FocusBean items count, and the first whose content is of the given class wins.
            // When none matches, the method throws with the class name.
            if (items.get(i) instanceof FocusBean && content.isInstance(((FocusBean) items.get(i)).content)) {
                return i;
            }
        }
        throw new IllegalStateException("no " + content.getSimpleName());
    }

    /**
     * The moods the list shows: text, author and the first comment.
     */
    private static String moods(RecyclerView rows) throws InterruptedException {
        StringBuilder moods = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            // Rows that are missing or have no mood text are skipped, such as a header row. Each
            // mood prints as its text and author, and the first comment joins them when its view
            // shows.
            if (row == null || row.findViewById(R.id.header_content_tv) == null) {
                continue;
            }
            moods.append(moods.length() == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.header_content_tv)).getText())
                    .append(" (").append(((TextView) row.findViewById(R.id.header_name_tv)).getText());
            TextView comment = (TextView) row.findViewById(R.id.new_topic_tv);
            moods.append(comment.isShown() ? ";" + comment.getText() : "").append(")");
        }
        return moods.toString();
    }

    /**
     * The items of a feed: a title, text or name each, or the type in brackets.
     */
    private static String labels(List<?> items) {
        StringBuilder labels = new StringBuilder();
        for (Object item : items) {
            // The labels are joined by ", ", in the order the items come.
            labels.append(labels.length() == 0 ? "" : ", ").append(label(item));
        }
        return labels.toString();
    }

    private static String label(Object item) {
        if (item instanceof FocusBean) {
            FocusBean bean = (FocusBean) item;
            // A recommendation block prints as the names it holds, each marked when already
            // followed. Other posts print as the author's name followed by the label of their
            // content, which goes through label again.
            if (bean.content instanceof FocusRecommendBean) {
                StringBuilder people = new StringBuilder();
                for (FocusRecommendBean.ContentBean person : ((FocusRecommendBean) bean.content).getContent()) {
                    people.append(people.length() == 0 ? "" : " ").append(person.getUsername()).append(person.isFocus() ? "(已关注)" : "");
                }
                return "[recommended: " + people + "]";
            }
            return bean.getUserName() + ": " + label(bean.content);
        }
        return DiscoverJobsTest.label(item);
    }

    private static String items(List<?> items) {
        // The names come from Taps.names and are joined by ", ".
        return String.join(", ", Taps.names(items));
    }

    /**
     * Picks the file with the view's picker and tells what the step shows then.
     */
    private static void pick(Activity screen, View view, File file) throws InterruptedException {
        // The toast record is cleared first, so a toast printed here came from this pick. The
        // texts are read from the view's root so the whole step is shown.
        ShadowToast.reset();
        Taps.pick(screen, view, file);
        say("  [pick " + file.getName() + " for " + view.getResources().getResourceEntryName(view.getId()) + "] "
                + (ShadowToast.getTextOfLatestToast() == null ? "" : "toast \"" + ShadowToast.getTextOfLatestToast() + "\", ")
                + "the step shows: " + texts(view.getRootView()));
    }

    /**
     * Waits for the app's login to finish (a new LoginBean in place of before) and prints the
     * account it holds.
     */
    private static void account(String what, LoginBean before) throws InterruptedException {
        Account account = Account.getInstance();
        // Waits at most 100 rounds of 100 ms, about 10 s, for the Account to hold a LoginBean
        // other than before; the comparison is by identity. The account is printed either way, so
        // a login that never finishes shows the old values.
        for (int i = 0; i < 100 && account.getLoginBean() == before; i++) {
            AndroidHost.idle(100);
        }
        say("  " + what + ": uid " + account.getUid() + ", name " + account.getUsername() + ", balance "
                + account.getMoney() + ", stored uid " + SharePref.getInstance().getString("current_uid")
                + " and token " + SharePref.getInstance().getString("loginToken"));
    }

    /**
     * Opens each bottom tab in turn, as a tap would.
     */
    private static void tabs(Activity main) throws IOException, InterruptedException {
        // The four tabs are opened in turn, each idled and screenshotted under its id's entry
        // name. The Mine tab goes through mineTab, since it can throw.
        int[] tabs = {R.id.rb_home_page, R.id.rb_discover, R.id.rb_mood, R.id.rb_im};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            AndroidHost.idle(1500);
            show("main-" + main.getResources().getResourceEntryName(tab), main);
        }
        mineTab(main);
    }

    /**
     * The Mine tab: its view stops on Color.parseColor("") (an emptied literal of the code) in
     * refreshSignInButton, called from onViewCreated; what was built before shows.
     */
    private static void mineTab(Activity main) throws IOException, InterruptedException {
        // A runtime exception from the Mine tab is caught and printed with the app's frames. The
        // screenshot is still taken, so it shows whatever the tab had built before it stopped.
        try {
            main.findViewById(R.id.rb_my).performClick();
            AndroidHost.idle(1500);
        } catch (RuntimeException e) {
            say("[main-rb_my] stopped: " + e + " at " + appFrames(e));
        }
        show("main-rb_my", main);
    }

    /**
     * The Mine tab's status sync as fetchUserStatusFromRemote makes it (DataManager.checkStatus),
     * which the tab itself never reaches: its onViewCreated stops before it.
     */
    private static void sync() throws InterruptedException {
        // The one-element array lets the callback hand the reply out of the anonymous class.
        final MessageMine[] mine = new MessageMine[1];
        AppApplication.getComponent().dataManager().checkStatus().subscribe(new Action1<MessageWrapper<MessageMine>>() {
            @Override
            public void call(MessageWrapper<MessageMine> reply) {
                mine[0] = reply.getData();
            }
        });
        // Polls up to 50 times with 100 ms of idling. The reply must arrive in that time, since
        // its fields are read without a null check.
        for (int i = 0; i < 50 && mine[0] == null; i++) {
            AndroidHost.idle(100);
        }
        say("  status sync (DataManager.checkStatus): online " + mine[0].getOnline() + ", peak " + mine[0].getFastigium()
                + ", balance " + mine[0].getMoney() + ", automatic rest " + mine[0].getRest().getRestOn() + " "
                + mine[0].getRest().getRestStartTime() + "-" + mine[0].getRest().getRestEndTime() + " "
                + mine[0].getRest().getRestWeek() + ", work room status " + mine[0].getStoreInfo().getStoreStatus());
    }

    private static String broadcasts() {
        StringBuilder actions = new StringBuilder();
        // Lists the action of every broadcast the application has recorded since the last clear,
        // joined by ", ".
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.append(actions.length() == 0 ? "" : ", ").append(intent.getAction());
        }
        return actions.toString();
    }

    /**
     * Thirty-two entry ids of the Mine tab, tapped in this order by mineEntries. Each id must
     * exist in the tab's view, or the visibility check meets null.
     */
    private static final int[] MINE_ENTRIES = {R.id.iv_head, R.id.iv_edit, R.id.iv_change_role, R.id.fans_btn,
            R.id.focus_btn, R.id.fangke_btn, R.id.collect_ll, R.id.member_ll, R.id.listener_btn, R.id.tv_money,
            R.id.tv_recharge, R.id.tv_estimate, R.id.tv_promotion, R.id.tv_invite_listener, R.id.tv_interact,
            R.id.tv_order, R.id.tv_activity, R.id.tv_coupon, R.id.tv_gift, R.id.tv_post, R.id.ll_internship_task,
            R.id.ll_share, R.id.ll_organization, R.id.ll_listener_service, R.id.tv_new_customer_system,
            R.id.tv_assistant, R.id.ll_survey, R.id.tv_about_us, R.id.tv_normal_question, R.id.kefu_btn,
            R.id.suggestion_feedback_btn, R.id.setting_btn};

    /**
     * Taps each entry of the Mine tab's navigation hub that shows, and opens the screen it starts.
     */
    private static void mineEntries(Activity main) throws InterruptedException {
        View mine = fragment(main, MineFragment.class).getView();
        for (int id : MINE_ENTRIES) {
            View entry = mine.findViewById(id);
            // Only entries that show are tapped, as a user could not reach the hidden ones.
            if (entry.isShown()) {
                tap(main, entry);
            }
        }
    }

    /**
     * Taps the view on the screen and tells what follows: the screen it opens (opened as the
     * system would), a dialog, a toast, a screen that closes, or where it stops (also when the
     * code's Rx subscriber catches the stop).
     */
    private static void tap(Activity screen, View view) throws InterruptedException {
        // The step is named by the view's resource entry name, or by its text when it has no id,
        // or else by its class name.
        String name = "[tap " + (view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
                : view instanceof TextView ? ((TextView) view).getText() : "the " + view.getClass().getSimpleName()) + "] ";
        // Activities started earlier are drained first, so the next started activity read after
        // the click is one this click started.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // earlier requests of screens opened before
        }
        ShadowToast.reset();
        ShadowDialog.reset();
        lastError = null;
        // A runtime exception thrown by the click itself ends the step with a "stopped" line;
        // nothing else about the step is reported.
        try {
            view.performClick();
            AndroidHost.idle(1000);
        } catch (RuntimeException e) {
            say(name + "stopped: " + e + " at " + appFrames(e));
            return;
        }
        // An Rx error whose trace has no frame of the com.app.pinealgland package is dropped; only
        // errors that pass through that package are reported.
        if (lastError != null && appFrames(lastError).isEmpty()) {
            lastError = null;
        }
        if (lastError != null) {
            say(name + "stopped: " + lastError + " at " + appFrames(lastError));
        }
        Intent started = shadowOf(screen).getNextStartedActivity();
        // An activity started with an explicit component is opened and finished at once, and only
        // its class is printed. If opening it throws, the exception and the app's frames are
        // printed.
        if (started != null && started.getComponent() != null) {
            try {
                Activity opened = AndroidHost.open(started);
                say(name + "opens " + opened.getClass().getSimpleName());
                opened.finish();
            } catch (RuntimeException e) {
                say(name + started.getComponent().getShortClassName() + " stopped: " + e + " at " + appFrames(e));
            }
        } else if (started != null) {
            // Without a component the intent is an implicit request to the system, so only its
            // action is printed.
            say(name + "asks the system: " + started.getAction());
        } else if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            // Only one outcome is printed, in a fixed order of precedence: a started activity,
            // then a showing dialog, then a toast. The dialog is dismissed so that it does not
            // cover the next step.
            say(name + "shows a dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            ShadowDialog.getLatestDialog().dismiss();
        } else if (ShadowToast.getTextOfLatestToast() != null) {
            // "nothing shows" appears only when no error was reported either, so a stopped step is
            // never also reported as showing nothing.
            say(name + "toast \"" + ShadowToast.getTextOfLatestToast() + "\"" + (screen.isFinishing() ? ", screen closed" : ""));
        } else if (lastError == null) {
            say(name + "nothing shows");
        }
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // The texts of every visible text view under the view, in tree order and joined by " | ".
        collectTexts(view, texts);
        return texts.toString();
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Returns the first fragment of the activity's support fragment manager that is of the
        // type. It throws when there is none, and the activity must be a FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new IllegalStateException(type.getSimpleName() + " not in " + activity.getClass().getSimpleName());
    }

    private static String appFrames(Throwable e) {
        StringBuilder frames = new StringBuilder();
        // Keeps only frames in the com.app.pinealgland package, test classes included, each as the
        // class name after its last dot, the method and the source line, joined by " <- ".
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("com.app.pinealgland")) {
                frames.append(frames.length() == 0 ? "" : " <- ").append(frame.getClassName().replaceFirst(".*\\.", ""))
                        .append('.').append(frame.getMethodName()).append(':').append(frame.getLineNumber());
            }
        }
        return frames.toString();
    }

    private static Activity next(Activity from) throws InterruptedException {
        Activity next = AndroidHost.next(from, 10);
        // Prints which screen the step moved from and to; the activity returned is the one
        // AndroidHost.next hands back.
        say(from.getClass().getSimpleName() + " -> " + next.getClass().getSimpleName());
        return next;
    }

    private static void show(String name, Activity activity) throws IOException {
        StringBuilder out = new StringBuilder();
        out.append("[").append(name).append("] ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            // Only fragments that are visible are named after the activity, so fragments of tabs
            // not in front are left out.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    out.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        say(out.toString());
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        say("  shows: " + (texts.length() == 0 ? "(no text)" : texts.toString()));
        screenshot(name, root);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, both INVISIBLE and GONE
        // ones. Blank texts are skipped, and line breaks become spaces, so each text stays one
        // entry.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.append(texts.length() == 0 ? "" : " | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(String name, View root) throws IOException {
        SCREENS.mkdirs();
        // A root not yet laid out has zero size, so 480 × 800 is used in its place. The root is
        // measured and laid out at exactly that size before drawing.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        // Drawable transitions jump to their end state, so the shot shows the final look of
        // pressed or checked views.
        root.jumpDrawablesToCurrentState();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("  screenshot: " + file.getPath());
    }

    /**
     * The Mine screens of a listener as 10002 (a listener who owns the work room 树洞工作室) uses them.
     * Screens that nothing in the code opens are opened by their intents.
     */
    private static void mineScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== I2 the combos of 10002 (ComboActivity, opened by its intent: nothing in the code opens it)");
        // Each combo screen is opened with the same tax rate argument. The first one only checks
        // that saving asks for the deposit, so a fresh screen is opened for the package steps.
        Activity combo = AndroidHost.open(ComboActivity.newTaxRateIntent(app, 1.06f));
        show("combo", combo);
        say("  10002 has not paid the deposit: no text prices show, and saving asks for the deposit");
        tap(combo, combo.findViewById(R.id.tv_next));
        combo = AndroidHost.open(ComboActivity.newTaxRateIntent(app, 1.06f));
        combo.findViewById(R.id.tv_text_share).performClick();
        // The add-package screen starts for a result. It is opened by hand, and its result is
        // delivered to the combo screen once saved.
        ShadowActivity.IntentForResult request = shadowOf(combo).getNextStartedActivityForResult();
        final Activity add = AndroidHost.open(request.intent);
        show("add-package", add);
        add.findViewById(R.id.package_name_ll).performClick();
        // Each editor opened from the add-package screen is handled by Taps.answer, whose callback
        // fills in the field and saves.
        Taps.answer(add, screen -> {
            ((EditText) screen.findViewById(R.id.et_content)).setText("职场减压三十天");
            screen.findViewById(R.id.tv_save).performClick();
        });
        add.findViewById(R.id.package_select_container_ll).performClick();
        AndroidHost.idle(300);
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "职场减压");
        add.findViewById(R.id.package_introduce_ll).performClick();
        Taps.answer(add, screen -> {
            ((EditText) screen.findViewById(R.id.et_introduce)).setText("三十天里每周两次倾听，帮你理清工作里的压力来源，找到适合自己的节奏。");
            screen.findViewById(R.id.tv_save).performClick();
        });
        add.findViewById(R.id.service_charge_container_ll).performClick();
        Taps.answer(add, screen -> {
            ((EditText) screen.findViewById(R.id.et_content)).setText("1500");
            ShadowToast.reset();
            screen.findViewById(R.id.tv_save).performClick();
            // Inside the price editor, 1500 is tried first, and the toast shows whether the editor
            // stays open. 2400 is then saved in the same editor.
            say("  a price of 1500: toast \"" + ShadowToast.getTextOfLatestToast() + "\", the editor stays open: " + !screen.isFinishing());
            ((EditText) screen.findViewById(R.id.et_content)).setText("2400");
            screen.findViewById(R.id.tv_save).performClick();
        });
        show("add-package", add);
        tap(add, add.findViewById(R.id.tv_save));
        say("  saved: the screen closed " + add.isFinishing() + " with result " + shadowOf(add).getResultCode());
        // The result goes back without data; the combo screen is expected to reload its list,
        // which the next printout shows.
        shadowOf(combo).receiveResult(request.intent, shadowOf(add).getResultCode(), null);
        AndroidHost.idle(1000);
        say("  the combo screen lists the packages: " + texts(combo.findViewById(R.id.lv_set_text)));
        ViewGroup packages = (ViewGroup) combo.findViewById(R.id.lv_set_text);
        // The last child of the package list is tapped through tap, and the first child opens the
        // edit screen for a result.
        tap(combo, packages.getChildAt(packages.getChildCount() - 1));
        packages.getChildAt(0).performClick();
        request = shadowOf(combo).getNextStartedActivityForResult();
        Activity edit = AndroidHost.open(request.intent);
        show("edit-package", edit);
        tap(edit, edit.findViewById(R.id.action_send_tv));
        edit.findViewById(R.id.service_charge_container_ll).performClick();
        Taps.answer(edit, screen -> {
            ((EditText) screen.findViewById(R.id.et_content)).setText("2600");
            screen.findViewById(R.id.tv_save).performClick();
        });
        tap(edit, edit.findViewById(R.id.tv_save));
        // The edit's result is delivered the same way, so the list printed afterwards shows the
        // package with its new price.
        shadowOf(combo).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        AndroidHost.idle(1000);
        say("  the combo screen lists the packages: " + texts(combo.findViewById(R.id.lv_set_text)));
        combo.finish();
        say("  the package intro (ComboIntroActivity, opened by its intent: nothing in the code opens it):");
        Activity intro = AndroidHost.open(new Intent(app, ComboIntroActivity.class).putExtra("intro", "陪你走过职场低谷"));
        tap(intro, intro.findViewById(R.id.tv_right));
        ((EditText) intro.findViewById(R.id.et_intro)).setText(new String(new char[12]).replace("\0", "每周两次倾听，陪你理清压力。"));
        // The intro typed before this tap repeats a 14-character sentence 12 times, 168 characters
        // in all; the tap shows how the screen treats that length.
        tap(intro, intro.findViewById(R.id.tv_right));
        intro.finish();

        say("== I3 the listener settings of 10002 (ListenerSettingsActivity, as the Mine tab opens it)");
        Activity settings = AndroidHost.open(ListenerSettingsActivity.getStartIntent(app));
        show("listener-settings", settings);
        tap(settings, settings.findViewById(R.id.cb_refuse_order));
        tap(settings, settings.findViewById(R.id.cb_search_shield));
        settings.finish();
        // The settings screen is opened again, so the two boxes show what was stored, not only
        // what the taps changed on screen.
        settings = AndroidHost.open(ListenerSettingsActivity.getStartIntent(app));
        say("  opened again: 暂停接单 " + ((CheckBox) settings.findViewById(R.id.cb_refuse_order)).isChecked() + ", 搜索屏蔽 "
                + ((CheckBox) settings.findViewById(R.id.cb_search_shield)).isChecked());
        settings.findViewById(R.id.tv_topic).performClick();
        request = shadowOf(settings).getNextStartedActivityForResult();
        Activity topics = AndroidHost.open(request.intent);
        show("add-topic", topics);
        ViewGroup badges = (ViewGroup) topics.findViewById(R.id.fl_topic);
        // The last child of the topic badges is the entry for a new label, which starts the label
        // screen for a result.
        badges.getChildAt(badges.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult labelRequest = shadowOf(topics).getNextStartedActivityForResult();
        Activity label = AndroidHost.open(labelRequest.intent);
        ((EditText) label.findViewById(R.id.badge_edit)).setText("深夜陪聊");
        ((EditText) label.findViewById(R.id.badge_edit)).setText("深夜陪聊者");
        // A label of five characters is typed first, then four. The remaining count and whether
        // save is enabled show where the screen's length limit lies.
        say("  a label of five characters: " + ((TextView) label.findViewById(R.id.remain_tv)).getText() + ", save enabled "
                + label.findViewById(R.id.action_send_tv).isEnabled());
        ((EditText) label.findViewById(R.id.badge_edit)).setText("深夜陪聊");
        say("  of four: save enabled " + label.findViewById(R.id.action_send_tv).isEnabled());
        label.findViewById(R.id.action_send_tv).performClick();
        shadowOf(topics).receiveResult(labelRequest.intent, shadowOf(label).getResultCode(), shadowOf(label).getResultIntent());
        AndroidHost.idle(500);
        say("  the topics picked: " + ((TextView) topics.findViewById(R.id.tv_topic_title)).getText());
        topics.findViewById(R.id.action_send_tv).performClick();
        // Results go back up the chain by hand: from the label screen to the topics screen, then
        // from the topics screen to the settings.
        shadowOf(settings).receiveResult(request.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        AndroidHost.idle(1500);
        say("  submitted and loaded again, the topics: " + ((TextView) settings.findViewById(R.id.tv_topic)).getText());
        settings.finish();

        say("== I4 the work room (WorkRoomServiceActivity, WorkRoomMoreSettingsActivity: opened by their intents, nothing in the code opens them)");
        Activity service = AndroidHost.open(new Intent(app, WorkRoomServiceActivity.class));
        show("work-room-service", service);
        tap(service, service.findViewById(R.id.tv_apply_work_room));
        tap(service, service.findViewById(R.id.tv_new_work_room));
        service.finish();
        Activity member = AndroidHost.open(WorkRoomMoreSettingsActivity.newIntent(app, "m2001-1", "20003", "小满"));
        show("member-settings", member);
        member.findViewById(R.id.ll_scale).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        say("  the split picker shows: " + texts(picker));
        ((PickerView) picker.findViewById(R.id.pv_member)).setSelected(5);
        // Index 5 of the split picker is selected before confirming, and the confirmation dialog's
        // positive button applies it.
        picker.findViewById(R.id.tv_confirm).performClick();
        AndroidHost.idle(300);
        tap(member, ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        say("  the member's split now: " + ((TextView) member.findViewById(R.id.tv_scale)).getText());
        member.findViewById(R.id.tv_delete).performClick();
        AndroidHost.idle(300);
        say("  remove: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        AndroidHost.idle(1000);
        say("  the screen closed: " + member.isFinishing());
        // The member screen is opened again after the removal, and the toast it shows is printed.
        member = AndroidHost.open(WorkRoomMoreSettingsActivity.newIntent(app, "m2001-1", "20003", "小满"));
        say("  opened again: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        member.finish();

        say("== I5 the other Mine screens of 10002");
        Activity visitors = AndroidHost.open(VisitorListActivity.getStartIntent(app, null));
        say("  visitors: the Mine tab's 访客 entry opens it so");
        show("visitors", visitors);
        visitors.finish();
        RecyclerView rows;
        Activity comments = AndroidHost.open(ActivityComment.getStartIntent(app, "10002"));
        say("  zone-comments: opened by its intent: nothing in the code opens it");
        show("zone-comments", comments);
        rows = ((PullRecycler) comments.findViewById(R.id.pullRecycler)).getmRecycleView();
        // A tap on the first comment row turns the input into a reply to it, which the hint
        // printed next shows.
        tap(comments, row(rows, 0));
        say("  the input now: " + ((EditText) comments.findViewById(R.id.send_et)).getHint());
        ((EditText) comments.findViewById(R.id.send_et)).setText("也谢谢你");
        tap(comments, comments.findViewById(R.id.send_btn));
        ((EditText) comments.findViewById(R.id.send_et)).setText("谢谢大家的留言");
        // the send button takes one tap in 500 ms (real time)
        Thread.sleep(600);
        tap(comments, comments.findViewById(R.id.send_btn));
        show("zone-comments", comments);
        comments.finish();
        Activity person = AndroidHost.open(ActivityPersonInfo.getStartIntent(app));
        say("  person-info: opened by its intent: nothing in the code opens it");
        show("person-info", person);
        tap(person, person.findViewById(R.id.btn_confirm));
        show("person-info", person);
        person.finish();
        Activity progress = AndroidHost.open(ApplyListenerProgressActivity.createIntent(app, ""));
        say("  apply-progress: opened by its intent: nothing in the code opens it");
        show("apply-progress", progress);
        progress.finish();
        Activity blacks = AndroidHost.open(new Intent(app, BlackOrderActivity.class));
        rows = ((PullRecycler) blacks.findViewById(R.id.pullRecycler)).getmRecycleView();
        say("  black-list: opened by its intent: nothing in the code opens it");
        show("black-list", blacks);
        say("  rows: " + rows.getAdapter().getItemCount());
        row(rows, rows.getAdapter().getItemCount() - 1);
        // The last row is fetched, and a scroll of 200 pixels then reaches the end of the list, so
        // a further page may load before the count is read again.
        rows.scrollBy(0, 200);
        AndroidHost.idle(1000);
        say("  scrolled to the end, rows: " + rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        say("  long press " + ((TextView) first.findViewById(R.id.tv_username)).getText());
        // The long press and the tap on the remove popup are each wrapped, so an exception is
        // printed and the list is still read after the reload.
        try {
            first.performLongClick();
        } catch (RuntimeException e) {
            say("  stopped: " + e + " at " + appFrames(e));
        }
        View remove = shadowOf(app).getLatestPopupWindow().getContentView();
        try {
            remove.performClick();
        } catch (RuntimeException e) {
            say("  [tap " + texts(remove) + "] stopped: " + e + " at " + appFrames(e));
        }
        AndroidHost.idle(1500);
        say("  the list reloaded: " + rows.getAdapter().getItemCount() + " rows, first " + ((TextView) row(rows, 0).findViewById(R.id.tv_username)).getText());
        blacks.finish();
        Activity collection = AndroidHost.open(new Intent(app, CollectionActivity.class));
        AndroidHost.idle(1000);
        say("  collection: the Mine tab's 收藏 entry opens it so");
        show("collection", collection);
        rows = ((PullRecyclerExtends) collection.findViewById(R.id.pullRecycler)).getmRecycleView();
        ShadowDialog.reset();
        // Dialogs are reset before the long press, so the dialog read afterwards is the delete
        // dialog. Its texts and whether each button shows are printed.
        row(rows, 0).performLongClick();
        AndroidHost.idle(300);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        say("  long press: the delete dialog's texts \"" + texts(delete.getWindow().getDecorView()) + "\", its buttons shown: "
                + delete.getButton(DialogInterface.BUTTON_POSITIVE).isShown() + " " + delete.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        delete.dismiss();
        collection.finish();
        Activity statistics = AndroidHost.open(new Intent(app, TransactionStatisticsActivity.class));
        AndroidHost.idle(500);
        say("  transaction-statistics: the promotion screens open it");
        show("transaction-statistics", statistics);
        statistics.finish();
        say("  the turn order of the order o1002 (TurnOrderCategoryActivity, as the chat opens it; 10002 sold no paid order, so the server has none):");
        Activity category = AndroidHost.open(TurnOrderCategoryActivity.getStartIntent(app, "o1002"));
        show("turn-order-category", category);
        Taps.text(category.findViewById(R.id.rv_topic), "失恋陪护");
        Taps.text(category.findViewById(R.id.rv_sex), "女");
        ShadowToast.reset();
        category.findViewById(R.id.tv_turn_order).performClick();
        Activity queue = next(category);
        AndroidHost.idle(1000);
        // the queue shows the next listener every 15 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        show("turn-order", queue);
        say("  the queue's request: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        queue.finish();
    }

    /**
     * The calls of 10001 with 老周 (20002), of whom it has bought no call or video order: the
     * chat's phone page starts a voice call (with the voice changer's second voice) and a video
     * call, and the server's order check stops each.
     */
    private static void calls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty file is created where the media engine's native library is looked for, so the
        // call screens find the library in place; it is deleted at the end.
        File lib = new File(app.getApplicationInfo().dataDir, "lib/libagora-rtc-sdk-jni.so");
        lib.getParentFile().mkdirs();
        lib.createNewFile();
        say("== calls of 10001 with 老周 (20002), of whom it has bought no call or video order (the media engine's library installed)");
        SingleChatAcitity chat = ChatJobsTest.openChat("20002");
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // screens started before
        }
        chat.findViewById(R.id.iv_phone).performClick();
        AndroidHost.idle(300);
        show("call-phone-page", chat);
        View page = fragment(chat, com.app.pinealgland.fragment.NewChatPhoneFragment2.class).getView();
        page.findViewById(R.id.rb_voice_low).performClick();
        // Both buttons are tried in turn. Each opens a call screen, and the server's order check
        // then shows a toast and closes it. The check printed is whether the call state is back to
        // idle.
        for (int call : new int[]{R.id.btn_voice_call, R.id.btn_video_call}) {
            ShadowToast.reset();
            page.findViewById(call).performClick();
            Activity screen = AndroidHost.next(chat, 5);
            show("call-" + page.getResources().getResourceEntryName(call), screen);
            TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null && screen.isFinishing());
            say("  [tap " + page.getResources().getResourceEntryName(call) + "] the server's order check: toast \""
                    + ShadowToast.getTextOfLatestToast() + "\"; the call screen closes, the call state is idle ("
                    + (CallJobsTest.calls().getStateValue() == com.app.pinealgland.ui.songYu.call.voice.SGCall_State.STATE_IDLE) + ")");
        }
        chat.finish();
        AndroidHost.idle(500);
        // the engine's library goes again: the library download fetches it later
        lib.delete();
    }

    /**
     * The orders of 10001, who has no money to spend: an order for 深夜树洞 (10002) from their
     * chat, which goes to the top-up, whose channel leaves it unpaid, and the checkout through the
     * channel, unpaid too; then My orders with the unpaid orders, one of which is cancelled.
     */
    private static void orders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== an order for 深夜树洞 (H1), from the chat as a listener's card opens it; the server's balance of 10001 is "
                + OrderJobsTest.balance("10001"));
        SingleChatAcitity chat = (SingleChatAcitity) AndroidHost.open(new Intent(app, SingleChatAcitity.class).putExtra("uid", "10002"));
        // placeOrderStatus is a private field of ChatActivity, the base of the single chat, so
        // reflection reads it on the chat instance.
        Field status = com.app.pinealgland.ui.songYu.chat.view.ChatActivity.class.getDeclaredField("placeOrderStatus");
        status.setAccessible(true);
        // the order button (马上下单) opens the order screen once the chat has loaded (406)
        TestBackend.until(() -> status.getInt(chat) == 406);
        chat.findViewById(R.id.tv_place_order).performClick();
        Activity order = next(chat);
        TestBackend.until(() -> OrderJobsTest.member(order, "prompt") != null);
        show("place-order", order);
        order.findViewById(R.id.btn_confirm).performClick();
        Activity recharge = next(order);
        AndroidHost.idle(1000);
        show("recharge", recharge);
        ((android.widget.GridView) recharge.findViewById(R.id.myGridview_price)).performItemClick(null, 1, 1);
        // Price option 1 of the top-up grid is picked before confirming. The payment channel does
        // not complete the payment, so the screen shows its toast, and tv_skip leads on to the
        // checkout.
        ShadowToast.reset();
        recharge.findViewById(R.id.confirmBtn).performClick();
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        say("  [tap confirmBtn] a top-up through Alipay: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        recharge.findViewById(R.id.tv_skip).performClick();
        Activity pay = next(recharge);
        show("payway", pay);
        ShadowToast.reset();
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the pay tap, the dialog that offers the finished-payment button is read. Tapping
        // that button makes the server check the order, which finds it unpaid.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        say("  [tap zhifuBtn] toast \"" + ShadowToast.getTextOfLatestToast() + "\", a dialog: " + texts(dialog));
        ShadowToast.reset();
        Taps.text(dialog, "已完成支付");
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        say("  [tap 已完成支付] the server checks the order: toast \"" + ShadowToast.getTextOfLatestToast() + "\"; the balance stays "
                + OrderJobsTest.balance("10001"));
        pay.finish();
        chat.finish();

        say("== My orders (H3), as the Mine tab opens it");
        MyOrderActivity orders = (MyOrderActivity) AndroidHost.open(new Intent(app, MyOrderActivity.class));
        AndroidHost.idle(1000);
        show("my-orders", orders);
        // Cancels the first unpaid order whose row shows the cancel text, then prints the rows as
        // the server now has them.
        Taps.text(orders.getPullRecycler(), "取消订单");
        AndroidHost.idle(1000);
        say("  [tap 取消订单] the rows: " + OrderJobsTest.rows(orders));
        // The second " | "-separated field of the rows printout is tapped as text, which opens
        // that order's detail.
        Taps.text(orders.getPullRecycler(), OrderJobsTest.rows(orders).split(" \\| ")[1]);
        Activity detail = next(orders);
        show("order-detail", detail);
        detail.finish();
        orders.finish();
    }

    /**
     * The screens of 10002 (a listener), who has no money to spend: the refund notices as the
     * server has them, the promotion, whose start the promotion's balance refuses, and the upgrade
     * to VIP listener.
     */
    private static void notices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== the refund notices of 10002 (H4), as the message list opens them: no order of 10002 is paid, so none asks for its money back");
        Activity notices = AndroidHost.open(SystemMessageActivity.getStartIntent(app, "10001", "退款通知"));
        AndroidHost.idle(1000);
        show("refund-notices", notices);
        notices.finish();

        // The promotion's balance is read from the server first, since the start of the promotion
        // is refused by that balance.
        say("== the promotion of 10002 (H6): its balance is " + OrderJobsTest.server("promotion/myPromotion", "10002").getJSONObject("data").get("money"));
        Activity promotion = AndroidHost.open(new Intent(app, com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity.class));
        AndroidHost.idle(1000);
        show("promotion", promotion);
        tap(promotion, promotion.findViewById(R.id.tv_generalize));
        Activity settings = AndroidHost.open(new Intent(app, com.app.pinealgland.ui.mine.generalize.activity.GeneralizeSettingsActivity.class));
        AndroidHost.idle(1000);
        // IncomeJobsTest.bid sets the bid to 0.7, and the plus button then steps it up once before
        // the save.
        IncomeJobsTest.bid(settings, "0.7");
        tap(settings, settings.findViewById(R.id.iv_plus));
        show("promotion-settings", settings);
        ShadowToast.reset();
        settings.findViewById(R.id.btn_save).performClick();
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        say("  [tap btn_save] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        settings.finish();
        promotion.finish();
        // The promotion screen is opened again after the settings were saved, so its button is
        // tapped with the new settings in place.
        promotion = AndroidHost.open(new Intent(app, com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity.class));
        AndroidHost.idle(1000);
        tap(promotion, promotion.findViewById(R.id.tv_generalize));
        promotion.finish();

        say("== the upgrade to VIP listener of 10002 (H7), opened by its intent (nothing in the code opens it): the two certificates");
        Activity upgrade = AndroidHost.open(new Intent(app, com.app.pinealgland.mine.activity.UpgradeVipActivity.class));
        show("upgrade-vip", upgrade);
        // The first certificate alone is submitted, to show the screen's tip. The second is then
        // added, the server's list is printed, and the submit is repeated.
        pick(upgrade, upgrade.findViewById(R.id.iv_pic1), Taps.image("certificate1.png"));
        tap(upgrade, upgrade.findViewById(R.id.btn_submit));
        say("  submitted with one certificate, the screen's tip: " + texts(upgrade.findViewById(R.id.tv_tip)));
        pick(upgrade, upgrade.findViewById(R.id.iv_pic2), Taps.image("certificate2.png"));
        show("upgrade-vip-both", upgrade);
        say("  the server's certificates of 10002: " + OrderJobsTest.server("newUser/UploadIdentityPicV3Action", "10002", "action", "list").get("data"));
        tap(upgrade, upgrade.findViewById(R.id.btn_submit));
    }

    /**
     * Pays the checkout through Alipay, which leaves it unpaid, and taps 已完成支付, whose check the
     * server answers; tells each answer and closes the checkout.
     */
    private static void unpaid(Activity pay) throws Exception {
        show("payway", pay);
        ((ListView) pay.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
        // Item 0 of the channel list is the channel used for every unpaid payment of this run.
        ShadowToast.reset();
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        say("  [tap Alipay, zhifuBtn] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        ShadowToast.reset();
        // The finished-payment button sits in the latest dialog. Tapping it makes the server check
        // the order, and the toast of that check is printed.
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成支付");
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        say("  [tap 已完成支付] the server checks the order: toast \"" + ShadowToast.getTextOfLatestToast() + "\"; the pay screen "
                + (pay.isFinishing() ? "closed" : "stays"));
        // The checkout is closed here even when it stayed open, so callers never need to close it
        // themselves.
        pay.finish();
    }

    private static void say(String line) {
        // Each line is flushed at once, so the printout stays in step with any other output of the
        // run.
        System.out.println(line);
        System.out.flush();
    }

    /**
     * The pages and the background work as the user of the moment uses them: the weex ranking page
     * from the home list's header, whose script (played here: the stand-in engine runs no
     * script) calls MyModule; the audio service; the web page that the script opens and its
     * actions through ReceiveMsgService; deep links; push payloads; the keep-alive; the splash ad
     * of the stored page link; the library download.
     */
    private static void pagesAndBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== the weex ranking page (J1), from the home list's header (排行榜)");
        Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        AndroidHost.idle(1500);
        View header = fragment(main, FragmentIndex.class).getPullRecycler().getmRecycleView().getLayoutManager().findViewByPosition(0);
        // Earlier started activities are drained, so next(main) returns the ranking page that this
        // click opens.
        drainStarted();
        header.findViewById(R.id.top_tv).performClick();
        final NetworkActivity rank = (NetworkActivity) next(main);
        final WXSDKInstance page = rank.getWxSDKInstance();
        TestBackend.until(() -> page.getTemplate() != null);
        say("  renders " + rank.getIntent().getStringExtra("bundleUrl") + " from the server: \""
                + page.getTemplate().split("\n")[0] + "\"; the progress shows: " + rank.findViewById(R.id.progress).isShown());
        // The page's script is played by direct module calls on the page's instance, each of which
        // ends with the page's instance id.
        String id = page.getInstanceId();
        page.callModule("myModule", "registerEventBus", id);
        // A looping 1000 ms timer over 3.5 s of idling spans three whole periods. The events
        // counted after clearTimer show whether it kept firing in the next 2 s.
        page.callModule("myModule", "setTimer", "refresh", 1000, true, id, "onRankRefresh");
        AndroidHost.idle(3500);
        page.callModule("myModule", "clearTimer", "refresh", id);
        int fired = page.getGlobalEvents().size();
        AndroidHost.idle(2000);
        say("  [script] setTimer(refresh, 1000 ms, loop): the page got " + fired + " x onRankRefresh in 3.5 s; after clearTimer "
                + (page.getGlobalEvents().size() - fired) + " more");

        say("== the audio services (A7): the page's script plays a clip of the server and pauses it; the bound service resumes, seeks, stops; the foreground player");
        final String clip = NetworkBase.getHost() + "audio/rank-intro.mp3";
        // Robolectric's MediaPlayer plays only the sources it is told of: the clip, as the device's player would decode it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // playAudio with true starts the clip, registered here for 6 s; with false it pauses. Both
        // are waited on through AudioPlayer's playing state.
        page.callModule("myModule", "playAudio", clip, true);
        TestBackend.until(() -> AudioPlayer.getInstance().isPlaying());
        say("  [script] playAudio(" + clip + ", true): playing, " + AudioPlayer.getInstance().getDuration() + " ms long");
        page.callModule("myModule", "playAudio", clip, false);
        TestBackend.until(() -> !AudioPlayer.getInstance().isPlaying());
        say("  [script] playAudio(.., false): paused at " + AudioPlayer.getInstance().getCurrentPosition() + " ms");
        final AudioPlayService[] player = new AudioPlayService[1];
        // The bound service reaches the test through the one-element array that the connection
        // fills in. The wait ends when that connection has happened.
        app.bindService(AudioPlayService.getBindIntent(app), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                player[0] = ((AudioPlayService.LocalBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        TestBackend.until(() -> player[0] != null);
        player[0].resume();
        // Seeks to 4000 ms of the 6000 ms clip. The wait ends when it plays at or past that point.
        player[0].seekTo(4000);
        TestBackend.until(() -> AudioPlayer.getInstance().isPlaying() && AudioPlayer.getInstance().getCurrentPosition() >= 4000);
        say("  the bound service resumes and seeks: playing at " + AudioPlayer.getInstance().getCurrentPosition() + " ms");
        player[0].stopPlayer();
        TestBackend.until(() -> !AudioPlayer.getInstance().isPlaying());
        say("  stopped: playing " + AudioPlayer.getInstance().isPlaying() + ", track " + player[0].getTrackId());
        app.startService(AudioPlayServiceForeground.getStartIntent(app));
        AndroidHost.idle(300);
        // The foreground service receives the clip by broadcast. The wait ends when the clip plays
        // and the service's notification has been posted under its id.
        app.sendBroadcast(new Intent(AudioPlayServiceForeground.ACTION_PLAY_SOURCE).putExtra(AudioPlayServiceForeground.ARG_PARAM_SOURCE, clip));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.until(() -> AudioPlayer.getInstance().isPlaying()
                && shadowOf(manager).getNotification(AudioPlayServiceForeground.AUDIO_SERVICE_NOTI_ID) != null);
        say("  the foreground player (AudioPlayServiceForeground), started, is given the clip by its broadcast: playing, its notification \""
                + shadowOf(manager).getNotification(AudioPlayServiceForeground.AUDIO_SERVICE_NOTI_ID).tickerText + "\" shows");
        app.sendBroadcast(new Intent(AudioPlayServiceForeground.ACTION_CLOSE));
        AndroidHost.idle(300);
        // After the close broadcast, the bound service also stops the player, and the wait ends
        // when nothing plays. The media status printed is the state that remains.
        player[0].stopPlayer();
        TestBackend.until(() -> !AudioPlayer.getInstance().isPlaying());
        say("  its notification's close button: the player's state is " + AppApplication.mediaStatus.getMediaStatus());

        page.callModule("myModule", "gotoChatPage", "20001", "rank");
        Activity chat = next(rank);
        say("  [script] gotoChatPage(20001): " + chat.getClass().getSimpleName() + " with uid " + chat.getIntent().getStringExtra("uid"));
        chat.finish();

        say("== the web page (J2) that the script opens: its actions reach ReceiveMsgService, results come back to the page");
        // ReceiveMsgService is made bindable before the web page opens, since the page's actions
        // reach it through the binding that the wait checks.
        AndroidHost.bindable(app, ReceiveMsgService.class);
        page.callModule("myModule", "gotoWebview", SimpleWebActivity.WebUrls.INTRODUCE_URL, "成为倾听者");
        final SimpleWebActivity web = (SimpleWebActivity) next(rank);
        TestBackend.until(() -> web.getmIMyService() != null);
        final android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.content_wv);
        say("  loads " + shadowOf(view).getLastLoadedUrl() + " (the server has it: " + served(shadowOf(view).getLastLoadedUrl()) + ")");
        // The page's script object is the JavaScript interface that the screen registered under
        // pinealgland; script() calls its methods by reflection.
        Object bridge = shadowOf(view).getJavascriptInterface("pinealgland");
        say("  [page] pinealgland.isListener() answers " + script(bridge, "isListener"));
        script(bridge, "changeEmail", "u" + Account.getInstance().getUid() + "@mail.example");
        AndroidHost.idle(500);
        say("  [page] pinealgland.changeEmail(..): the service sets the account's email " + Account.getInstance().getLoginBean().getEmail());
        script(bridge, "getCertificateList");
        // The service answers the certificate request by loading a javascript: URL into the web
        // view, and the wait ends when the last loaded URL starts with that scheme.
        TestBackend.until(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:"));
        say("  [page] pinealgland.getCertificateList(): the service asks the server, the page is called back: "
                + shadowOf(view).getLastLoadedUrl());
        web.finish();

        say("  the page closes (closeCur); the bundle saved in the weex cache is rendered from the file the next time");
        // The template just rendered is written into the weex cache file, so the next opening of
        // the ranking page renders from that file. The file is deleted once the check is done.
        File cached = new File(app.getCacheDir(), "weex/listener-rank");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), page.getTemplate().getBytes("UTF-8"));
        page.callModule("myModule", "closeCur");
        AndroidHost.idle(500);
        header.findViewById(R.id.top_tv).performClick();
        final NetworkActivity again = (NetworkActivity) next(main);
        TestBackend.until(() -> again.getWxSDKInstance().getTemplate() != null);
        say("  renders " + again.getIntent().getStringExtra("bundleUrl") + ": \"" + again.getWxSDKInstance().getTemplate().split("\n")[0] + "\"");
        again.finish();
        cached.delete();

        say("== deep links (A2): a VIEW link goes to the launcher screen (its intent filter), which opens the screen its last segment names");
        for (String link : new String[]{"pinealgland://app/zone?uid=20001", "pinealgland://app/plaza?id=7&from=share",
                "pinealgland://app/topic?topic_id=12&title=失眠", "pinealgland://app/unknown?id=1"}) {
            // The activity that resolves the VIEW link is set as the explicit class, so
            // AndroidHost.open starts the launcher screen as the system would.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            drainStarted();
            Activity loading = AndroidHost.open(intent);
            StringBuilder opened = new StringBuilder();
            Intent target = null;
            // Every activity the link started is listed. The last one that is not MainActivity
            // becomes the target and is opened with its extras, and a link that starts only
            // MainActivity has no target.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened.append(started.getComponent().getShortClassName()).append(" ");
                if (!started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    target = started;
                }
            }
            Activity screen = target == null ? null : AndroidHost.open(target);
            say("  " + link + " -> " + loading.getClass().getSimpleName() + " starts " + opened.toString().trim()
                    + (target == null ? "" : "; " + screen.getClass().getSimpleName() + " opens with the extras " + target.getExtras()));
            if (screen instanceof NeedPlazaDetailActivity) {
                AndroidHost.idle(1000);
                show("plaza-detail", screen);
            }
        }

        say("== push (A6): payloads given to UMengNotificationService (the push SDK's stand-in), the main screen in front");
        AndroidHost.cover(main);
        AndroidHost.uncover(main);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String fans = Account.getInstance().getUid() + "fans_count";
        // Every notification is cancelled before each payload, so get(0) below is the one this
        // payload posted. The fans count is read under the current uid followed by fans_count.
        for (String custom : new String[]{"{\"type\":\"1\",\"newType\":\"10001\",\"uid\":\"20001\",\"content\":\"晚风关注了你\"}",
                "{\"type\":\"2\",\"newType\":\"3001\",\"topic_id\":\"12\",\"content\":\"你关注的话题有了新回复\"}"}) {
            notifications.cancelAll();
            String before = SharePref.getInstance().getString(fans);
            // The broadcast count taken before the service starts goes to AndroidHost.deliver, and
            // the value it returns is the starting point of the next call.
            int sent = shadowOf(app).getBroadcastIntents().size();
            app.startService(new Intent(app, UMengNotificationService.class)
                    .putExtra("body", new JSONObject().put("body", new JSONObject().put("custom", custom)).toString()));
            TestBackend.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
            sent = AndroidHost.deliver(sent);
            Notification notification = shadowOf(notifications).getAllNotifications().get(0);
            say("  " + custom + ": the notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"; the fans count \"" + before + "\" -> \""
                    + SharePref.getInstance().getString(fans) + "\"");
            drainStarted();
            // Started activities are drained before the notification's intent is sent, so the
            // activity read afterwards is the one that this click opened.
            notification.contentIntent.send();
            AndroidHost.deliver(sent);
            AndroidHost.idle(500);
            Intent started = shadowOf(app).getNextStartedActivity();
            say("  a click: " + (started == null ? "nothing opens" : started.getComponent().getShortClassName() + " opens"
                    + (started.hasExtra("topic_id") ? " with topic_id " + started.getStringExtra("topic_id") : "")));
        }

        say("== keep-alive (A5)");
        // The first pending job is the one scheduled at the start of the run, and its service,
        // periodicity and persistence are printed.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        say("  the job scheduled at the start: " + job.getService().getShortClassName() + ", periodic " + job.isPeriodic()
                + ", persisted " + job.isPersisted());
        android.accounts.Account sync = AccountManager.get(app).getAccountsByType(LoadingActivity.ACCOUNT_TYPE)[0];
        say("  the sync account \"" + sync.name + "\" syncs every "
                + ContentResolver.getPeriodicSyncs(sync, "com.app.pinealgland.xinlizixun.provide").get(0).period + " s");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        String[] ways = {"the job runs", "the alarm fires", "the device boots"};
        int sent = shadowOf(app).getBroadcastIntents().size();
        // For each of the three ways the service is stopped first, so running afterwards shows
        // that this way started it again. The name of the way picks which trigger is fired.
        for (String way : ways) {
            AndroidHost.kill(ReceiveMsgService.class);
            String stopped = "ReceiveMsgService stopped (running " + ReceiveMsgService.isServiceRunning(app, ReceiveMsgService.class) + "), ";
            if (way.equals(ways[0])) {
                AndroidHost.runJob(JobSchedulerService.class);
            } else if (way.equals(ways[1])) {
                alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            } else {
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            }
            AndroidHost.idle(300);
            sent = AndroidHost.deliver(sent);
            // The time to the next alarm is rounded to the nearest second by adding 500 ms before
            // dividing, so 59,600 ms prints as 60 s.
            say("  " + stopped + way + ": running " + ReceiveMsgService.isServiceRunning(app, ReceiveMsgService.class)
                    + "; its start asks AlarmReceiver for the next alarm: " + alarms.getScheduledAlarms().size() + " pending, in "
                    + (alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis() + 500) / 1000 + " s");
        }

        say("== the splash ad (A3): a start image and its page link are stored; the next launch shows it, a tap opens its target");
        File image = new File(AppApplication.getStartImagePath());
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2abbb4);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The page link stores the image path as its title, MainActivity as its class and "mood"
        // as its path. It is saved as JSON under startImage in the start preferences, which the
        // next launch reads.
        SplashAdHelper.PageLink link = new SplashAdHelper.PageLink();
        link.setTitle(image.getPath());
        link.setClassName(MainActivity.class.getName());
        link.setPath(new String[]{"mood"});
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().putString("startImage", JsonUtils.toJson(link)).commit();
        drainStarted();
        Activity splash = AndroidHost.launch();
        AndroidHost.idle(1500);
        ImageView ad = (ImageView) splash.findViewById(R.id.loading_img);
        say("  the ad shows: " + (ad.getVisibility() == View.VISIBLE) + " (" + ad.getDrawable().getIntrinsicWidth() + "x" + ad.getDrawable().getIntrinsicHeight()
                + "), the skip button: " + ((TextView) splash.findViewById(R.id.tv_skip)).getText());
        ad.performClick();
        AndroidHost.idle(1500);
        StringBuilder opened = new StringBuilder();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            // The tab extra defaults to 0, so a tab name is printed only when the started intent
            // carries one.
            int tab = started.getIntExtra(MainActivity.ARG_RADIO_ID, 0);
            opened.append(started.getComponent().getShortClassName())
                    .append(tab == 0 ? "" : " (tab " + app.getResources().getResourceEntryName(tab) + ")").append("; ");
        }
        say("  a tap stops the countdown (the main screen opens) and a second later opens the link's target: " + opened);
        // The start preferences and the image are removed afterwards, so later launches show no
        // ad.
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().clear().commit();
        image.delete();

        say("== the library download (A8): the video module's screens and the call engine need native libraries");
        LibraryProgress progress = new LibraryProgress();
        // The progress subscriber is registered on the default EventBus before the loaders run and
        // unregistered after both modules, so it hears only these downloads.
        EventBus.getDefault().register(progress);
        for (String[] module : new String[][]{{"qukan", "视频"}, {"agrora", "通话"}}) {
            progress.statuses.clear();
            Activity dialog;
            // The video module goes through DynaLoaderActivity, whose next screen is the download
            // dialog. The call engine's dialog is opened directly with the module key and name.
            if (module[0].equals("qukan")) {
                Activity screen = AndroidHost.open(new Intent(app, DynaLoaderActivity.class));
                say("  DynaLoaderActivity (the base of the video screens): the module is there " + field(screen, "moduleLoaded"));
                dialog = next(screen);
            } else {
                say("  the call engine's library (AgoraAudio.init) is there: " + DynaLoader.isLibValid("libagora-rtc-sdk-jni.so"));
                dialog = AndroidHost.open(new Intent(app, LoadingLibDialogActivity.class).putExtra("mod", module[0]).putExtra("modName", module[1]));
            }
            final Activity shown = dialog;
            // Each dialog closes once its download ends, and only then are the progress and the
            // module's state read.
            TestBackend.until(() -> shown.isFinishing());
            say("  " + dialog.getClass().getSimpleName() + " (" + module[1] + "): progress " + progress.summary() + "; toast \""
                    + ShadowToast.getTextOfLatestToast() + "\"; the dialog closes");
            if (module[0].equals("qukan")) {
                say("  DynaLoaderActivity again: the module is there "
                        + field(AndroidHost.open(new Intent(app, DynaLoaderActivity.class)), "moduleLoaded"));
            } else {
                say("  the call engine's library is there: " + DynaLoader.isLibValid("libagora-rtc-sdk-jni.so"));
            }
        }
        EventBus.getDefault().unregister(progress);
        drainStarted();
    }

    /**
     * The download states of the modules, as the loader posts them.
     */
    public static class LibraryProgress {
        /**
         * The subscriber adds on whatever thread posts the event, while summary iterates on the
         * test thread. A copy-on-write list lets that iteration run without a concurrent
         * modification error.
         */
        final List<Integer> statuses = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onModuleStatus(ModuleStatusEvent event) {
            statuses.add(event.getStatus());
        }

        String summary() {
            StringBuilder out = new StringBuilder();
            int last = -100;
            // A status is printed only when it differs from the last printed one. It must also be
            // above 100, negative, or at least 10 past the last printed value. Starting from −100,
            // the run 0, 5, 12, 15, 22 prints 0, 12 and 22.
            for (int status : statuses) {
                String shown = status == DynaLoader.STATUS_DOWNLOADED ? "downloaded" : status == DynaLoader.STATUS_VALID ? "valid"
                        : status == DynaLoader.STATUS_FAILED ? "failed" : status + "%";
                if (status != last && (status > 100 || status >= last + 10 || status < 0)) {
                    out.append(out.length() == 0 ? "" : ", ").append(shown);
                    last = status;
                }
            }
            // The total after the summary counts every event received, including the ones the
            // summary left out.
            return out + " (" + statuses.size() + " events)";
        }
    }

    /**
     * The page's script calls a method of the object that the screen gave the web view for it.
     */
    private static Object script(Object bridge, String method, Object... args) throws ReflectiveOperationException {
        // The method is found among the public methods by name and argument count; the first such
        // method getMethods returns is called. With no match the call throws
        // NoSuchMethodException.
        for (java.lang.reflect.Method candidate : bridge.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterTypes().length == args.length) {
                candidate.setAccessible(true);
                return candidate.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static boolean served(String url) throws IOException {
        // Makes a plain GET request to the URL and is true only for status 200.
        return ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode() == 200;
    }

    private static void drainStarted() {
        // Takes and drops every started activity recorded so far, so the next one read belongs to
        // the step that follows.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // requests of screens opened before
        }
    }

    /**
     * The Mine tab's lists of 10002 (fans, follows, gifts, wallet, assistants, posts, zone,
     * reviews) from a new main screen, each opened where the code opens it, with their actions.
     */
    private static void mineLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== the Mine tab's lists of 10002 (from a new main screen)");
        final Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        // The home list counts as loaded once dataSet holds more than one item, the header plus at
        // least one listener.
        TestBackend.until(() -> fragment(main, FragmentIndex.class).getPullRecycler().dataSet.size() > 1);
        say("  the reviews of the home list's first listener (its card's review count, FragmentListenerItemViewBinder):");
        // Row 1 is the first listener card, and its review count starts the review screen, which
        // is opened from the next started activity.
        row(fragment(main, FragmentIndex.class).getPullRecycler().getmRecycleView(), 1).findViewById(R.id.receive_evaluate_num_tv).performClick();
        Activity reviews = AndroidHost.open(shadowOf(main).getNextStartedActivity());
        AndroidHost.idle(1000);
        show("user-comments", reviews);
        tap(reviews, reviews.findViewById(R.id.rb_bad));
        show("user-comments-bad", reviews);
        reviews.finish();
        say("  a work room's reviews (a work-room card opens them by its id; the home list has none): 树洞工作室");
        reviews = AndroidHost.open(com.app.pinealgland.ui.mine.view.UserCommentActivity.getstartIntentForWorkRoom(app, "2001"));
        AndroidHost.idle(1000);
        show("work-room-comments", reviews);
        reviews.finish();

        mineTab(main);
        View mine = fragment(main, MineFragment.class).getView();
        // The array holds one screen for each of the seven entries, in the same order. The follows
        // screen is at index 1 and the posts screen at index 4.
        Activity[] screens = new Activity[7];
        int[] entries = {R.id.fans_btn, R.id.focus_btn, R.id.tv_gift, R.id.tv_money, R.id.tv_post, R.id.iv_head, R.id.tv_estimate};
        for (int i = 0; i < entries.length; i++) {
            // The started activities are cleared before each click, so the next started activity
            // is the screen that this entry opens.
            shadowOf(main).clearNextStartedActivities();
            mine.findViewById(entries[i]).performClick();
            screens[i] = AndroidHost.open(shadowOf(main).getNextStartedActivity());
            AndroidHost.idle(1000);
            say("  [tap " + main.getResources().getResourceEntryName(entries[i]) + "] opens " + screens[i].getClass().getSimpleName());
            show(screens[i].getClass().getSimpleName(), screens[i]);
        }
        Activity follows = screens[1];
        tap(follows, follows.findViewById(R.id.rb_store));
        show("follows-work-rooms", follows);
        ListView rows = (ListView) follows.findViewById(R.id.lv_follow);
        // The first work room row is tapped twice, with its item printed before and after each tap
        // along with the toast.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            Object row = rows.getAdapter().getItem(0);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            AndroidHost.idle(1000);
            say("  [tap " + row + "] toast \"" + ShadowToast.getTextOfLatestToast() + "\", the row now: " + rows.getAdapter().getItem(0));
        }
        Activity posts = screens[4];
        tap(posts, posts.findViewById(R.id.rb_answered));
        show("posts-answered", posts);
        tap(posts, posts.findViewById(R.id.rb_posted));
        rows = (ListView) posts.findViewById(R.id.lv_need);
        rows.getChildAt(0).performLongClick();
        AndroidHost.idle(300);
        say("  long press " + rows.getAdapter().getItem(0) + ": " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The long press on the first post shows a dialog, whose positive button goes through tap
        // so that its outcome is printed.
        tap(posts, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        show("posts", posts);
        // The seven screens stay open until the end of the section, when all of them are finished
        // together.
        for (Activity screen : screens) {
            screen.finish();
        }

        say("  the assistants (MyZhuLiActivity; every branch of refreshUserInfo hides its entry tv_assistant: the intent of its click)");
        // MyZhuLiActivity is opened with the intent its Mine entry would start, since that entry
        // is hidden.
        Activity assistants = AndroidHost.open(new Intent(main, com.app.pinealgland.activity.MyZhuLiActivity.class));
        AndroidHost.idle(1000);
        show("assistants", assistants);
        tap(assistants, assistants.findViewById(R.id.cb_assistant));
        say("  the switch as the server has it now: " + ((CheckBox) assistants.findViewById(R.id.cb_assistant)).isChecked());
        assistants.finish();
    }

    /**
     * The work-room screens: as 10002 (owner of 树洞工作室) the work room from the Mine tab, its
     * space with its details edited, the members with a share changed (a second change in the
     * month refused), a member's statistics and a new work room applied for; as 10001 (a listener
     * since its application, in no work room) the work rooms listed and one applied for; then
     * 10002 again.
     */
    private static void workRooms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== the work rooms of 10002 (owner of 树洞工作室), from the Mine tab of a new main screen");
        LoginBean before = Account.getInstance().getLoginBean();
        Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        account("logged in", before);
        mineTab(main);
        fragment(main, MineFragment.class).getView().findViewById(R.id.ll_organization).performClick();
        Activity room = next(main);
        show("work-room", room);
        room.findViewById(R.id.tv_space).performClick();
        Activity space = next(room);
        show("work-room-space", space);
        space.findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(space).getNextStartedActivityForResult();
        Activity edit = AndroidHost.open(request.intent);
        show("work-room-edit", edit);
        // MineScreensJobsTest.edit fills the tag field through the editor that tv_tag opens.
        // Submitting then returns a result to the space screen by hand.
        MineScreensJobsTest.edit(edit, R.id.tv_tag, R.id.et_content, "深夜陪伴 情绪疏导 失眠");
        tap(edit, edit.findViewById(R.id.tv_submit));
        shadowOf(space).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        AndroidHost.idle(1000);
        show("work-room-space", space);
        space.finish();
        room.findViewById(R.id.tv_manager).performClick();
        Activity manager = next(room);
        AndroidHost.idle(1000);
        show("work-room-manager", manager);
        RecyclerView rows = ((PullRecycler) manager.findViewById(R.id.recycler_view)).getmRecycleView();
        // The same member's share is set twice. The Javadoc says the second change in a month is
        // refused, which the toast printed for it shows.
        for (String share : new String[]{"30%", "20%"}) {
            row(rows, 0).findViewById(R.id.tv_scale).performClick();
            AndroidHost.idle(300);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            say("  the share dialog shows: " + texts(dialog));
            ShadowToast.reset();
            Taps.text(dialog, share);
            AndroidHost.idle(1000);
            say("  [pick " + share + "] toast \"" + ShadowToast.getTextOfLatestToast() + "\", the row: " + texts(row(rows, 0)));
        }
        row(rows, 0).findViewById(R.id.tv_statistics).performClick();
        Activity statistics = next(manager);
        show("member-statistics", statistics);
        // Each period is tapped, and the three figures are printed for it, read from the order,
        // service-duration and praise views.
        for (int period : new int[]{R.id.tv_week, R.id.tv_month}) {
            statistics.findViewById(period).performClick();
            AndroidHost.idle(1000);
            say("  [tap " + ((TextView) statistics.findViewById(period)).getText() + "] " + texts(statistics.findViewById(R.id.tv_order_num))
                    + " | " + texts(statistics.findViewById(R.id.tv_service_dur)) + " | " + texts(statistics.findViewById(R.id.tv_praise_num)));
        }
        statistics.finish();
        manager.finish();
        room.finish();
        say("  a new work room (WorkRoomServiceActivity, opened by its intent as in I4; 10002 is of level 2):");
        Activity service = AndroidHost.open(new Intent(app, WorkRoomServiceActivity.class));
        service.findViewById(R.id.tv_new_work_room).performClick();
        Activity apply = next(service);
        show("apply-work-room", apply);
        // The new work room form is filled with a picked head image and three edited fields before
        // the submit.
        pick(apply, apply.findViewById(R.id.iv_head), Taps.image("studio.png"));
        MineScreensJobsTest.edit(apply, R.id.tv_name, R.id.et_content, "晨光工作室");
        MineScreensJobsTest.edit(apply, R.id.tv_intro, R.id.et_content, "陪你理清工作里的压力，找回自己的节奏");
        MineScreensJobsTest.edit(apply, R.id.tv_tag, R.id.et_content, "职场减压 个人成长");
        show("apply-work-room", apply);
        tap(apply, apply.findViewById(R.id.tv_submit));
        service.finish();

        say("== the work rooms of 10001 (a listener since its application, in no work room): log in with its password");
        // 10001 logs in with the password it was given in its account settings earlier in the run.
        Activity login = AndroidHost.open(FindAccountActivity.getStartIntent(app, Account.getInstance().getUid()));
        ((EditText) login.findViewById(R.id.et_account)).setText("10001");
        ((EditText) login.findViewById(R.id.et_password)).setText("pine2025");
        before = Account.getInstance().getLoginBean();
        login.findViewById(R.id.btn_login).performClick();
        main = next(login);
        account("logged in", before);
        mineTab(main);
        fragment(main, MineFragment.class).getView().findViewById(R.id.ll_organization).performClick();
        Activity join = next(main);
        AndroidHost.idle(1000);
        show("join-work-room", join);
        rows = ((PullRecycler) join.findViewById(R.id.rv_content)).getmRecycleView();
        // Row 1 of the work room list opens its space for a result. The same row's apply button
        // then goes through tap.
        row(rows, 1).performClick();
        space = AndroidHost.open(shadowOf(join).getNextStartedActivityForResult().intent);
        AndroidHost.idle(1000);
        show("work-room-space", space);
        space.finish();
        tap(join, row(rows, 1).findViewById(R.id.tv_apply));
        // sync prints the status as the server has it after the application.
        sync();

        say("== back to 10002 (Account.changeAccount)");
        before = Account.getInstance().getLoginBean();
        // Switches back to 10002, so that the sections after this one run as that user again.
        Account.getInstance().changeAccount(main, "10002", "5f1c0a7e10002", null);
        account("switched", before);
        before = Account.getInstance().getLoginBean();
        AndroidHost.open(new Intent(app, MainActivity.class));
        account("a new main screen logs in with the stored uid and token", before);
    }

    /**
     * The screens that the weex home page, the group chat, the home list's header, the people
     * search, the quick match and the moods open, as 10002 uses them: the rest time, the group
     * detail and notice, the home topics, the search by tags, the quick-match result and the topic
     * detail.
     */
    private static void topicScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== the rest time (TimeSettingActivity) from the weex home page's script (MyModule.gotoRestSetting)");
        MainActivity main = (MainActivity) AndroidHost.open(new Intent(app, MainActivity.class));
        AndroidHost.idle(1500);
        // the weex home page that the home tab builds, shown in the tab's place as the first commit's home tab showed it
        final com.app.pinealgland.weex.WeexFragment home = (com.app.pinealgland.weex.WeexFragment) field(main, "weexFragment");
        // The transaction is committed with commitNow, so the fragment is attached and its weex
        // instance exists before the template is waited for.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, home).commitNow();
        TestBackend.until(() -> home.getWxSDKInstance().getTemplate() != null);
        say("  the weex home page renders " + home.getArguments().getString("bundleUrl") + ": \""
                + home.getWxSDKInstance().getTemplate().split("\n")[0] + "\"");
        final Object[] handed = new Object[1];
        // The callback captures what the page would get back, and it is printed after the rest
        // screen's result is delivered.
        home.getWxSDKInstance().callModule("myModule", "gotoRestSetting", (com.taobao.weex.bridge.JSCallback) data -> handed[0] = data);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity rest = AndroidHost.open(request.intent);
        AndroidHost.idle(500);
        show("rest-time", rest);
        rest.findViewById(R.id.tv_time).performClick();
        AndroidHost.idle(300);
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        say("  [tap tv_time] the time picker: " + texts(picker));
        picker.findViewById(R.id.tv_confirm).performClick();
        // Every ticked day is unticked first, so the first save is tried with no day; then
        // Saturday and Sunday are ticked for the second save.
        for (int day : new int[]{R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6, R.id.cb_7}) {
            if (((CheckBox) rest.findViewById(day)).isChecked()) {
                rest.findViewById(day).performClick();
            }
        }
        say("  no day of the week ticked:");
        tap(rest, rest.findViewById(R.id.tv_save));
        rest.findViewById(R.id.cb_6).performClick();
        rest.findViewById(R.id.cb_7).performClick();
        say("  周六 and 周日 ticked:");
        tap(rest, rest.findViewById(R.id.tv_save));
        // The rest screen's result is delivered to main by hand, which makes the page's callback
        // run.
        shadowOf(main).receiveResult(request.intent, shadowOf(rest).getResultCode(), shadowOf(rest).getResultIntent());
        say("  the page's callback is given " + handed[0] + "; the server's rest time: "
                + OrderJobsTest.server("newUser/getUserRest", "10002").getJSONObject("data"));

        say("== the group 深夜树洞群 (from the message list): its detail (GroupDetailActivity) with the files, and its notice (GroupNoticeActivity)");
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(1000);
        int row = 0;
        // The conversation of group g3 is found by its uid. The search has no bound and expects
        // the group in the list, or the index runs past its end.
        while (!"g3".equals(MsgListManager.getInstance().getMessages().get(row).getUid())) {
            row++;
        }
        ((ListView) fragment(main, MessageListFragment.class).getView()).performItemClick(null, row, row);
        GroupChatActivity group = (GroupChatActivity) next(main);
        AndroidHost.idle(1000);
        say("  the announcement prompt shows: " + group.findViewById(R.id.ll_group_prompt).isShown()
                + " (the chat shows it once: it was shown in F3)");
        group.findViewById(R.id.iv_right).performClick();
        Activity detail = next(group);
        final ListView files = (ListView) detail.findViewById(R.id.lv_files);
        TestBackend.until(() -> files.getCount() > 0);
        show("group-detail", detail);
        detail.findViewById(R.id.tv_notice).performClick();
        Activity notice = next(detail);
        show("group-notice", notice);
        notice.finish();
        Taps.pick(detail, detail.findViewById(R.id.tv_upload), Taps.image("poster.png"));
        // The upload counts as done when the file list holds two entries, and the long press on
        // the first one counts as done when one is left.
        TestBackend.until(() -> files.getCount() == 2);
        say("  [tv_upload, the picker gives poster.png] toast \"" + ShadowToast.getTextOfLatestToast() + "\"; the files: "
                + items(files) + "; the server holds " + OrderJobsTest.server("chatGroup/uploadList", "10002", "groupNo", "g3").getJSONArray("data").length());
        // The long press goes straight to the list's item long-click listener with the first child
        // and position 0.
        files.getOnItemLongClickListener().onItemLongClick(files, files.getChildAt(0), 0, 0);
        TestBackend.until(() -> files.getCount() == 1);
        say("  [long press poster.png] toast \"" + ShadowToast.getTextOfLatestToast() + "\"; the files: " + items(files));
        detail.finish();
        group.finish();

        say("== the home topics (HomeTopicActivity), from the 更多 cell of the home list's header");
        main.findViewById(R.id.rb_home_page).performClick();
        AndroidHost.idle(1500);
        RecyclerView list = fragment(main, FragmentIndex.class).getPullRecycler().getmRecycleView();
        list.scrollToPosition(0);
        AndroidHost.idle(500);
        Taps.text(list.getLayoutManager().findViewByPosition(0), "更多");
        Activity topics = next(main);
        show("home-topics", topics);
        ListView themes = (ListView) topics.findViewById(R.id.lv_topics);
        // The child at 2 of the topics list is clicked at position 2, the topic whose listeners
        // are printed.
        themes.performItemClick(themes.getChildAt(2), 2, 2);
        TopicCategoryActivity topic = (TopicCategoryActivity) next(topics);
        AndroidHost.idle(1000);
        say("  [tap 失恋陪护] the topic's listeners: " + items(topic.getRecycler().dataSet));
        topic.finish();
        topics.finish();

        say("== search by tags (SearchTagActivity), from search people");
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.search_action_tv).performClick();
        Activity people = next(main);
        people.findViewById(R.id.search_container_ll).performClick();
        final Activity tags = next(people);
        // The tag screen counts as ready once its tag view's texts contain the topic tag that is
        // tapped next.
        TestBackend.until(() -> texts(tags.findViewById(R.id.ll_tags)).contains("失恋陪护"));
        show("search-tags", tags);
        say("  no tag chosen:");
        tap(tags, tags.findViewById(R.id.tv_search));
        Taps.text(tags.findViewById(R.id.ll_tags), "女");
        Taps.text(tags.findViewById(R.id.ll_tags), "失恋陪护");
        say("  [tap 女, 失恋陪护] chosen: " + texts(tags.findViewById(R.id.wwv_selected)));
        tags.findViewById(R.id.tv_search).performClick();
        AndroidHost.idle(1000);
        say("  [tap tv_search] found: " + items((ListView) tags.findViewById(R.id.lv_result)));
        tags.finish();
        people.finish();

        say("== the quick-match result (QuickMatchResultActivity): the match is committed");
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_quick_match).performClick();
        Activity match = next(main);
        Taps.text(match.findViewById(R.id.rv_topic), "失恋陪护");
        Taps.text(match.findViewById(R.id.rv_sex), "女");
        match.findViewById(R.id.tv_confirm).performClick();
        Activity result = next(match);
        show("quick-match-result", result);
        tap(result, result.findViewById(R.id.tv_confirm));
        // A direct request to the commit endpoint shows the server's answer to a second commit of
        // the same match.
        say("  committed again, the server answers: "
                + OrderJobsTest.server("search/fastSearchCommit", "10002", "isJackaroo", "0", "isCancel", "0").getString("msg"));
        result.finish();

        say("== the topic detail (TopicDetailActivity), from the moods: 10002's own mood");
        main.findViewById(R.id.rb_discover).performClick();
        AndroidHost.idle(1500);
        RecyclerView newest = child(fragment(main, TopicFragment.class), FragmentTopicContent.class).getPullRecycler().getmRecycleView();
        int own = 0;
        // Rows are searched from the top for 10002's own mood by its text. Rows without a mood
        // text are passed over, and the mood must be in the list.
        while (row(newest, own).findViewById(R.id.header_content_tv) == null
                || !"今晚树洞开放，欢迎来聊".equals(((TextView) row(newest, own).findViewById(R.id.header_content_tv)).getText().toString())) {
            own++;
        }
        row(newest, own).performClick();
        Activity detailOfMood = next(main);
        show("topic-detail", detailOfMood);
        say("  an empty comment:");
        tap(detailOfMood, detailOfMood.findViewById(R.id.tv_send));
        ((EditText) detailOfMood.findViewById(R.id.et_comment)).setText("欢迎大家来聊");
        tap(detailOfMood, detailOfMood.findViewById(R.id.tv_send));
        tap(detailOfMood, detailOfMood.findViewById(R.id.tv_delete));
        child(fragment(main, TopicFragment.class), FragmentTopicContent.class).getPullRecycler().setRefreshing();
        AndroidHost.idle(1500);
        say("  the moods now: " + moods(newest));
        main.finish();
    }

    private static List<Object> items(ListView list) {
        List<Object> items = new java.util.ArrayList<>();
        // Lists every item of the ListView's adapter by position, including those not shown on
        // screen.
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    /**
     * The chat's screens as 10002 uses them: the gift window of the chat with 晚风
     * (20001), the group's gift screen, the reward of an encouragement, the encouragement that
     * 10002 writes to the buyer of its order, the live application, a zone comment on its own
     * screen and a topic's declaration. Every payment goes through Alipay, which leaves it unpaid.
     */
    private static void chatScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        say("== the gift window of the chat with 晚风 (SingleChatAcitity, as a listener's card opens it)");
        SingleChatAcitity chat = (SingleChatAcitity) AndroidHost.open(new Intent(app, SingleChatAcitity.class).putExtra("uid", "20001"));
        TestBackend.until(() -> chat.messageFragment.ivGift.isShown());
        chat.messageFragment.ivGift.performClick();
        AndroidHost.idle(300);
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup's content is measured at 480 pixels wide and its own height, then laid out, so
        // the grid has children to click and views to read.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        window.layout(0, 0, 480, window.getMeasuredHeight());
        say("  [tap iv_gift] the gift window (GiftWindow, the chat's gifts) shows: " + texts(window));
        android.widget.GridView gifts = (android.widget.GridView) window.findViewById(R.id.gv_gift);
        gifts.performItemClick(gifts.getChildAt(1), 1, 1);
        // The gift's checkout is left unpaid through unpaid, which also closes it.
        unpaid(next(chat));
        say("  the gift is not sent: the chat plays no gift (its animation waits for the payment)");
        shadowOf(app).getLatestPopupWindow().dismiss();
        chat.finish();

        say("== a gift in the group 深夜树洞群 (GroupChatActivity, as the message list opens it)");
        GroupChatActivity group = (GroupChatActivity) AndroidHost.open(new Intent(app, GroupChatActivity.class)
                .putExtra("uid", "g3").putExtra("title", "深夜树洞群").putExtra("chatType", "group"));
        TestBackend.until(() -> group.messageFragment.ivGift.isShown());
        group.messageFragment.ivGift.performClick();
        Activity members = next(group);
        ListView names = (ListView) members.findViewById(R.id.lv_members);
        TestBackend.until(() -> names.getCount() > 0);
        show("members", members);
        names.performItemClick(names.getChildAt(0), 0, 0);
        // The member picker's result is delivered to the group chat by hand. It then starts the
        // gift screen for that member.
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, shadowOf(members).getResultCode(),
                shadowOf(members).getResultIntent());
        Activity tour = next(group);
        AndroidHost.idle(1000);
        show("gift-play-tour", tour);
        ((android.widget.GridView) tour.findViewById(R.id.gv_gift)).performItemClick(null, 2, 2);
        // Grid item 2 is picked, and its checkout is left unpaid.
        unpaid(next(tour));
        say("  the gift screen stays (result not RESULT_OK): " + !tour.isFinishing());
        tour.finish();
        group.finish();

        say("== the reward of an encouragement (EncourageActivity, opened by the intent ChatPresenter.skipToService gives it: "
                + "the chat's link to it is an emptied literal)");
        Activity encourage = AndroidHost.open(com.app.pinealgland.ui.mine.view.EncourageActivity.getStartIntent(app, "20001", "晚风",
                "谢谢你愿意说出来，你比自己想的更勇敢", "勇敢"));
        show("encourage", encourage);
        // The first reward is tried with no amount, so the checkout's pay button shows its toast.
        // The amount of 20 is then filled in and the reward repeated.
        encourage.findViewById(R.id.tv_reward).performClick();
        Activity pay = next(encourage);
        ShadowToast.reset();
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        say("  no amount: [tap zhifuBtn] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        pay.finish();
        ((EditText) encourage.findViewById(R.id.et_money)).setText("20");
        encourage.findViewById(R.id.tv_reward).performClick();
        unpaid(next(encourage));
        encourage.finish();

        say("== an encouragement to the buyer of an order (CMD show_my_order from 林间小鹿, 10001, for its order o1003: "
                + "ReceiveMsgService opens WriteEncourageActivity)");
        JSONObject info = new JSONObject().put("orderId", "o1003").put("buyer", "林间小鹿").put("buy_uid", "10001").put("url", "");
        drainStarted();
        // The command comes from 10001 through the IM server. Its payload holds the order info as
        // a JSON string under info.
        ImPeer.login("10001", "im10001").command("10002", "show_my_order", new JSONObject().put("info", info).toString());
        Intent[] started = new Intent[1];
        // Polls the started activities and keeps the last one that has a component. The wait ends
        // once such an activity has been started.
        TestBackend.until(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            started[0] = intent != null && intent.getComponent() != null ? intent : started[0];
            return started[0] != null;
        });
        Activity write = AndroidHost.open(started[0]);
        show("write-encourage", write);
        // The submit is tried first with both fields empty, then again after the detail and the
        // tag are filled in.
        tap(write, write.findViewById(R.id.tv_submit));
        ((EditText) write.findViewById(R.id.et_detail)).setText("谢谢你愿意说出来，你比自己想的更勇敢");
        ((EditText) write.findViewById(R.id.et_tag)).setText("勇敢");
        tap(write, write.findViewById(R.id.tv_submit));

        say("== the live application (FindFragment's publish menu, 申请公开课: ApplyLiveActivity)");
        Activity main = AndroidHost.open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_mood).performClick();
        AndroidHost.idle(1000);
        publishMenu(main).findViewById(R.id.tv_apply_live).performClick();
        Activity apply = next(main);
        show("apply-live", apply);
        apply.findViewById(R.id.et_time).performClick();
        // The time field opens two picker dialogs in a row. Each dialog's texts are printed before
        // its positive button is tapped.
        for (int dialog = 0; dialog < 2; dialog++) {
            AndroidHost.idle(300);
            say("  the picker (DateTimePickDialogUtil): " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AndroidHost.idle(300);
        ((android.widget.GridView) apply.findViewById(R.id.gv_fee)).performItemClick(null, 5, 5);
        // Grid item 5 of the fee options is picked before the screenshot and the submit.
        show("apply-live", apply);
        say("  the app holds " + Account.getInstance().getGoldNum() + " coins and " + Account.getInstance().getMoney() + " yuan");
        tap(apply, apply.findViewById(R.id.tv_submit));
        say("  (with the coins: the coin order's id goes to order/finishOrderByGuobi under the emptied key \"\", so the server finds"
                + " no order and the payment fails; short of them: the top-up)");
        apply.finish();
        main.finish();

        say("== a zone comment on its own screen (ActivityComment's input opens WriteACommentActivity, request 122)");
        Activity comments = AndroidHost.open(ActivityComment.getStartIntent(app, "10002"));
        comments.findViewById(R.id.container_input_ll).performClick();
        // The comment input starts WriteACommentActivity for a result; the request code printed is
        // the one that screen was started with.
        ShadowActivity.IntentForResult request = shadowOf(comments).getNextStartedActivityForResult();
        Activity comment = AndroidHost.open(request.intent);
        say("ActivityComment -> WriteACommentActivity (request " + request.requestCode + ")");
        show("write-a-comment", comment);
        tap(comment, comment.findViewById(R.id.tv_send));
        ((EditText) comment.findViewById(R.id.et_content)).setText("谢谢你一直在");
        comment.findViewById(R.id.tv_send).performClick();
        // The comment screen closes itself after sending. The wait ends when it is finishing,
        // before its result goes back to the comment list.
        TestBackend.until(comment::isFinishing);
        shadowOf(comments).receiveResult(request.intent, shadowOf(comment).getResultCode(), null);
        AndroidHost.idle(1500);
        say("  sent: the screen closed with result " + shadowOf(comment).getResultCode() + "; the list reloads, its first row: "
                + texts(row(((PullRecycler) comments.findViewById(R.id.pullRecycler)).getmRecycleView(), 0)));
        comments.finish();

        say("== a topic's declaration (AddTopicActivity, from the listener settings' topics: DeclarationActivity)");
        Activity settings = AndroidHost.open(ListenerSettingsActivity.getStartIntent(app));
        settings.findViewById(R.id.tv_topic).performClick();
        Activity topics = AndroidHost.open(shadowOf(settings).getNextStartedActivityForResult().intent);
        ViewGroup badges = (ViewGroup) topics.findViewById(R.id.fl_topic);
        badges.getChildAt(0).performClick();
        request = shadowOf(topics).getNextStartedActivityForResult();
        Activity declaration = AndroidHost.open(request.intent);
        show("declaration", declaration);
        ((EditText) declaration.findViewById(R.id.et_content)).setText("陪你把话说完");
        declaration.findViewById(R.id.tv_save).performClick();
        // The declaration's result is delivered to the topics editor by hand. The title and the
        // first badge's selected state then show what it changed.
        shadowOf(topics).receiveResult(request.intent, shadowOf(declaration).getResultCode(), shadowOf(declaration).getResultIntent());
        AndroidHost.idle(500);
        say("  [tap tv_save] back in the editor: " + ((TextView) topics.findViewById(R.id.tv_topic_title)).getText() + "; "
                + ((TextView) badges.getChildAt(0)).getText() + " selected " + badges.getChildAt(0).isSelected());
        topics.finish();
        settings.finish();
    }

    /**
     * The earnings of 10002: a month's earnings moved to the balance, after every purchase that the
     * start tries (none of them is paid from it).
     */
    private static void earnings() throws Exception {
        say("== the earnings of 10002 (H5)");
        Activity earnings = AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity.class));
        AndroidHost.idle(1000);
        ((android.widget.GridView) earnings.findViewById(R.id.gv_month)).performItemClick(null, 2, 2);
        // Month item 2 is picked before the screenshot, and the balance button's dialog then moves
        // that month's earnings.
        AndroidHost.idle(1000);
        show("earnings", earnings);
        earnings.findViewById(R.id.tv_balance).performClick();
        AndroidHost.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, the toast, the month's rows and the server's balance of 10002
        // are printed.
        AndroidHost.idle(1000);
        say("  [tap tv_balance, 是] toast \"" + ShadowToast.getTextOfLatestToast() + "\"; the month: " + texts(earnings.findViewById(R.id.rv_content))
                + "; the server's balance " + OrderJobsTest.balance("10002"));
        earnings.finish();
    }

    /**
     * The Mine tab's forms of 10002: the gesture lock on a launch, feedback, profile, coupons,
     * coin records and top-up, new customers, peak service, debit records, experiences, the
     * person info editor and the settings with a logout and a new login. Screens that nothing
     * in the code opens (or whose entry stops) are opened by their intents.
     */
    private static void mineForms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("== the gesture lock of 10002 (GuestureLockActivity; set up by its intent: nothing in the code opens it to set one)");
        Activity lock = AndroidHost.open(com.app.pinealgland.ui.mine.view.GuestureLockActivity.createIntent(app, "", false));
        show("gesture-lock-set", lock);
        // The same five-point sequence unlocks the launch further down, and a different sequence
        // is tried first as the wrong one.
        MineFormsJobsTest.draw(lock, 0, 1, 2, 5, 8);
        say("  drawn 0-1-2-5-8: my_gesturelock_key " + SharePref.getInstance().getString("my_gesturelock_key")
                + ", my_gesturelock_check " + SharePref.getInstance().getBoolean("my_gesturelock_check"));
        say("  a launch (LoadingActivity) goes to the lock:");
        drainStarted();
        // Started activities are drained before the launch, so next() returns the screen that the
        // loading screen opens, the lock.
        lock = next(AndroidHost.launch());
        show("gesture-lock", lock);
        MineFormsJobsTest.draw(lock, 0, 3, 6, 7, 8);
        say("  a wrong pattern (0-3-6-7-8): " + ((TextView) lock.findViewById(R.id.tv_tip)).getText());
        MineFormsJobsTest.draw(lock, 0, 1, 2, 5, 8);
        Activity main = next(lock);
        say("  the lock is reset as the server resets it: the system account's (10000) CMD lock_screen_init, which ReceiveMsgService takes");
        ImPeer.login("10000", "im10000").command("10002", "lock_screen_init");
        // The reset counts as done when the stored check flag turns false. The printout then gives
        // both stored values.
        TestBackend.until(() -> !SharePref.getInstance().getBoolean("my_gesturelock_check"));
        say("  my_gesturelock_check " + SharePref.getInstance().getBoolean("my_gesturelock_check") + ", my_gesturelock_key \""
                + SharePref.getInstance().getString("my_gesturelock_key") + "\"");

        say("== the Mine tab's forms of 10002");
        mineTab(main);
        View mine = fragment(main, MineFragment.class).getView();
        mine.findViewById(R.id.suggestion_feedback_btn).performClick();
        Activity feedback = next(main);
        show("feedback", feedback);
        // The feedback is submitted empty first, then with text, so both outcomes are printed.
        tap(feedback, feedback.findViewById(R.id.btn_submit));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能按话题筛选倾诉者");
        tap(feedback, feedback.findViewById(R.id.btn_submit));

        mine.findViewById(R.id.iv_edit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity profile = AndroidHost.open(request.intent);
        AndroidHost.idle(1000);
        show("profile", profile);
        EditText name = (EditText) profile.findViewById(R.id.et_username);
        // Two names are saved in turn. The first is the name that user 20001 carries in chat(),
        // and the second differs from it; the printouts show how the server answers each.
        name.setText("晚风");
        tap(profile, profile.findViewById(R.id.btn_save));
        name.setText("树洞夜话");
        tap(profile, profile.findViewById(R.id.btn_save));
        ShadowToast.reset();
        Taps.pick(profile, profile.findViewById(R.id.iv_cover), Taps.image("cover.png"));
        say("  a cover picked: toast \"" + ShadowToast.getTextOfLatestToast() + "\", the server serves it: "
                + served(NetworkBase.getHost() + "cover/10002"));
        // Delivering the profile's result runs the Mine tab's refresh. A runtime exception is
        // printed along with whether the result was RESULT_OK.
        try {
            shadowOf(main).receiveResult(request.intent, shadowOf(profile).getResultCode(), null);
        } catch (RuntimeException e) {
            say("  back on the tab (RESULT_OK " + (shadowOf(profile).getResultCode() == Activity.RESULT_OK) + "): refreshUserInfo stopped: "
                    + e + " at " + appFrames(e));
        }
        say("  the tab's name now: " + ((TextView) mine.findViewById(R.id.name_tv)).getText());
        // The name is set back to 深夜树洞 before the screen closes, the name under which 10002 shows
        // elsewhere in the run.
        name.setText("深夜树洞");
        tap(profile, profile.findViewById(R.id.btn_save));
        profile.finish();

        mine.findViewById(R.id.tv_coupon).performClick();
        Activity coupons = next(main);
        AndroidHost.idle(500);
        show("coupons", coupons);
        coupons.finish();
        mine.findViewById(R.id.tv_recharge).performClick();
        Activity recharge = next(main);
        recharge.findViewById(R.id.recharge_list).performClick();
        Activity records = next(recharge);
        AndroidHost.idle(1000);
        show("coin-records", records);
        records.finish();
        recharge.finish();

        say("  the coupon picked for the promotion's top-up (GeneralizeTopUpActivity, as the promotion screen opens it):");
        Activity topUp = AndroidHost.open(new Intent(app, com.app.pinealgland.ui.mine.generalize.activity.GeneralizeTopUpActivity.class));
        android.widget.GridView packages = (android.widget.GridView) topUp.findViewById(R.id.gv_content);
        TestBackend.until(() -> packages.getCount() == 3);
        AndroidHost.idle(300);
        // The first two packages are each picked, and the coupon picker is answered with its first
        // coupon. The package, the coupon and the amount to pay are printed for each.
        for (int position = 0; position < 2; position++) {
            packages.performItemClick(packages.getChildAt(position), position, position);
            ShadowToast.reset();
            topUp.findViewById(R.id.ll_omit).performClick();
            Taps.answer(topUp, picker -> {
                try {
                    AndroidHost.idle(500);
                    show("coupon-picker", picker);
                    ((ViewGroup) picker.findViewById(R.id.ll_coupons)).getChildAt(0).performClick();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            say("  the package " + ((TextView) topUp.findViewById(R.id.tv_recharge_num)).getText()
                    + (ShadowToast.getTextOfLatestToast() == null ? "" : ": toast \"" + ShadowToast.getTextOfLatestToast() + "\"")
                    + ", the coupon \"" + ((TextView) topUp.findViewById(R.id.tv_omit)).getText() + "\", to pay "
                    + ((TextView) topUp.findViewById(R.id.tv_money)).getText());
        }
        ShadowToast.reset();
        ShadowDialog.reset();
        topUp.findViewById(R.id.confirmBtn).performClick();
        // The wait ends when a showing dialog holds the text of the finished-payment button, which
        // means the top-up's order was created.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("完成支付"));
        say("  [tap confirmBtn] the order of 90: toast \"" + ShadowToast.getTextOfLatestToast() + "\", then "
                + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        topUp.finish();

        say("  the coin top-up (GuoBiTopUpActivity, opened by its intent: the quick match's 去充值 opens it, see C4):");
        Activity coins = AndroidHost.open(new Intent(app, com.app.pinealgland.activity.GuoBiTopUpActivity.class));
        ((EditText) coins.findViewById(R.id.et_number)).setText("100");
        show("coin-top-up", coins);
        coins.findViewById(R.id.btn_pay).performClick();
        Activity pay = next(coins);
        show("coin-payment", pay);
        tap(pay, pay.findViewById(R.id.zhifuBtn));
        say("  unpaid: the server's coins of 10002 are still "
                + OrderJobsTest.server("property/getMoney", "10002", "uid", "10002").getJSONObject("data").getString("gold"));
        pay.finish();
        coins.finish();

        say("  the new customers (NewCustomerSystemActivity, opened by its intent: the tab sets its entry's click listener after its stop)");
        Activity customers = AndroidHost.open(com.app.pinealgland.ui.mine.view.NewCustomerSystemActivity.getStartIntent(app));
        AndroidHost.idle(1000);
        show("new-customers", customers);
        // The flow service box is tapped twice, so it ends in the state it started in.
        tap(customers, customers.findViewById(R.id.cb_flow_service));
        tap(customers, customers.findViewById(R.id.cb_flow_service));
        customers.finish();

        say("  the peak service (FastServiceActivity, opened by its intent: the status picker that leads to it stops)");
        Activity peak = AndroidHost.open(new Intent(app, com.app.pinealgland.ui.mine.view.FastServiceActivity.class));
        AndroidHost.idle(1000);
        show("peak-service", peak);
        tap(peak, peak.findViewById(R.id.rb_multiple_2));
        // After 2x is picked, the four prices that the screen filled in are printed.
        say("  at 2x the server suggests: call " + ((EditText) peak.findViewById(R.id.et_call_price)).getText() + ", text "
                + ((EditText) peak.findViewById(R.id.et_text_price)).getText() + ", by message "
                + ((EditText) peak.findViewById(R.id.et_text_number_price)).getText() + ", video "
                + ((EditText) peak.findViewById(R.id.et_video_price)).getText());
        ((EditText) peak.findViewById(R.id.et_call_price)).setText("");
        // A save with an empty call price comes first, then one with 5, so both outcomes are
        // printed.
        tap(peak, peak.findViewById(R.id.btn_save_price));
        ((EditText) peak.findViewById(R.id.et_call_price)).setText("5");
        tap(peak, peak.findViewById(R.id.btn_save_price));
        ((CheckBox) peak.findViewById(R.id.cb_fast_time)).setChecked(true);
        ((EditText) peak.findViewById(R.id.et_start_time)).setText("1800");
        ((EditText) peak.findViewById(R.id.et_end_time)).setText("2200");
        // The peak hours are saved with the box ticked and the times 1800 and 2200. The status
        // sync then reads them back from the server.
        tap(peak, peak.findViewById(R.id.btn_save_time));
        say("  the status sync reads the peak hours back: " + OrderJobsTest.server("newUser/checkStatus", "10002").getJSONObject("data").get("fast"));
        peak.finish();

        say("  the debit records, experiences and person info (opened by their intents: nothing in the code opens them)");
        Activity debits = AndroidHost.open(new Intent(app, com.app.pinealgland.ui.mine.view.ActivityDebitRecords.class));
        AndroidHost.idle(1000);
        show("debit-records", debits);
        debits.finish();
        Activity experience = AndroidHost.open(new Intent(app, com.app.pinealgland.ui.mine.view.AddExperienceActivity.class));
        AndroidHost.idle(1000);
        show("add-experience", experience);
        // Each label tap waits for its toast before the next tap.
        for (String label : new String[]{"异地恋", "陪伴"}) {
            ShadowToast.reset();
            Taps.text(experience.findViewById(R.id.ll_labels), label);
            TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
            say("  [tap " + label + "] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        experience.finish();
        Activity person = AndroidHost.open(ActivityPersonInfo.getStartIntent(app));
        show("person-info", person);
        EditText introduce = (EditText) person.findViewById(R.id.et_introduce);
        introduce.setText("");
        // The introduction is saved empty first, then with text.
        tap(person, person.findViewById(R.id.btn_save));
        introduce.setText("深夜也在，睡不着就来聊聊");
        tap(person, person.findViewById(R.id.btn_save));
        person.finish();

        say("  the settings (SettingActivity, from the tab):");
        mine.findViewById(R.id.setting_btn).performClick();
        Activity settings = next(main);
        show("settings", settings);
        tap(settings, settings.findViewById(R.id.tv_account_setting));
        tap(settings, settings.findViewById(R.id.tv_guide));
        settings.findViewById(R.id.btn_logout).performClick();
        Activity login = next(settings);
        say("  logged out: toast \"" + ShadowToast.getTextOfLatestToast() + "\"; the server refuses the old token: \""
                + OrderJobsTest.server("newUser/login", "10002", "stoken", "5f1c0a7e10002").getString("msg") + "\"");
        show("login", login);
        ((EditText) login.findViewById(R.id.et_account)).setText("10002");
        ((EditText) login.findViewById(R.id.et_password)).setText("pine2026");
        LoginBean before = Account.getInstance().getLoginBean();
        // 10002 logs in again with the password set in its account settings earlier in the run.
        login.findViewById(R.id.btn_login).performClick();
        next(login);
        account("logged in again with the password", before);
        // the login screen closed while its loading dialog showed: on a device the dialog goes with it
        ShadowDialog.reset();
    }
}
