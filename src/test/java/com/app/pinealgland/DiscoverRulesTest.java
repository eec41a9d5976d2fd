/*
 * Drives the discover screens of a launched main screen under Robolectric against the test
 * backend, reading list contents through the helpers imported from DiscoverJobsTest and
 * ListenerJobsTest. Two tests scroll the focus and recommend feeds and compare the labels of their
 * dataSet. One of them then clears the active network in the connectivity shadow and refreshes
 * both feeds to see what they show from their cache. One test feeds JSON straight to FocusParser
 * and RecommendListParser and compares the classes of the beans they return, and one types into a
 * mood row's reply field and checks the send button and the latest toast.
 */
package com.app.pinealgland;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.FocusAudioBean;
import com.app.pinealgland.data.entity.FocusBean;
import com.app.pinealgland.data.entity.FocusImageBean;
import com.app.pinealgland.data.entity.FocusPackageBean;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.data.entity.FocusRecordAudioBean;
import com.app.pinealgland.data.entity.FocusTextBean;
import com.app.pinealgland.data.entity.FocusVideoBean;
import com.app.pinealgland.data.entity.RecommendBean;
import com.app.pinealgland.data.entity.RecommendPackageBean;
import com.app.pinealgland.data.entity.RecommendPsychologicalTestBean;
import com.app.pinealgland.data.entity.RecommendPublicClassBean;
import com.app.pinealgland.data.entity.RecommendSliderShowBean;
import com.app.pinealgland.data.entity.RecommendSpecialBean;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.find.focus.FocusParser;
import com.app.pinealgland.ui.find.recommend.RecommendFragment;
import com.app.pinealgland.ui.find.recommend.parser.RecommendListParser;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.TopicFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.app.pinealgland.DiscoverJobsTest.child;
import static com.app.pinealgland.DiscoverJobsTest.findTab;
import static com.app.pinealgland.DiscoverJobsTest.focusTab;
import static com.app.pinealgland.DiscoverJobsTest.labels;
import static com.app.pinealgland.DiscoverJobsTest.row;
import static com.app.pinealgland.DiscoverJobsTest.text;
import static com.app.pinealgland.ListenerJobsTest.fragment;
import static com.app.pinealgland.ListenerJobsTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the discover tabs rest on: the focus feed's paging by cursor, the feeds shown from
 * their cache while offline, the dispatch of each content type to its bean, and the length of a
 * comment.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRulesTest {

    /**
     * The focus tab opens with 6 items, and the 5000 pixel scroll asks for the next page, which
     * must bring exactly 2 more. Comparing the list's size with the size of a HashSet of its
     * labels fails if the second page repeats any label of the first.
     */
    @Test
    public void theFocusFeedGoesOnAfterTheLastItemItWasSentAndStopsAtAnEmptyPage() throws Exception {
        final PullRecyclerExtends posts = focusTab(findTab(openHome()));
        assertEquals(6, posts.dataSet.size());
        posts.getmRecycleView().scrollBy(0, 5000);
        TestBackend.until(() -> posts.dataSet.size() == 8);
        List<String> feed = labels(posts.dataSet);
        assertEquals(Arrays.asList("晚风: 走出失恋的三个阶段", "老周: 婚姻关系咨询套餐"), feed.subList(6, 8));
        assertEquals(feed.size(), new HashSet<>(feed).size());
        // A second scroll past the last page. The 1500 ms idle gives a request time to answer, and
        // the size still being 8 shows that an empty page adds nothing and does not clear the
        // list.
        posts.getmRecycleView().scrollBy(0, 5000);
        AndroidHost.idle(1500);
        assertEquals(8, posts.dataSet.size());
    }

    /**
     * The recommend feed is loaded to two pages and the mood list is shown while online. A mood is
     * then published so that the server holds something newer than the cached page. After that the
     * network is cut and both lists are refreshed.
     */
    @Test
    public void offlineTheFeedsShowTheFirstPageTheyCached() throws Exception {
        MainActivity main = openHome();
        final PullRecyclerExtends feed = child(findTab(main), RecommendFragment.class).getRecyclerView();
        // firstPage is captured before the scroll, so it holds only page one's labels. The scroll
        // then loads page two, bringing the feed to 10 items.
        TestBackend.until(() -> !feed.dataSet.isEmpty());
        final List<String> firstPage = labels(feed.dataSet);
        feed.getmRecycleView().scrollBy(0, 3000);
        TestBackend.until(() -> feed.dataSet.size() == 10);
        // Opening the discover tab creates TopicFragment, whose first mood row is read here as the
        // baseline for the offline check.
        main.findViewById(R.id.rb_discover).performClick();
        AndroidHost.idle(1500);
        RecyclerView moods = child(fragment(main, TopicFragment.class), FragmentTopicContent.class).getPullRecycler().getmRecycleView();
        assertEquals("新工作第一周，有点紧张", text(row(moods, 0), R.id.header_content_tv));

        // A one-element array lets the lambda store the reply. Waiting for it makes sure the new
        // mood exists on the server before the network goes away.
        final JSONObject[] published = new JSONObject[1];
        AppApplication.getComponent().dataManager().publishTopic("10001", "林间小鹿", "刚发的一条", null, "1")
                .subscribe(reply -> published[0] = reply);
        TestBackend.until(() -> published[0] != null);

        // With a null active NetworkInfo, the Robolectric shadow reports no connection, so
        // refreshes from here on see the device as offline.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // The refresh has to end with exactly the labels of page one, not the 10 items that were
        // on screen before it.
        feed.setRefreshing();
        // page one's response, not the page two loaded after it
        TestBackend.until(() -> labels(feed.dataSet).equals(firstPage));
        child(fragment(main, TopicFragment.class), FragmentTopicContent.class).getPullRecycler().setRefreshing();
        AndroidHost.idle(1000);
        // not the mood published since
        assertEquals("新工作第一周，有点紧张", text(row(moods, 0), R.id.header_content_tv));
    }

    /**
     * Eight focus entries go in and seven beans are expected out. The entry with dataType 9 has no
     * bean and is dropped. The sixth entry has no dataType and an array as its content, yet it
     * must become a FocusRecommendBean with content type 6.
     */
    @Test
    public void eachContentTypeGetsItsOwnBeanAndUnknownTypesAreDropped() throws Exception {
        // The JSON uses single quotes, which the org.json tokenizer accepts as string delimiters.
        List<FocusBean> focus = FocusParser.parseList(new JSONArray("["
                + "{'uid':'1','userName':'a','content':{'dataType':1,'title':'package'}},"
                + "{'uid':'1','userName':'a','content':{'dataType':2,'title':'class'}},"
                + "{'uid':'1','userName':'a','content':{'dataType':3,'title':'article'}},"
                + "{'uid':'1','userName':'a','content':{'dataType':4,'title':'radio'}},"
                + "{'uid':'1','userName':'a','content':{'dataType':5,'content':'mood'}},"
                + "{'content':[{'uid':'2','username':'b','focus':false}]},"
                + "{'uid':'1','userName':'a','content':{'dataType':7,'content':'voice'}},"
                + "{'uid':'1','userName':'a','content':{'dataType':9,'title':'unknown'}}]"));
        List<Class<?>> focusTypes = new ArrayList<>();
        List<Integer> contentTypes = new ArrayList<>();
        for (FocusBean bean : focus) {
            focusTypes.add(bean.content.getClass());
            contentTypes.add(bean.content.mContentType);
        }
        assertEquals(Arrays.asList(FocusPackageBean.class, FocusVideoBean.class, FocusTextBean.class, FocusAudioBean.class,
                FocusImageBean.class, FocusRecommendBean.class, FocusRecordAudioBean.class), focusTypes);
        // mContentType follows the dataType of each entry (1 to 5 and 7), while the array-content
        // entry gets 6.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), contentTypes);

        // Six recommend entries yield the five classes listed below in this order, so one of the
        // six inputs yields no bean.
        List<Class<?>> recommendTypes = new ArrayList<>();
        for (RecommendBean bean : RecommendListParser.parse(new JSONArray(
                "[{'dataType':1,'list':[]},{'dataType':2},{'dataType':3},{'dataType':4},{'dataType':5},{'dataType':6}]"))) {
            recommendTypes.add(bean.getClass());
        }
        assertEquals(Arrays.asList(RecommendSliderShowBean.class, RecommendPackageBean.class, RecommendPublicClassBean.class,
                RecommendPsychologicalTestBean.class, RecommendSpecialBean.class), recommendTypes);
    }

    /**
     * The limit is checked on the first mood row's own reply field and send button. With 201
     * characters the button is disabled and a toast shows. Exactly 200 characters enables it
     * again, so 200 is the largest length that can be sent.
     */
    @Test
    public void aCommentOfUpTo200CharactersCanBeSentALongerOneCannot() throws Exception {
        MainActivity main = openHome();
        main.findViewById(R.id.rb_discover).performClick();
        AndroidHost.idle(1500);
        RecyclerView moods = child(fragment(main, TopicFragment.class), FragmentTopicContent.class).getPullRecycler().getmRecycleView();
        View first = row(moods, 0);
        EditText reply = (EditText) first.findViewById(R.id.reply_content_edit);
        reply.setText(repeat('长', 201));
        assertFalse(first.findViewById(R.id.send_msg_btn).isEnabled());
        assertEquals("最多输入200字", ShadowToast.getTextOfLatestToast());
        reply.setText(repeat('好', 200));
        assertTrue(first.findViewById(R.id.send_msg_btn).isEnabled());
    }

    /**
     * Builds a string of c repeated times times. A count of 0 or less gives an empty string.
     */
    private static String repeat(char c, int times) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < times; i++) {
            text.append(c);
        }
        return text.toString();
    }
}
