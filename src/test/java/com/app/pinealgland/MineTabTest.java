/*
 * Opens the main screen as a logged-in account, switches to the Mine tab and checks what the tab
 * shows and the server calls it makes: sign-in, the once-a-minute status sync, the peak status,
 * the rest schedule, the work room entry and the version check. Each test starts with openMineTab,
 * which logs in, taps the tab and keeps the MineFragment in mine. Later steps act on that
 * fragment's view or methods and read results back from Account, toasts, started activities or the
 * server through status(). Setup seeds preferences and resets the static sync time, so every test
 * starts with the sync allowed.
 */
package com.app.pinealgland;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomActivity;
import com.base.pinealagland.util.file.SharePref;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab, as far as it runs: the user's header and the tab's click listeners are
 * set before its view stops (README, Known stops).
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private Application app;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void state() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.bindableServices(app);
        TestBackend.start();
        // The stored preferences are seeded before launch: a first-enter time, the gesture lock
        // off and no check-in yet, so the sign-in test can wait for checkInType to turn true.
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
        SharePref.getInstance().setBoolean("checkInType", false);
        // The sync time is a static field, so it is reset to 0 here, and a time left by an earlier
        // test cannot hold off this test's sync.
        lastStatusFetch(0);
    }

    @Test
    public void theTabShowsTheUsersNameUidAndFans() throws Exception {
        openMineTab("10001", TestBackend.TOKEN_10001);
        assertEquals("林间小鹿", text(R.id.name_tv));
        assertEquals("10001", text(R.id.guohao_tv));
        assertEquals("12", text(R.id.fans_num));
    }

    @Test
    public void signingInRecordsTheDayAndTheServersPacket() throws Exception {
        openMineTab("10001", TestBackend.TOKEN_10001);
        mine.getView().findViewById(R.id.tv_sign_in).performClick();
        // The tap's reply sets checkInType; after that the server's money for the user must read
        // 0.10.
        TestBackend.until(() -> SharePref.getInstance().getBoolean("checkInType"));
        assertEquals("0.10", status().getMoney());
    }

    @Test
    public void theStatusSyncRunsAtMostOnceAMinute() throws Exception {
        openMineTab("10002", TestBackend.TOKEN_10002);
        // Trace of the minute gate: with the server at 0 and the last sync 61 s ago, the fetch
        // runs and Account becomes 0. The server is then set to 1, but a fetch right after falls
        // inside the minute, so Account still holds 0 after 1000 ms. Moving the last sync back 61
        // s again lets the next fetch bring in 1.
        setOnline("0");
        lastStatusFetch(System.currentTimeMillis() - 61 * 1000);
        mine.fetchUserStatusFromRemote();
        TestBackend.until(() -> "0".equals(Account.getInstance().getOnline()));

        setOnline("1");
        mine.fetchUserStatusFromRemote();
        AndroidHost.idle(1000);
        assertEquals("0", Account.getInstance().getOnline());

        lastStatusFetch(System.currentTimeMillis() - 61 * 1000);
        mine.fetchUserStatusFromRemote();
        TestBackend.until(() -> "1".equals(Account.getInstance().getOnline()));
    }

    @Test
    public void theStatusSyncKeepsTheServersPeakStatus() throws Exception {
        openMineTab("10002", TestBackend.TOKEN_10002);
        final boolean[] done = {false};
        // Peak status is first set on the server through the data manager, and the test waits for
        // the reply so the later sync reads the new value.
        AppApplication.getComponent().dataManager().setFastigium(true).subscribe(reply -> done[0] = true);
        TestBackend.until(() -> done[0]);
        lastStatusFetch(System.currentTimeMillis() - 61 * 1000);
        mine.fetchUserStatusFromRemote();
        TestBackend.until(() -> "1".equals(Account.getInstance().getFastigium()));
    }

    @Test
    public void theRestScheduleIsSetOnTheServer() throws Exception {
        openMineTab("10002", TestBackend.TOKEN_10002);
        // The arguments are on-flag 1, start 2200, end 0600 and a seven-part day pattern; after
        // the reply both Account and the server's rest fields must hold them.
        mine.updateRestTime("1", "2200", "0600", "1_1_1_1_1_1_1");
        AndroidHost.idle(1000);
        assertEquals("自动休息已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(Account.getInstance().isRestOn());
        MessageMine.RestBean rest = status().getRest();
        assertEquals("1", rest.getRestOn());
        assertEquals("2200", rest.getRestStartTime());
        assertEquals("0600", rest.getRestEndTime());
    }

    @Test
    public void theWorkRoomEntryOfAJoinedWorkRoomOpensIt() throws Exception {
        openMineTab("10002", TestBackend.TOKEN_10002);
        // Account 10002 has a joined work room, so the entry starts WorkRoomActivity directly.
        mine.getView().findViewById(R.id.ll_organization).performClick();
        assertEquals(WorkRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsTellsTheAppIsTheServersNewestVersion() throws Exception {
        openMineTab("10001", TestBackend.TOKEN_10001);
        mine.getView().findViewById(R.id.tv_about_us).performClick();
        // The screen that about-us opens is followed with AndroidHost.next, then the version
        // check's toast is awaited.
        AndroidHost.next(main, 5);
        TestBackend.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The main screen logs in with the stored uid and token, then the Mine tab opens (and stops).
     */
    private void openMineTab(String uid, String token) throws Exception {
        TestBackend.holdAccount(uid, token);
        // The current login bean is kept by reference, so the wait below ends once the launch's
        // login replaces it with a new object.
        final LoginBean stored = Account.getInstance().getLoginBean();
        main = (MainActivity) AndroidHost.next(AndroidHost.launch(), 5);
        TestBackend.until(() -> Account.getInstance().getLoginBean() != stored);
        try {
            main.findViewById(R.id.rb_my).performClick();
            AndroidHost.idle(500);
        } catch (StringIndexOutOfBoundsException stop) {
            // refreshSignInButton's Color.parseColor("") after the header (README, Known stops)
        }
        // The Mine fragment is found by type among the manager's fragments; if none is found, mine
        // stays null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
            }
        }
        // Toasts from launch and login are cleared so each test sees only its own.
        ShadowToast.reset();
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /**
     * The time of the last status sync, which MineFragment.onViewCreated sets (but never reaches).
     */
    private static void lastStatusFetch(long time) throws Exception {
        // The field is set with a null receiver, so it must be static on MineFragment;
        // setAccessible opens the private field.
        Field field = MineFragment.class.getDeclaredField("lastStatusFetchTime");
        field.setAccessible(true);
        field.setLong(null, time);
    }

    /**
     * Sets the order-taking status on the server as the tab's status picker does (HttpUrl.SET_ONLINE).
     */
    private void setOnline(String online) throws Exception {
        // The uid comes from the held Account and main is the request's context, so openMineTab
        // must have run first.
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("isOnline", online);
        final boolean[] done = {false};
        new HttpClient().postAsync(main, HttpUrl.SET_ONLINE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                // Only a successful reply sets the flag, so the wait below ends on success alone.
                done[0] = true;
            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String resultMsg) {
            }
        });
        TestBackend.until(() -> done[0]);
    }

    /**
     * The status as the tab's sync reads it (DataManager.checkStatus).
     */
    private static MessageMine status() throws Exception {
        final MessageMine[] status = new MessageMine[1];
        // The payload is stored when the reply arrives, and the wait spins until it is non-null,
        // so the caller gets the server's current status.
        AppApplication.getComponent().dataManager().checkStatus().subscribe(new Action1<MessageWrapper<MessageMine>>() {
            @Override
            public void call(MessageWrapper<MessageMine> reply) {
                status[0] = reply.getData();
            }
        });
        TestBackend.until(() -> status[0] != null);
        return status[0];
    }
}
