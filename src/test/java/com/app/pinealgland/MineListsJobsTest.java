/*
 * Drives the Mine tab of the listener 10002 through its list screens under Robolectric. Each test
 * taps an entry of the Mine tab, or builds a screen's intent, then waits for the list to fill from
 * TestBackend and compares the adapter's items as strings. Actions such as unfollowing, switching
 * assistants on or deleting a post are checked by opening the screen again, so the second load
 * shows the server's new state. main is set up before each test; entry opens most screens and rows
 * reads the lists.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.MyZhuLiActivity;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.UserCommentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.app.pinealgland.ListenerJobsTest.fragment;
import static com.app.pinealgland.MineScreensJobsTest.click;
import static com.app.pinealgland.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's lists of 10002 (a listener in the work room 树洞工作室), each opened where the
 * code opens it; the actions are checked by the next load from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineListsJobsTest {
    /**
     * The home screen signed in as 10002; entry taps the Mine tab on it and reads the activities
     * it starts.
     */
    private MainActivity main;

    @Before
    public void mainOf10002() throws Exception {
        // Opens home through ListenerJobsTest, so backend and account set-up happen there.
        main = ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        // Empties the queue of started activities, so the first getNextStartedActivity in entry
        // returns the screen a tap opened rather than one started while home loaded.
        shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void theFansAreThoseWhoFollow() throws Exception {
        // The fans list is reached through fans_btn.
        assertEquals(Arrays.asList("小满", "青禾"), rows(entry(R.id.fans_btn), R.id.lv_fans));
    }

    @Test
    public void theFollowedUsersAndWorkRoomsShowAndAWorkRoomIsUnfollowed() throws Exception {
        Activity follows = entry(R.id.focus_btn);
        assertEquals(Arrays.asList("晚风"), rows(follows, R.id.lv_follow));
        // rb_store switches the same list from followed users to followed work rooms.
        click(follows.findViewById(R.id.rb_store));
        assertEquals(Arrays.asList("老周家庭工作室 Unfollow", "青禾心理咨询室 Unfollow"), rows(follows, R.id.lv_follow));
        final ListView list = (ListView) follows.findViewById(R.id.lv_follow);
        // A tap on a work room row toggles its follow; the row stays and only its label changes,
        // which is why the wait reads item 0 instead of a count.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestBackend.until(() -> "老周家庭工作室 Follow".equals(list.getAdapter().getItem(0)));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        // A fresh screen reloads from the server, so the unfollowed work room must be gone, not
        // merely relabelled.
        Activity again = entry(R.id.focus_btn);
        click(again.findViewById(R.id.rb_store));
        assertEquals(Arrays.asList("青禾心理咨询室 Unfollow"), rows(again, R.id.lv_follow));
    }

    @Test
    public void theGiftsReceivedShow() throws Exception {
        assertEquals(Arrays.asList("林间小鹿: 小红花 × 3 2026-11-20 21:40", "青禾: 晚安卡 × 1 2026-11-18 23:05"),
                rows(entry(R.id.tv_gift), R.id.lv_gift));
    }

    @Test
    public void theWalletShowsTheServersBalanceAndCoins() throws Exception {
        final Activity wallet = entry(R.id.tv_money);
        // The amounts arrive asynchronously; an empty tv_money means the answer is still pending.
        TestBackend.until(() -> !text(wallet, R.id.tv_money).isEmpty());
        // Expected values are read from the same property/getMoney endpoint, so no amount is
        // written into the test.
        JSONObject money = OrderJobsTest.server("property/getMoney", "10002", "uid", "10002").getJSONObject("data");
        assertEquals("Balance: " + money.getString("money"), text(wallet, R.id.tv_money));
        assertEquals("Coins: " + money.getString("gold"), text(wallet, R.id.tv_gold));
    }

    @Test
    public void theAssistantsAreSwitchedOn() throws Exception {
        // every branch of refreshUserInfo hides the entry (tv_assistant): the intent of its click
        Activity assistants = AndroidHost.open(new Intent(main, MyZhuLiActivity.class));
        assertEquals(Arrays.asList("小满"), rows(assistants, R.id.lv_assistant));
        // Starts unchecked; the click sends the change, and the toast marks the server's answer.
        assertFalse(((CheckBox) assistants.findViewById(R.id.cb_assistant)).isChecked());
        click(assistants.findViewById(R.id.cb_assistant));
        TestBackend.until(() -> "助理已开启".equals(ShadowToast.getTextOfLatestToast()));

        assistants = AndroidHost.open(new Intent(main, MyZhuLiActivity.class));
        // Called only to wait for the reopened screen's load before the checkbox is read.
        rows(assistants, R.id.lv_assistant);
        assertTrue(((CheckBox) assistants.findViewById(R.id.cb_assistant)).isChecked());
    }

    @Test
    public void thePostsAndAnswersShowAndAPostIsDeleted() throws Exception {
        Activity posts = entry(R.id.tv_post);
        assertEquals(Arrays.asList("最近接单太多，怎么调整自己的状态？ 2026-11-24 22:30 1 answers", "想找一位督导聊聊个案 2026-11-15 20:00 0 answers"),
                rows(posts, R.id.lv_need));
        // rb_answered swaps the list to posts 10002 has answered; rb_posted then reloads its own
        // posts.
        click(posts.findViewById(R.id.rb_answered));
        assertEquals(Arrays.asList("失眠一个多月了，有没有人能聊聊 2026-11-22 01:10 2 answers"), rows(posts, R.id.lv_need));
        click(posts.findViewById(R.id.rb_posted));
        final ListView list = (ListView) posts.findViewById(R.id.lv_need);
        // After switching back the list is refilled, so the wait for both children comes before
        // the long press on the second row.
        TestBackend.until(() -> list.getChildCount() == 2);
        list.getChildAt(1).performLongClick();
        // The long press asks for confirmation; the positive button sends the delete.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A newly opened posts screen confirms the server dropped the post.
        assertEquals(Arrays.asList("最近接单太多，怎么调整自己的状态？ 2026-11-24 22:30 1 answers"), rows(entry(R.id.tv_post), R.id.lv_need));
    }

    @Test
    public void theZoneShowsTheUserAndMoods() throws Exception {
        final Activity zone = entry(R.id.iv_head);
        assertEquals(1, rows(zone, R.id.lv_mood).size());
        // Only the prefix of the mood row is compared.
        assertTrue(rows(zone, R.id.lv_mood).get(0).startsWith("今晚树洞开放，欢迎来聊 "));
        assertEquals("深夜树洞", text(zone, R.id.tv_name));
        assertEquals("深夜也在，陪你说说话", text(zone, R.id.tv_introduce));
        // The counts agree with the two fans and the one followed user the lists above show.
        assertEquals("Fans 2 · Following 1", text(zone, R.id.tv_count));
    }

    @Test
    public void theReviewsOfAListenerByScoreAndOfAWorkRoom() throws Exception {
        // The second row of the listener index opens that listener's reviews through its
        // review-count view.
        ListenerJobsTest.row(fragment(main, FragmentIndex.class).getPullRecycler(), 1).findViewById(R.id.receive_evaluate_num_tv).performClick();
        Activity reviews = AndroidHost.open(shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList("林间小鹿: 温柔又专业 2026-11-19 21:00", "小鹿: 没聊到点子上 2026-11-02 20:40"), rows(reviews, R.id.lv_comment));
        // rb_bad filters the reviews to the bad ones, leaving one of the two.
        click(reviews.findViewById(R.id.rb_bad));
        assertEquals(Arrays.asList("小鹿: 没聊到点子上 2026-11-02 20:40"), rows(reviews, R.id.lv_comment));

        // a work room's card (FragmentListenerItemViewBinder) opens them by its id
        reviews = AndroidHost.open(UserCommentActivity.getstartIntentForWorkRoom(main, "2001"));
        assertEquals(Arrays.asList("林间小鹿: 很耐心，听我说了很久 2026-11-20 23:30", "小满: 回复有点慢 2026-11-12 22:15",
                "林间小鹿: 聊完轻松多了 2026-11-10 19:30"), rows(reviews, R.id.lv_comment));
    }

    @Test
    public void aListenerSeesItsReviewsAndAUserItsEncouragements() throws Exception {
        assertEquals(Arrays.asList("林间小鹿: 很耐心，听我说了很久 2026-11-20 23:30", "小满: 回复有点慢 2026-11-12 22:15"),
                rows(entry(R.id.tv_estimate), R.id.lv_comment));

        // 10001 is no listener: the Mine tab's intent for it
        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        Activity encouragements = AndroidHost.open(ReceiveEvaluateActivity.getStratIntent(main, false));
        assertEquals(Arrays.asList("深夜树洞: 你已经做得很好了，慢慢来 2026-11-21 08:00", "晚风: 记得按时睡觉 2026-11-19 22:00"),
                rows(encouragements, R.id.lv_comment));
    }

    /**
     * Taps the entry of the Mine tab (opened first) and opens the screen it starts.
     */
    private Activity entry(int id) throws Exception {
        // The Mine fragment is added on the first tab tap only; later calls reuse it.
        if (fragment(main, MineFragment.class) == null) {
            try {
                main.findViewById(R.id.rb_my).performClick();
                // Gives the tab half a second on the main thread before its view is searched.
                AndroidHost.idle(500);
            } catch (RuntimeException e) {
                // the tab's view stops on Color.parseColor("") after its click listeners are set
            }
        }
        // Taps inside the fragment's own view, so ids shared with other screens resolve to the
        // Mine tab.
        fragment(main, MineFragment.class).getView().findViewById(id).performClick();
        // Opens whichever activity the tap queued; a tap that starts nothing leaves the queue
        // empty.
        return AndroidHost.open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The rows the list shows once the server answered.
     */
    private static List<String> rows(Activity screen, int id) throws Exception {
        final ListView list = (ListView) screen.findViewById(id);
        // Half a second on the main thread lets the screen send its request before the wait
        // begins.
        AndroidHost.idle(500);
        // Waits for the first non-empty load; a list that stays empty never satisfies this wait.
        TestBackend.until(() -> list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are read from the adapter, not the laid-out children, so rows off screen are
            // included; String.valueOf turns a null item into "null".
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }
}
