package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.ui.mine.account.view.AccountSettingActivity;
import com.app.pinealgland.ui.mine.account.view.FindAccountActivity;
import com.base.pinealagland.util.file.SharePref;

import org.junit.Test;
import rx.functions.Action1;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

import backend.Backend;

/**
 * The app's start, on Robolectric as its Android host: the backend stand-in (stubs/server/backend)
 * in-process on the port of backend.port, then the launcher activity from the manifest, with the
 * app's Application class and Dagger graph, as a user would start it, and the jobs B1, B2 and I1
 * driven as a user would (see the README's "Start"). It prints what each screen shows and saves a
 * screenshot of each under target/screens. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File SCREENS = new File("target/screens");
    private static volatile Throwable lastError;
    private static int shot;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(Integer.getInteger("backend.port", 8080), new File("stubs/server/backend-data.json"));
        backend.start();
        if (System.getProperty(NetworkBase.SERVER_PROPERTY) == null) {
            System.setProperty(NetworkBase.SERVER_PROPERTY, "http://127.0.0.1:" + backend.getPort() + "/");
        }
        say("backend stand-in at " + NetworkBase.getHost());
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                lastError = e;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.bindableServices(app);
        say("== first launch");
        LoginBean before = Account.getInstance().getLoginBean();
        Activity loading = AndroidHost.launch();
        show("loading", loading);
        Activity guide = next(loading);
        show("guide", guide);
        guide.findViewById(R.id.btn_enter).performClick();
        Activity main = next(guide);
        account("the main screen logs in (no uid or token stored yet: the server makes a new user)", before);
        tabs(main);

        say("== the login screen (FindAccountActivity; the settings screen that links to it is a stand-in)");
        Activity login = AndroidHost.open(FindAccountActivity.getStartIntent(app, Account.getInstance().getUid()));
        show("login", login);
        ((EditText) login.findViewById(R.id.et_account)).setText("10001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-password");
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
        tap(main, mine.findViewById(R.id.tv_sign_in));
        say("  the app recorded today's sign-in (checkInType " + SharePref.getInstance().getBoolean("checkInType") + ")");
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
        tap(password, password.findViewById(R.id.btn_submit));

        say("== account switch to 10002 (Account.changeAccount, as the web page's changeAccount action calls it)");
        before = Account.getInstance().getLoginBean();
        shadowOf(app).clearBroadcastIntents();
        Account.getInstance().changeAccount(main, "10002", "5f1c0a7e10002", null);
        account("switched", before);
        AndroidHost.idle(1000);
        say("  broadcasts: " + broadcasts());
        before = Account.getInstance().getLoginBean();
        main = AndroidHost.open(new Intent(app, MainActivity.class));
        account("a new main screen logs in with the stored uid and token", before);

        say("== the Mine tab of 10002 (a listener)");
        mineTab(main);
        mine = fragment(main, MineFragment.class).getView();
        tap(main, mine.findViewById(R.id.ll_organization));
        tap(main, mine.findViewById(R.id.rl_status));
        tap(main, mine.findViewById(R.id.auto_sleep_cb));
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
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        password = next(settings);
        ((EditText) password.findViewById(R.id.et_new_password)).setText("pine2026");
        tap(password, password.findViewById(R.id.btn_submit));
        show("set-password", password);
        tap(password, password.findViewById(R.id.btn_submit));
        settings.finish();
        settings = AndroidHost.open(new Intent(app, AccountSettingActivity.class));
        show("account-settings", settings);
        ((ViewGroup) settings.findViewById(R.id.ll_binds)).getChildAt(0).performClick();
        unbind = next(settings);
        tap(unbind, unbind.findViewById(R.id.btn_unbind));

        say("== second launch: the splash counts down, then the main screen logs in with the stored uid and token");
        before = Account.getInstance().getLoginBean();
        loading = AndroidHost.launch();
        AndroidHost.idle(1200);
        show("splash", loading);
        main = next(loading);
        account("logged in again", before);
        show("main", main);
        backend.stop();
    }

    /**
     * Waits for the app's login to finish (a new LoginBean in place of before) and prints the
     * account it holds.
     */
    private static void account(String what, LoginBean before) throws InterruptedException {
        Account account = Account.getInstance();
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
        final MessageMine[] mine = new MessageMine[1];
        AppApplication.getComponent().dataManager().checkStatus().subscribe(new Action1<MessageWrapper<MessageMine>>() {
            @Override
            public void call(MessageWrapper<MessageMine> reply) {
                mine[0] = reply.getData();
            }
        });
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
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.append(actions.length() == 0 ? "" : ", ").append(intent.getAction());
        }
        return actions.toString();
    }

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
        String name = "[tap " + (view.getId() == View.NO_ID ? ((TextView) view).getText()
                : view.getResources().getResourceEntryName(view.getId())) + "] ";
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // earlier requests of screens opened before
        }
        ShadowToast.reset();
        ShadowDialog.reset();
        lastError = null;
        try {
            view.performClick();
            AndroidHost.idle(1000);
        } catch (RuntimeException e) {
            say(name + "stopped: " + e + " at " + appFrames(e));
            return;
        }
        if (lastError != null && appFrames(lastError).isEmpty()) {
            lastError = null;
        }
        if (lastError != null) {
            say(name + "stopped: " + lastError + " at " + appFrames(lastError));
        }
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            try {
                Activity opened = AndroidHost.open(started);
                say(name + "opens " + opened.getClass().getSimpleName());
                opened.finish();
            } catch (RuntimeException e) {
                say(name + started.getComponent().getShortClassName() + " stopped: " + e + " at " + appFrames(e));
            }
        } else if (started != null) {
            say(name + "asks the system: " + started.getAction());
        } else if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            say(name + "shows a dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            ShadowDialog.getLatestDialog().dismiss();
        } else if (ShadowToast.getTextOfLatestToast() != null) {
            say(name + "toast \"" + ShadowToast.getTextOfLatestToast() + "\"" + (screen.isFinishing() ? ", screen closed" : ""));
        } else if (lastError == null) {
            say(name + "nothing shows");
        }
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new IllegalStateException(type.getSimpleName() + " not in " + activity.getClass().getSimpleName());
    }

    private static String appFrames(Throwable e) {
        StringBuilder frames = new StringBuilder();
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
        say(from.getClass().getSimpleName() + " -> " + next.getClass().getSimpleName());
        return next;
    }

    private static void show(String name, Activity activity) throws IOException {
        StringBuilder out = new StringBuilder();
        out.append("[").append(name).append("] ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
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
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        root.jumpDrawablesToCurrentState();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("  screenshot: " + file.getPath());
    }

    private static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
