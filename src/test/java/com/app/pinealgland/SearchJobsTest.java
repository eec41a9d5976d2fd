/*
 * Tests the two search flows on Robolectric as 10001 against the in-process backend. The first
 * test goes from the home list's header to the people search and runs two searches through search
 * and close. It then checks the history that the screen keeps in SharePref and clears on request.
 * The second test opens CommonSearchActivity by its intent for work rooms, tests and groups
 * through commonSearch. It joins a free group and starts paying for a paid one, then checks that
 * leaving the checkout unpaid ends without RESULT_OK.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.activity.ListenerSearchActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.data.entity.GroupEntity;
import com.app.pinealgland.data.entity.MessageSearchWorkRoom;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.search.CommonSearchActivity;
import com.base.pinealagland.util.file.SharePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.app.pinealgland.DiscoverJobsTest.row;
import static com.app.pinealgland.DiscoverJobsTest.text;
import static com.app.pinealgland.ListenerJobsTest.fragment;
import static com.app.pinealgland.ListenerJobsTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The searches as 10001, against the backend stand-in: search people from the home list's
 * header, and the common search of work rooms, tests and groups.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void searchPeopleFindsAListenerByNameNothingForANameTheDataLacksAndKeepsItsHistoryUntilCleared() throws Exception {
        // The stored history is emptied first, so the history assertion further down sees only the
        // two words this test searches.
        SharePref.getInstance().saveString(SearchPersonActivity.PREF_SEARCH_HISTORY, "");
        MainActivity main = openHome();
        row(fragment(main, FragmentIndex.class).getPullRecycler().getmRecycleView(), 0).findViewById(R.id.search_action_tv).performClick();
        final Activity people = AndroidHost.next(main, 5);
        // The people screen counts as ready once its hot words have loaded, three of them in the
        // backend's data.
        TestBackend.until(() -> ((ViewGroup) people.findViewById(R.id.hot_word_search)).getChildCount() == 3);

        ListenerSearchActivity found = search(people, "晚风");
        assertEquals("晚风", ((TextView) row(list(found), 0).findViewById(R.id.nick_tv)).getText().toString());
        close(found, people);
        ListenerSearchActivity none = search(people, "不存在的人");
        assertEquals(0, list(none).getAdapter().getItemCount());
        assertEquals("没有找到相关倾听者", ((TextView) none.findViewById(R.id.tv_empty)).getText().toString());
        close(none, people);
        // The history lists the newest search first: the word searched second comes before the one
        // searched first.
        assertEquals(Arrays.asList("不存在的人", "晚风"), history(people));

        people.findViewById(R.id.search_action_delete_iv).performClick();
        AndroidHost.idle(300);
        // Clearing does two things: it hides the history container and stores an empty string
        // under the history key.
        assertFalse(people.findViewById(R.id.search_history_container_ll).isShown());
        assertEquals("", SharePref.getInstance().getString(SearchPersonActivity.PREF_SEARCH_HISTORY));
    }

    @Test
    public void commonSearchFindsWorkRoomsTestsAndGroupsJoinsAFreeGroupAndLeavesAPaidOneUnpaid() throws Exception {
        MainActivity main = openHome();
        PullRecyclerExtends rooms = commonSearch(CommonSearchActivity.getStartIntent(main, CommonSearchActivity.TYPE.WORK_ROOM), "工作室");
        assertEquals("树洞工作室", ((MessageSearchWorkRoom.FakeListBean) rooms.dataSet.get(0)).getUsername());
        // The word matches two work rooms, and the one named in the assertion above comes first.
        assertEquals(2, rooms.dataSet.size());
        PullRecyclerExtends tests = commonSearch(CommonSearchActivity.getStartIntent(main, CommonSearchActivity.TYPE.PSYCHOLOGY, "1"), "焦虑");
        assertEquals("测测你的焦虑指数", text(row(tests.getmRecycleView(), 0), R.id.title_tv));

        PullRecyclerExtends groups = commonSearch(CommonSearchActivity.getStartIntent(main, CommonSearchActivity.TYPE.GROUP), "群");
        Activity screen = (Activity) groups.getContext();
        assertEquals(Arrays.asList("失恋互助群", "婚姻家庭沙龙群", "深夜树洞群"), groupNames(groups));
        // Row 0 is the free group. Confirming its dialog sends a join request, and the toast
        // reports that the request waits for the group owner's review.
        row(groups.getmRecycleView(), 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.until(() -> "申请已提交，请等待群主审核".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.search_et)).setText("失恋");
        screen.findViewById(R.id.search_action_tv).performClick();
        AndroidHost.idle(1000);
        // A fresh search after the request shows memberStatus "0" for that group.
        assertEquals("0", ((GroupEntity) groups.dataSet.get(0)).getMemberStatus());

        ((EditText) screen.findViewById(R.id.search_et)).setText("沙龙");
        screen.findViewById(R.id.search_action_tv).performClick();
        AndroidHost.idle(1000);
        // For this word row 0 is the paid group, and confirming its dialog starts PaywayActivity
        // for a result.
        row(groups.getmRecycleView(), 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AndroidHost.idle(300);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Requests are taken in the order they were started until one targets PaywayActivity. An
        // intent with no component never matches.
        while (!PaywayActivity.class.getName().equals(request.intent.getComponent() == null ? null : request.intent.getComponent().getClassName())) {
            // earlier requests: the screens opened before, the permission requests the system answers
            request = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertEquals(CommonSearchActivity.REQ_CODE_GROUP_PAID, request.requestCode);
        Activity pay = AndroidHost.open(request.intent);
        ChatScreensJobsTest.unpaid(pay);
        // Leaving the checkout unpaid must not end with RESULT_OK, so the search screen does not
        // treat the paid group as joined.
        assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /**
     * Searches the word as a listener's name on the search people screen, which the result screen
     * then covers.
     */
    private static ListenerSearchActivity search(Activity people, String word) throws Exception {
        ((EditText) people.findViewById(R.id.et_search)).setText(word);
        // The click on tv_cancel is what runs the search here. It starts ListenerSearchActivity,
        // which AndroidHost.next hands back.
        people.findViewById(R.id.tv_cancel).performClick();
        final ListenerSearchActivity result = (ListenerSearchActivity) AndroidHost.next(people, 5);
        // cover comes only once the result screen is open, and close pairs it with uncover. The
        // idle gives the result list time to load before the caller reads it.
        AndroidHost.cover(people);
        AndroidHost.idle(1000);
        return result;
    }

    /**
     * Closes the result screen: the search people screen shows again.
     */
    private static void close(Activity result, Activity people) throws InterruptedException {
        result.finish();
        // uncover follows finish, so the people screen shows again with the word just searched in
        // its history when history() reads it.
        AndroidHost.uncover(people);
    }

    private static RecyclerView list(Activity result) {
        // The rows live in the RecyclerView inside the screen's PullRecyclerExtends.
        return ((PullRecyclerExtends) result.findViewById(R.id.pullRecycler)).getmRecycleView();
    }

    private static List<String> history(Activity people) {
        List<String> words = new ArrayList<>();
        // Reads the words in the order they are shown. Every child of search_history_fl must be a
        // TextView, or the cast fails.
        ViewGroup history = (ViewGroup) people.findViewById(R.id.search_history_fl);
        for (int i = 0; i < history.getChildCount(); i++) {
            words.add(((TextView) history.getChildAt(i)).getText().toString());
        }
        return words;
    }

    /**
     * Opens the common search and searches the word; the list of its results.
     */
    private static PullRecyclerExtends commonSearch(Intent intent, String word) throws InterruptedException {
        // The word goes into search_et, and a click on search_action_tv runs the search. The 1000
        // ms of idling lets the results reach dataSet before the caller reads it. The same screen
        // can be searched again by setting its text and clicking, as the group test does.
        Activity screen = AndroidHost.open(intent);
        ((EditText) screen.findViewById(R.id.search_et)).setText(word);
        screen.findViewById(R.id.search_action_tv).performClick();
        AndroidHost.idle(1000);
        return (PullRecyclerExtends) screen.findViewById(R.id.pullRecycler);
    }

    private static List<String> groupNames(PullRecyclerExtends groups) {
        List<String> names = new ArrayList<>();
        for (Object item : groups.dataSet) {
            // Every item of a group search's dataSet must be a GroupEntity; any other type fails
            // the cast.
            names.add(((GroupEntity) item).getGroupName());
        }
        return names;
    }
}
