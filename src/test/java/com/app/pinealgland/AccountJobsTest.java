/*
 * Robolectric tests of the account flows end to end. Each test gets the application, the bindable
 * services and a freshly started TestBackend, sets up an account with holdAccount, and then drives
 * screens or Account calls. TestBackend.until waits for the asynchronous login or reply to arrive.
 * A login is detected by Account holding a different LoginBean instance than before. Results are
 * read from toasts, started intents, broadcasts and SharePref.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.mine.account.view.AccountSettingActivity;
import com.app.pinealgland.ui.mine.account.view.AccountUnbindActivity;
import com.app.pinealgland.ui.mine.account.view.FindAccountActivity;
import com.base.pinealagland.util.file.SharePref;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login at start, a refused login, the account switch and the account screens
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application app;

    @Before
    public void state() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Binding is wired before any screen opens, and TestBackend is started again before every
        // test.
        AndroidHost.bindableServices(app);
        TestBackend.start();
        // These two preferences are written before any screen opens, so every test starts from the
        // same first-enter time and a false gesture-lock check.
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
    }

    @Test
    public void theStoredUidAndTokenLogInWhenTheMainScreenOpensAndTheLoginIsSavedForTheUid() throws Exception {
        // The account 10002 is set up with its valid token, and the LoginBean held now is kept so
        // the wait below can see when login replaces it.
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        final LoginBean stored = Account.getInstance().getLoginBean();
        // launch opens the launcher activity, and next waits up to 5 seconds for it to start
        // MainActivity.
        assertTrue(AndroidHost.next(AndroidHost.launch(), 5) instanceof MainActivity);
        // Login completes asynchronously. The comparison is by reference: it passes once Account
        // holds another LoginBean instance.
        TestBackend.until(() -> Account.getInstance().getLoginBean() != stored);
        assertEquals("深夜树洞", Account.getInstance().getUsername());
        // A new LoginBean built for the uid is checked here rather than the one in memory, so
        // these asserts test what was stored for 10002.
        LoginBean saved = new LoginBean("10002");
        assertEquals("深夜树洞 " + TestBackend.TOKEN_10002, saved.getUsername() + " " + saved.getLoginToken());
        assertTrue(saved.isListener());
        assertEquals("2300", saved.getExtends().getRestStartTime());
        assertEquals(2, saved.getStoreInfoBean().getStoreStatus());
        // then the IM login with the account's IM password, which the IM server accepts
        TestBackend.until(() -> "10002".equals(EMClient.getInstance().getCurrentUser()) && EMClient.getInstance().isConnected());
    }

    @Test
    public void aRefusedLoginOfALoggedOutAccountOpensFindAccount() throws Exception {
        // A token other than the valid one, together with the stored account marked as logged out
        // through setIsLogout("1"), is the refused case.
        TestBackend.holdAccount("10001", "stale-token");
        Account.getInstance().getLoginBean().setIsLogout("1");
        final List<String> failures = new ArrayList<>();
        // onFailure only collects the message, so that the test can wait on the list becoming
        // non-empty.
        Account.getInstance().login(new Account.LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorMsg) {
                failures.add(errorMsg);
            }
        });
        TestBackend.until(() -> !failures.isEmpty());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refusal must start FindAccountActivity with the account's uid in the uid extra,
        // which is read from the application's started intents.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FindAccountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10001", started.getStringExtra("uid"));
    }

    @Test
    public void anAccountSwitchLogsInAsTheOtherUserAndTellsTheApp() throws Exception {
        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        // Earlier broadcasts are cleared so that only those the switch sends are checked.
        shadowOf(app).clearBroadcastIntents();
        Account.getInstance().changeAccount(app, "10002", TestBackend.TOKEN_10002, null);
        // The switch counts as done once change_user is broadcast. By then the new name and
        // current_uid must be in place and reLogin must have been sent too.
        TestBackend.until(() -> broadcasts().contains("change_user"));
        assertEquals("深夜树洞", Account.getInstance().getUsername());
        assertEquals("10002", SharePref.getInstance().getString("current_uid"));
        assertTrue(broadcasts().contains("reLogin"));
    }

    @Test
    public void anAccountSwitchWhoseLoginIsRefusedKeepsThePreviousAccount() throws Exception {
        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        final LoginBean before = Account.getInstance().getLoginBean();
        // The switch to 10002 uses a token that is not 10002's valid one.
        Account.getInstance().changeAccount(app, "10002", "stale-token", null);
        // the refused login reloads the stored account
        TestBackend.until(() -> Account.getInstance().getLoginBean() != before);
        // Both the uid and the stored loginToken must still be 10001's, so a refused switch leaves
        // the saved token as it was.
        assertEquals("10001 " + TestBackend.TOKEN_10001, Account.getInstance().getUid() + " " + SharePref.getInstance().getString("loginToken"));
    }

    @Test
    public void theLoginScreenRefusesAWrongPasswordAndLogsInWithTheRightOne() throws Exception {
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        // The screen is opened for 10002 and must show that account's bound logins.
        Activity login = AndroidHost.open(FindAccountActivity.getStartIntent(app, "10002"));
        assertEquals("果号 10002：手机 138****0002、qq（树洞）", text(login, R.id.tv_bind_info));

        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("pine2023");
        // A phone number with the wrong password must give the error toast and start no screen.
        login.findViewById(R.id.btn_login).performClick();
        AndroidHost.idle(1000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_password)).setText("pine2024");
        // The bean is captured before the second click, so the wait below sees the LoginBean that
        // the successful login installs.
        final LoginBean before = Account.getInstance().getLoginBean();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AndroidHost.next(login, 5) instanceof MainActivity);
        assertTrue(login.isFinishing());
        TestBackend.until(() -> Account.getInstance().getLoginBean() != before);
        // The logged-in uid is 10001, the owner of the phone number typed, not the 10002 the
        // screen was opened for.
        assertEquals("10001", Account.getInstance().getUid());
    }

    @Test
    public void findingTheAccountBackWithItsMobileNumberRestartsTheAppLoggedIn() throws Exception {
        TestBackend.holdAccount("10001", "stale-token");
        // With a stale token, the account is recovered by the mobile number bound to it.
        Activity find = AndroidHost.open(FindAccountActivity.getStartIntent(app, "10001"));
        ((EditText) find.findViewById(R.id.et_mobile)).setText("13800000009");
        find.findViewById(R.id.btn_find_back).performClick();
        AndroidHost.idle(1000);
        // A number that is not bound to 10001 is refused with a toast.
        assertEquals("验证信息与账号不符", ShadowToast.getTextOfLatestToast());

        ((EditText) find.findViewById(R.id.et_mobile)).setText("13800000001");
        find.findViewById(R.id.btn_find_back).performClick();
        AndroidHost.idle(1000);
        // A matching number restarts the app at LoadingActivity. The test then logs in itself with
        // a null callback and waits for the new LoginBean, whose name shows the recovered login
        // took effect.
        assertEquals(LoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        final LoginBean before = Account.getInstance().getLoginBean();
        Account.getInstance().login(null);
        TestBackend.until(() -> Account.getInstance().getLoginBean() != before);
        assertEquals("林间小鹿", Account.getInstance().getUsername());
    }

    @Test
    public void unbindingALoginRemovesItFromTheAccountsLogins() throws Exception {
        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        Activity settings = AndroidHost.open(new Intent(app, AccountSettingActivity.class));
        // The settings screen for 10001 lists three bound logins. Unbinding the third-party one
        // must show a toast and finish the unbind screen, and a reopened settings screen must list
        // only phone and password.
        assertEquals("果号 10001：手机 138****0001、密码、wechat（小鹿）", text(settings, R.id.tv_bind_info));
        Activity unbind = AndroidHost.open(AccountUnbindActivity.getStartIntent(settings, "wechat", "小鹿"));
        unbind.findViewById(R.id.btn_unbind).performClick();
        AndroidHost.idle(1000);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(unbind.isFinishing());
        settings = AndroidHost.open(new Intent(app, AccountSettingActivity.class));
        assertEquals("果号 10001：手机 138****0001、密码", text(settings, R.id.tv_bind_info));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects the actions of all broadcasts the application has sent since the last
     * clearBroadcastIntents, in send order.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
