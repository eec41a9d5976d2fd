/*
 * Tests that drive screens opened from other screens, each one reached through helpers shared with
 * the other job tests (openHome, groupChat, ChatJobsTest.messagesOf). User actions go through Taps
 * and ListenerJobsTest.tap. Waiting for asynchronous loads goes through TestBackend.until, which
 * runs the main thread until a condition holds. Most tests check two things: what the screen
 * shows, and what the test backend has stored, read back with OrderJobsTest.server. The private
 * helpers build the group chat starting point, look up a mood on the server and read a ListView's
 * adapter items.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.pinealgland.activity.GroupDetailActivity;
import com.app.pinealgland.activity.GroupNoticeActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.listener.view.HomeTopicActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.app.pinealgland.ui.songYu.chat.view.GroupChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.TopicFragment;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.weex.WeexFragment;
import com.base.pinealagland.util.file.SharePref;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.app.pinealgland.DiscoverJobsTest.child;
import static com.app.pinealgland.DiscoverJobsTest.row;
import static com.app.pinealgland.ListenerJobsTest.fragment;
import static com.app.pinealgland.ListenerJobsTest.openHome;
import static com.app.pinealgland.OrderJobsTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The screens that the weex home page, the group chat, the home list's header, the moods, the
 * people search and the quick match open: the rest time, the group notice and detail, the home
 * topics, the topic detail, the search by tags and the quick-match result.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensJobsTest {

    @Before
    public void clicksTaken() throws Exception {
        // Every test starts from the same setup as MineScreensJobsTest.
        MineScreensJobsTest.clicksTaken();
    }

    @Test
    public void theWeexHomePageOpensTheRestTimeWhichIsSavedAndHandedBackToThePage() throws Exception {
        MainActivity main = openHome("10002", TestBackend.TOKEN_10002);
        // no tab shows the weex page that the main screen builds (README, Start): it is taken from
        // the screen's field and its script's module call played
        WeexFragment home = OrderJobsTest.member(main, "weexFragment");
        // commitNow attaches the fragment at once, so its weex instance exists before the wait
        // below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, home).commitNow();
        // The module call below is only played once the page's template has loaded.
        TestBackend.until(() -> home.getWxSDKInstance().getTemplate() != null);
        // A one-element array lets the callback lambda store the data the rest screen hands back.
        final Object[] handed = new Object[1];
        // Plays the script's gotoRestSetting call. This starts the rest time screen for a result,
        // which Taps.answer then opens and answers.
        home.getWxSDKInstance().callModule("myModule", "gotoRestSetting", (JSCallback) data -> handed[0] = data);
        Taps.answer(main, rest -> {
            try {
                // The stored rest time appears once the screen has fetched it from the backend.
                TestBackend.until(() -> "23:00-次日07:00".equals(OrderJobsTest.text(rest, R.id.tv_time)));
                // Each click toggles one day. The saved week ends as 0_0_0_0_0_1_1, so these five
                // clicks clear days 1 to 5, and the week they leave is rejected with the toast
                // below.
                for (int day : new int[]{R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5}) {
                    rest.findViewById(day).performClick();
                }
                ListenerJobsTest.tap(rest, R.id.tv_save);
                assertEquals("休息时间设置不正确", ShadowToast.getTextOfLatestToast());
                rest.findViewById(R.id.cb_6).performClick();
                rest.findViewById(R.id.cb_7).performClick();
                ListenerJobsTest.tap(rest, R.id.tv_save);
                assertTrue(rest.isFinishing());
            } catch (Exception e) {
                // Action.on cannot throw checked exceptions, so failures are wrapped in an
                // AssertionError and still fail the test.
                throw new AssertionError(e);
            }
        });
        // restWeek holds one flag per day, cb_1 to cb_7, joined by underscores. Only days 6 and 7
        // are set.
        assertEquals("0_0_0_0_0_1_1", ((Map<?, ?>) handed[0]).get("restWeek"));
        assertEquals("1", ((Map<?, ?>) handed[0]).get("isRestOn"));
        // The backend kept the same week, so the save went through the server and not only back to
        // the page.
        assertEquals("0_0_0_0_0_1_1", server("newUser/getUserRest", "10002").getJSONObject("data").getString("restWeek"));
    }

    @Test
    public void theGroupChatsAnnouncementOpensTheNotice() throws Exception {
        GroupChatActivity group = groupChat();
        // The announcement bar shows only after the notice is fetched. groupChat clears
        // g3announceTime so that it is not treated as already seen.
        TestBackend.until(() -> group.findViewById(R.id.ll_group_prompt).isShown());
        group.findViewById(R.id.ll_group_prompt).performClick();
        Activity notice = AndroidHost.next(group, 5);
        assertTrue(notice instanceof GroupNoticeActivity);
        assertEquals("本周六晚九点语音分享：如何和失眠相处", OrderJobsTest.text(notice, R.id.tv_notice));
        // The time text is only checked for being non-empty, not for a fixed value.
        assertFalse(OrderJobsTest.text(notice, R.id.tv_time).isEmpty());
    }

    @Test
    public void theGroupDetailShowsTheGroupAndItsFilesTakesAnUploadAndDeletesIt() throws Exception {
        GroupChatActivity group = groupChat();
        group.findViewById(R.id.iv_right).performClick();
        Activity detail = AndroidHost.next(group, 5);
        assertTrue(detail instanceof GroupDetailActivity);
        ListView files = (ListView) detail.findViewById(R.id.lv_files);
        // Wait until the one stored file has loaded into the list.
        TestBackend.until(() -> files.getCount() == 1);
        assertEquals("深夜树洞群 | 成员 2 人", OrderJobsTest.text(detail, R.id.tv_name) + " | " + OrderJobsTest.text(detail, R.id.tv_members));
        // Each file entry reads as name（uploader）.
        assertEquals("分享会流程.txt（小满）", files.getItemAtPosition(0));

        // Taps.pick hands the PNG to the image picker and returns the picker's result to the
        // detail screen.
        Taps.pick(detail, detail.findViewById(R.id.tv_upload), Taps.image("photo.png"));
        TestBackend.until(() -> files.getCount() == 2);
        // The new upload is listed first, under the uploader's nickname.
        assertEquals("photo.png（深夜树洞）", files.getItemAtPosition(0));
        JSONArray stored = server("chatGroup/uploadList", "10002", "groupNo", "g3").getJSONArray("data");
        assertEquals("photo.png", stored.getJSONObject(0).getString("name"));

        // A long press on row 0 deletes the upload just made, which takes the list and the server
        // both back to one file.
        files.getOnItemLongClickListener().onItemLongClick(files, files.getChildAt(0), 0, 0);
        TestBackend.until(() -> files.getCount() == 1);
        assertEquals(1, server("chatGroup/uploadList", "10002", "groupNo", "g3").getJSONArray("data").length());
    }

    @Test
    public void theHeadersMoreCellListsTheTopicsAndOneOpensItsListeners() throws Exception {
        MainActivity main = openHome();
        // Row 0 of the home list is its header, which holds the 更多 cell.
        View header = row(fragment(main, FragmentIndex.class).getPullRecycler().getmRecycleView(), 0);
        Taps.text(header, "更多");
        Activity topics = AndroidHost.next(main, 5);
        assertTrue(topics instanceof HomeTopicActivity);
        ListView list = (ListView) topics.findViewById(R.id.lv_topics);
        assertEquals(Arrays.asList("情感挽回", "婚姻关系", "失恋陪护", "心理咨询", "家庭关系", "职场减压", "学业问题", "情绪疏导", "新手专区"),
                items(list));
        // Position 7 is the eighth topic, 情绪疏导, and that name is passed on as param_topic.
        list.performItemClick(list.getChildAt(7), 7, 7);
        Activity category = AndroidHost.next(topics, 5);
        assertTrue(category instanceof TopicCategoryActivity);
        assertEquals("情绪疏导", category.getIntent().getStringExtra("param_topic"));
    }

    @Test
    public void aMoodOpensItsDetailWhichTakesACommentAndDeletesTheOwnersMood() throws Exception {
        MainActivity main = openHome("10002", TestBackend.TOKEN_10002);
        main.findViewById(R.id.rb_discover).performClick();
        // Gives the discover tab time to load its newest moods.
        AndroidHost.idle(1500);
        RecyclerView newest = child(fragment(main, TopicFragment.class), FragmentTopicContent.class).getPullRecycler().getmRecycleView();
        // Row 1 is mood 304, owned by 深夜树洞. That is the user 10002 logged in here, which is why
        // the delete button below is available.
        row(newest, 1).performClick();
        Activity detail = AndroidHost.next(main, 5);
        assertTrue(detail instanceof TopicDetailActivity);
        assertEquals("深夜树洞 今晚树洞开放，欢迎来聊", OrderJobsTest.text(detail, R.id.tv_owner) + " " + OrderJobsTest.text(detail, R.id.tv_content));

        // An empty comment is stopped on the screen with a toast.
        ListenerJobsTest.tap(detail, R.id.tv_send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("欢迎大家");
        ListenerJobsTest.tap(detail, R.id.tv_send);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is first in the mood's comment list on the server.
        assertEquals("欢迎大家", mood("304").getJSONArray("comment").getJSONObject(0).getString("content"));

        ListenerJobsTest.tap(detail, R.id.tv_delete);
        assertTrue(detail.isFinishing());
        // mood returns null once the server no longer lists id 304.
        assertEquals(null, mood("304"));
    }

    @Test
    public void tagsChosenOnTheSearchTagScreenFindTheListenersThatHaveThem() throws Exception {
        MainActivity main = openHome();
        row(fragment(main, FragmentIndex.class).getPullRecycler().getmRecycleView(), 0).findViewById(R.id.search_action_tv).performClick();
        Activity people = AndroidHost.next(main, 5);
        people.findViewById(R.id.search_container_ll).performClick();
        Activity tags = AndroidHost.next(people, 5);
        assertTrue(tags instanceof SearchTagActivity);
        // The tags come from the backend, so the search is tried only after they have loaded.
        TestBackend.until(() -> OrderJobsTest.texts(tags.findViewById(R.id.ll_tags)).contains("失恋陪护"));
        ListenerJobsTest.tap(tags, R.id.tv_search);
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        Taps.text(tags.findViewById(R.id.ll_tags), "女");
        Taps.text(tags.findViewById(R.id.ll_tags), "失恋陪护");
        // The picked tags are shown in the order they were tapped.
        assertEquals(" | 女 | 失恋陪护", OrderJobsTest.texts(tags.findViewById(R.id.wwv_selected)));
        ListenerJobsTest.tap(tags, R.id.tv_search);
        // Only listeners that carry both chosen tags are found.
        assertEquals(Arrays.asList("晚风", "小鹿"), items((ListView) tags.findViewById(R.id.lv_result)));
    }

    @Test
    public void theQuickMatchResultIsCommittedAndOpensTheChatWithTheListener() throws Exception {
        MainActivity main = openHome();
        row(fragment(main, FragmentIndex.class).getPullRecycler().getmRecycleView(), 0).findViewById(R.id.tv_quick_match).performClick();
        Activity match = AndroidHost.next(main, 5);
        TestBackend.until(() -> OrderJobsTest.text(match, R.id.tv_time).endsWith("1"));
        Taps.text(match.findViewById(R.id.rv_topic), "失恋陪护");
        Taps.text(match.findViewById(R.id.rv_sex), "女");
        match.findViewById(R.id.tv_confirm).performClick();
        Activity result = AndroidHost.next(match, 5);
        // Confirming the result screen opens the chat with the matched listener.
        result.findViewById(R.id.tv_confirm).performClick();
        Activity chat = AndroidHost.next(result, 5);
        assertTrue(chat instanceof SingleChatAcitity);
        assertEquals("20001", chat.getIntent().getStringExtra("uid"));
        // Reads the backend's reply to the commit call, with isJackaroo and isCancel both 0.
        assertEquals("没有匹配结果", server("search/fastSearchCommit", "10001", "isJackaroo", "0", "isCancel", "0").getString("msg"));
    }

    /**
     * The group chat of 深夜树洞群 as 10002 opens it from the message list, after 小满 wrote in it.
     */
    private static GroupChatActivity groupChat() throws Exception {
        // a new install has shown no announcement (the app's preferences object outlives a test)
        SharePref.getInstance().setLong("g3announceTime", 0L);
        // Opens the main screen logged in as 10002, with the message list ready.
        MainActivity main = ChatJobsTest.messagesOf("10002", TestBackend.TOKEN_10002);
        // Another IM peer (20003) writes into group g3 as 小满, which creates the group's
        // conversation row.
        ImPeer.login("20003", "im20003").groupText("g3", "深夜树洞群", "小满", "今晚有人在吗");
        // The unread count of 1 shows the message has arrived, so the conversation row exists
        // before it is tapped.
        TestBackend.until(() -> MsgListManager.getInstance().getUnreadTotal() == 1);
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(500);
        ((ListView) fragment(main, MessageListFragment.class).getView()).performItemClick(null, 0, 0);
        return (GroupChatActivity) AndroidHost.next(main, 5);
    }

    /**
     * The mood of the id as the server lists it (newest first), null when it has none.
     */
    private static JSONObject mood(String id) throws Exception {
        // Moods as 10002 gets them from the backend, newest first.
        JSONArray moods = server("topic/homeTopicListV18", "10002").getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < moods.length(); i++) {
            if (id.equals(moods.getJSONObject(i).getString("id"))) {
                return moods.getJSONObject(i);
            }
        }
        return null;
    }

    private static List<Object> items(ListView list) {
        // Reads adapter items, so rows that are not laid out on screen are counted too.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }
}
