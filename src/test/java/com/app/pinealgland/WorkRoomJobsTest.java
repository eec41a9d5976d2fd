/*
 * Walks the work-room screens of the running app from the Mine tab, each test starting a fresh
 * backend and preset preferences. workRoomEntry logs a user in, launches the app, waits until the
 * login bean has been refreshed, then taps through the Mine tab to the work-room entry; manager()
 * goes one screen further to the member list. Tests drive taps and edits through shared helpers
 * from the other job tests, then check both the texts shown and the backend's own state, read
 * through its state object or through server calls. Row 1 of each list is the first row checked.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomServiceActivity;
import com.base.pinealagland.util.file.SharePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;

import static com.app.pinealgland.DiscoverJobsTest.field;
import static com.app.pinealgland.DiscoverJobsTest.row;
import static com.app.pinealgland.ListenerJobsTest.fragment;
import static com.app.pinealgland.OrderJobsTest.server;
import static com.app.pinealgland.OrderJobsTest.text;
import static com.app.pinealgland.MineScreensJobsTest.click;
import static com.app.pinealgland.MineScreensJobsTest.edit;
import static com.app.pinealgland.MineScreensJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work-room screens: a listener without a work room joins one; 10002, the owner of 树洞工作室,
 * applies for a new one, sees and edits its space, changes a member's share and reads a member's
 * statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkRoomJobsTest {
    private Application app;
    private Backend backend;

    @Before
    public void state() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.bindableServices(app);
        // Kept so tests can read and alter the backend's in-memory users and work-room
        // applications.
        backend = TestBackend.start();
        // Stored preferences are set before any launch; workRoomEntry relies on them being in
        // place when the app starts.
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
        MineScreensJobsTest.clicksTaken();
    }

    @Test
    public void aListenerWithoutAWorkRoomAppliesToJoinOneFromTheList() throws Exception {
        // 10001 as after its application to become a listener
        Object user = backend.state().byUid("10001");
        // The user record is altered through reflection: type "1" makes 10001 a listener, which
        // sends it to the join list instead of a work room.
        Field type = user.getClass().getDeclaredField("type");
        type.setAccessible(true);
        type.set(user, "1");
        Activity join = workRoomEntry("10001", TestBackend.TOKEN_10001);
        RecyclerView rows = ((PullRecycler) join.findViewById(R.id.rv_content)).getmRecycleView();
        TestBackend.until(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("老周家庭工作室 | 成员 3 人 · 接单 150 单 | 申请加入", texts(row(rows, 1)));
        // The adapter holds one item beyond the three rooms listed; the checked room sits at
        // position 1.
        assertEquals(3, rows.getAdapter().getItemCount() - 1);

        row(rows, 1).findViewById(R.id.tv_apply).performClick();
        TestBackend.until(join::isFinishing);
        assertEquals("申请已提交，等待工作室审核", ShadowToast.getTextOfLatestToast());
        // The application is confirmed through the server as well: storeStatus 1 for 10001 after
        // applying.
        assertEquals(1, server("newUser/checkStatus", "10001").getJSONObject("data").getJSONObject("storeInfo").getInt("storeStatus"));
    }

    @Test
    public void aWorkRoomIsAppliedForWithItsIntroductionAndTags() throws Exception {
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        Activity service = AndroidHost.open(new Intent(app, WorkRoomServiceActivity.class));
        service.findViewById(R.id.tv_new_work_room).performClick();
        // The apply screen is the one the service screen starts next; AndroidHost.next opens it.
        Activity apply = AndroidHost.next(service, 5);
        Taps.pick(apply, apply.findViewById(R.id.iv_head), Taps.image("head.png"));
        edit(apply, R.id.tv_name, R.id.et_content, "晨光工作室");
        edit(apply, R.id.tv_intro, R.id.et_content, "陪你理清工作里的压力");
        edit(apply, R.id.tv_tag, R.id.et_content, "职场减压 个人成长");
        click(apply.findViewById(R.id.tv_submit));
        TestBackend.until(apply::isFinishing);
        assertEquals("申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
        // The backend records each application in a list; the first one must carry every field as
        // entered plus the applicant's uid.
        Object application = ((List<?>) field(field(backend.state(), "workRooms"), "applications")).get(0);
        assertEquals("晨光工作室|陪你理清工作里的压力|职场减压 个人成长|10002", field(application, "name") + "|"
                + field(application, "intro") + "|" + field(application, "tag") + "|" + field(application, "uid"));
        // The picked head image is stored as bytes, so a non-empty array shows the picture was
        // uploaded.
        assertTrue(((byte[]) field(application, "head")).length > 0);
    }

    @Test
    public void theSpaceShowsItsDetailsWhichItsOwnerEdits() throws Exception {
        Activity room = workRoomEntry("10002", TestBackend.TOKEN_10002);
        assertEquals("树洞工作室", text(room, R.id.title_tv));
        click(room.findViewById(R.id.tv_space));
        Activity space = AndroidHost.next(room, 5);
        TestBackend.until(() -> space.findViewById(R.id.tv_edit).isShown());
        assertEquals("树洞工作室 | 负责人：深夜树洞 | 成员 8 人 · 接单 320 单 | 深夜也有人在，八位倾听者轮流值守到天亮 | 深夜陪伴 情绪疏导 | 修改资料",
                texts(space.findViewById(R.id.tv_name).getRootView()));

        click(space.findViewById(R.id.tv_edit));
        // The edit screen is started for a result, so the test opens its intent itself and later
        // hands the result back to the space screen.
        ShadowActivity.IntentForResult request = shadowOf(space).getNextStartedActivityForResult();
        Activity edit = AndroidHost.open(request.intent);
        assertEquals("深夜陪伴 情绪疏导", text(edit, R.id.tv_tag));
        edit(edit, R.id.tv_tag, R.id.et_content, "深夜陪伴 失眠");
        click(edit.findViewById(R.id.tv_submit));
        TestBackend.until(edit::isFinishing);
        assertEquals("工作室资料已修改", ShadowToast.getTextOfLatestToast());
        // Delivering the edit screen's result code to the space screen makes it reload, after
        // which the new tag must show.
        shadowOf(space).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        TestBackend.until(() -> "深夜陪伴 失眠".equals(text(space, R.id.tv_tag)));
    }

    @Test
    public void theManagerChangesAMembersShare() throws Exception {
        Activity manager = manager();
        RecyclerView rows = ((PullRecycler) manager.findViewById(R.id.recycler_view)).getmRecycleView();
        assertEquals("南风 | 成员分成 60% | 服务统计", texts(row(rows, 1)));
        click(row(rows, 1).findViewById(R.id.tv_scale));
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "30%");
        // The share is read from the row again until the reply has been applied, then checked on
        // the server too.
        TestBackend.until(() -> "成员分成 30%".equals(DiscoverJobsTest.text(row(rows, 1), R.id.tv_scale)));
        assertEquals("分成比例已调整", ShadowToast.getTextOfLatestToast());
        // The server reports the scale as a bare number, so "%" is appended before comparing.
        assertEquals("30%", server("store/memberSetting", "10002", "memberUid", "20006").getJSONObject("data").getString("scale") + "%");
    }

    @Test
    public void aMembersStatisticsShowItsServicesOfTheDayWeekAndMonth() throws Exception {
        Activity manager = manager();
        RecyclerView rows = ((PullRecycler) manager.findViewById(R.id.recycler_view)).getmRecycleView();
        click(row(rows, 1).findViewById(R.id.tv_statistics));
        Activity statistics = AndroidHost.next(manager, 5);
        // The statistics open on the default period; its figures are 1 order, 30 minutes and 1
        // praise, and the month tab changes them to 3, 135 and 2.
        TestBackend.until(() -> "接单 1 单".equals(text(statistics, R.id.tv_order_num)));
        assertEquals("南风的服务质量", text(statistics, R.id.title_tv));
        assertEquals("服务 30 分钟|好评 1 个", text(statistics, R.id.tv_service_dur) + "|" + text(statistics, R.id.tv_praise_num));
        click(statistics.findViewById(R.id.tv_month));
        TestBackend.until(() -> "接单 3 单".equals(text(statistics, R.id.tv_order_num)));
        assertEquals("服务 135 分钟|好评 2 个", text(statistics, R.id.tv_service_dur) + "|" + text(statistics, R.id.tv_praise_num));
    }

    /**
     * The screen that the Mine tab's work-room entry opens for the user (the tab itself stops on
     * its emptied colour after its click listeners are set).
     */
    private static Activity workRoomEntry(String uid, String token) throws Exception {
        TestBackend.holdAccount(uid, token);
        LoginBean stored = Account.getInstance().getLoginBean();
        Activity main = AndroidHost.next(AndroidHost.launch(), 5);
        // Compared by identity: a different LoginBean object means the app has refreshed the login
        // after launch, so the Mine tab will show this user.
        TestBackend.until(() -> Account.getInstance().getLoginBean() != stored);
        try {
            main.findViewById(R.id.rb_my).performClick();
            AndroidHost.idle(500);
        } catch (StringIndexOutOfBoundsException e) {
            // Color.parseColor("") in MineFragment.refreshSignInButton
        }
        // The same entry leads 10001, without a work room, to the join list and 10002 to its own
        // room.
        fragment((android.support.v4.app.FragmentActivity) main, MineFragment.class).getView().findViewById(R.id.ll_organization).performClick();
        return AndroidHost.next(main, 5);
    }

    private static Activity manager() throws Exception {
        Activity room = workRoomEntry("10002", TestBackend.TOKEN_10002);
        click(room.findViewById(R.id.tv_manager));
        Activity manager = AndroidHost.next(room, 5);
        RecyclerView rows = ((PullRecycler) manager.findViewById(R.id.recycler_view)).getmRecycleView();
        // At least two items: the one at position 0 plus at least one member row for the tests to
        // click.
        TestBackend.until(() -> rows.getAdapter().getItemCount() >= 2);
        return manager;
    }
}
