/*
 * Drives the main screen's discover and mood tabs through their views and checks what they show
 * from TestBackend's data. Shared helpers open a tab and wait until its feed holds more than one
 * item. Other helpers scroll a row into view before reading it, and they turn feed items into
 * strings by a reflective getTitle/getContent lookup, so a whole page compares as one list. Audio
 * plays only after its address has been registered with ShadowMediaPlayer. The public class's
 * private ExoPlayer and its media source are read by reflection to see which address reached the
 * player.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.FocusAudioBean;
import com.app.pinealgland.data.entity.FocusBean;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.data.entity.FocusRecordAudioBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.find.focus.FocusFragment;
import com.app.pinealgland.ui.find.recommend.RecommendFragment;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.TopicFragment;
import com.base.pinealagland.util.NumberUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.app.pinealgland.ListenerJobsTest.fragment;
import static com.app.pinealgland.ListenerJobsTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's discover tabs, against the backend stand-in: the recommend
 * feed, the focus feed, the package list, a public class, the moods and the listener's publish
 * menu with the radio and live room screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @Test
    public void theRecommendFeedShowsTheServersPagesOneAfterTheOther() throws Exception {
        final PullRecyclerExtends feed = child(findTab(openHome()), RecommendFragment.class).getRecyclerView();
        // The first page has seven items: two header rows shown by type, then five titles.
        assertEquals(Arrays.asList("[RecommendHeaderBean]", "[RecommendSliderShowBean]", "婚姻关系咨询套餐", "公开课：认识焦虑",
                "你的恋爱安全感有多少", "春日情绪专题", "失恋陪护七日套餐"), labels(feed.dataSet));
        // Scrolling 3000 px down loads the next page, growing the feed from 7 to 10; the three new
        // items are appended at indexes 7 to 9.
        feed.getmRecycleView().scrollBy(0, 3000);
        TestBackend.until(() -> feed.dataSet.size() == 10);
        assertEquals(Arrays.asList("公开课：好好告别", "测测你的焦虑指数", "焦虑疏导套餐"), labels(feed.dataSet).subList(7, 10));
    }

    @Test
    public void aFollowedRecommendedUserIsInTheNextFocusLoadAndARecordedVoicePlays() throws Exception {
        MainActivity main = openHome();
        final PullRecyclerExtends posts = focusTab(findTab(main));
        assertEquals(Arrays.asList("[小满, 青禾]", "晚风: 分开以后，先照顾好自己", "老周: 周末陪家人去爬山", "晚风: 公开课：好好告别",
                "晚风: 晚风电台：失眠的夜", "老周: 婚姻里最重要的是沟通"), labels(posts.dataSet));

        // position returns the first focus item whose content is a recorded voice.
        int voice = position(posts.dataSet, FocusRecordAudioBean.class);
        final String clip = ((FocusRecordAudioBean) ((FocusBean) posts.dataSet.get(voice)).content).getVoiceUrl();
        // The shadow player needs media info for a data source before it can prepare it, so the
        // voice's address is registered as 8000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(8000, 0));
        row(posts.getmRecycleView(), voice).findViewById(R.id.play_iv).performClick();
        final AudioPlayService player = main.mAudioService;
        // The service tracks state per track id; 502 is the voice's id, matching the feed-502.mp3
        // address checked next.
        TestBackend.until(() -> player.getMediaItemState(NumberUtils.parseTrackId("502")) == AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE);
        assertEquals(NetworkBase.getHost() + "voice/feed-502.mp3", clip);

        // Row 0 is the recommended-users item, and its first card is 小满, the first name in [小满,
        // 青禾]; after the follow, the refreshed feed lists only [青禾], and 小满's post appears at
        // position 3.
        final TextView follow = (TextView) ((RecyclerView) row(posts.getmRecycleView(), 0).findViewById(R.id.recommend_rv))
                .getChildAt(0).findViewById(R.id.focus_tv);
        follow.performClick();
        TestBackend.until(() -> "已关注".equals(follow.getText().toString()));
        // setRefreshing reloads the feed from its first page.
        posts.setRefreshing();
        TestBackend.until(() -> labels(posts.dataSet).get(0).equals("[青禾]"));
        assertEquals("小满: 和室友相处的小方法", labels(posts.dataSet).get(3));
    }

    @Test
    public void theFeedsPackageEntryOpensThePackageListWithThePackagesOnSale() throws Exception {
        MainActivity main = openHome();
        RecyclerView feed = child(findTab(main), RecommendFragment.class).getRecyclerView().getmRecycleView();
        // package_tv sits in row 0, the RecommendHeaderBean row.
        row(feed, 0).findViewById(R.id.package_tv).performClick();
        final PullRecyclerExtends packages = ((PackageActivity) AndroidHost.next(main, 5)).getPullRecycler();
        // The list starts with a header labelled 最新, so more than one item means at least one
        // package has arrived; row 1 is that package, priced 1998.
        TestBackend.until(() -> packages.dataSet.size() > 1);
        assertEquals(Arrays.asList("最新", "走出失恋七日谈"), labels(packages.dataSet));
        assertEquals("1998元", text(row(packages.getmRecycleView(), 1), R.id.price_tv));
    }

    @Test
    public void aPublicClassGivesItsAddressAndTitleToThePlayerWhoseControlsPlayAndPause() throws Exception {
        MainActivity main = openHome();
        // Row 3 is 公开课：认识焦虑, the first public class in the feed order checked in the first test.
        row(child(findTab(main), RecommendFragment.class).getRecyclerView().getmRecycleView(), 3).performClick();
        Activity video = AndroidHost.next(main, 5);
        assertTrue(video instanceof TempVideoPlayer);
        assertEquals("公开课：认识焦虑", ((TextView) video.findViewById(R.id.toolbar_title)).getText().toString());
        // player and its mediaSource are private fields, so field reads them; the source's uri
        // shows that the class's address reached the player.
        SimpleExoPlayer player = (SimpleExoPlayer) field(video, "player");
        assertEquals(Uri.parse(NetworkBase.getHost() + "video/class-c1.mp4"), field(field(player, "mediaSource"), "uri"));
        // Tapping the view with that text must set playWhenReady to true for play and to false for
        // pause.
        Taps.text(video.getWindow().getDecorView(), "播放");
        assertTrue(player.getPlayWhenReady());
        Taps.text(video.getWindow().getDecorView(), "暂停");
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void aPublicClassShownAgainAfterBeingCoveredGivesItsAddressToTheNewPlayer() throws Exception {
        MainActivity main = openHome();
        row(child(findTab(main), RecommendFragment.class).getRecyclerView().getmRecycleView(), 3).performClick();
        Activity video = AndroidHost.next(main, 5);
        // cover and uncover take the screen through being hidden and shown again; the player field
        // is read afresh afterwards and must still hold class-c1's address.
        AndroidHost.cover(video);
        AndroidHost.uncover(video);
        assertEquals(Uri.parse(NetworkBase.getHost() + "video/class-c1.mp4"), field(field(field(video, "player"), "mediaSource"), "uri"));
    }

    @Test
    public void aCommentOnAMoodIsStoredAndTheNextLoadShowsIt() throws Exception {
        MainActivity main = openHome();
        // rb_discover, not rb_mood, holds the TopicFragment with the moods.
        main.findViewById(R.id.rb_discover).performClick();
        AndroidHost.idle(1500);
        TopicFragment moods = fragment(main, TopicFragment.class);
        final RecyclerView newest = child(moods, FragmentTopicContent.class).getPullRecycler().getmRecycleView();
        View first = row(newest, 0);
        assertEquals("新工作第一周，有点紧张", text(first, R.id.header_content_tv));
        // Before the reply, the first mood has no visible new_topic_tv; after sending, row 0 shows
        // it, ending with the typed reply.
        assertFalse(first.findViewById(R.id.new_topic_tv).isShown());
        ((EditText) first.findViewById(R.id.reply_content_edit)).setText("加油，一切都会好的");
        first.findViewById(R.id.send_msg_btn).performClick();
        // row is called again inside the wait because the adapter may bind a new view for position
        // 0.
        TestBackend.until(() -> row(newest, 0).findViewById(R.id.new_topic_tv).isShown());
        assertTrue(text(row(newest, 0), R.id.new_topic_tv).endsWith("加油，一切都会好的"));

        ((TabLayout) moods.getView().findViewById(R.id.tabs_tl)).getTabAt(1).select();
        AndroidHost.idle(1000);
        // The second list is found by index among the mood fragment's children, and its first mood
        // differs from the newest list's.
        RecyclerView hottest = ((FragmentTopicContent) moods.getChildFragmentManager().getFragments().get(1)).getPullRecycler().getmRecycleView();
        assertEquals("分手第三十天，好像没那么难过了", text(row(hottest, 0), R.id.header_content_tv));
    }

    @Test
    public void aListenerPlaysARadioOpensTheLiveRoomAndUploadsARadio() throws Exception {
        MainActivity main = openHome("10002", TestBackend.TOKEN_10002);
        FindFragment find = findTab(main);
        PullRecyclerExtends posts = focusTab(find);
        // The radio's address is registered as 60000 ms long so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NetworkBase.getHost() + "radio/401.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((ViewGroup) row(posts.getmRecycleView(), position(posts.dataSet, FocusAudioBean.class)).findViewById(R.id.container_fl))
                .getChildAt(0).performClick();
        final MediaPlayerActivity radio = (MediaPlayerActivity) AndroidHost.next(main, 5);
        TestBackend.until(() -> radio.mAudioService != null && radio.mAudioService.isPlaying());
        ListView list = (ListView) radio.findViewById(R.id.lv_comment);
        // View 0 of the comment list is a header carrying the title; comments collects only the
        // rows that have tv_content.
        assertEquals("晚风电台：失眠的夜", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        assertEquals(Arrays.asList("听完就睡着了", "声音好温柔", "第二段说得很对"), comments(radio));
        // Tapping iv_play on a playing radio pauses it.
        ListenerJobsTest.tap(radio, R.id.iv_play);
        assertFalse(radio.mAudioService.isPlaying());
        radio.finish();

        publishMenu(main).findViewById(R.id.tv_publish_live).performClick();
        Activity live = AndroidHost.next(main, 5);
        assertTrue(live instanceof LiveRoomActivity);
        TestBackend.until(() -> "深夜树洞的直播间".equals(((TextView) live.findViewById(R.id.tv_title)).getText().toString()));
        // The live room takes its title from the server, while the notice says voice live is
        // unavailable.
        assertEquals("语音直播暂不可用", ((TextView) live.findViewById(R.id.tv_notice)).getText().toString());
        live.finish();

        publishMenu(main).findViewById(R.id.tv_upload_radio).performClick();
        final Activity upload = AndroidHost.next(main, 5);
        ((EditText) upload.findViewById(R.id.et_title)).setText("深夜电台第一期");
        File mp3 = new File(upload.getCacheDir(), "radio.mp3");
        Files.write(mp3.toPath(), new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        // The cover and the MP3 both go through the ACTION_GET_CONTENT result path before the
        // upload is sent.
        pickFile(upload, R.id.tv_pic, Taps.image("cover.png"));
        pickFile(upload, R.id.tv_mp3, mp3);
        upload.findViewById(R.id.tv_upload).performClick();
        TestBackend.until(upload::isFinishing);
        assertEquals("上传成功，审核通过后发布", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The main screen's discover tab (rb_mood): FindFragment, on its recommend page with the
     * feed's first page.
     */
    static FindFragment findTab(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_mood).performClick();
        AndroidHost.idle(500);
        final FindFragment find = fragment(main, FindFragment.class);
        // More than one item means the first page has arrived beyond the leading row.
        TestBackend.until(() -> child(find, RecommendFragment.class).getRecyclerView().dataSet.size() > 1);
        return find;
    }

    /**
     * The focus page of the discover tab, with the feed's first page.
     */
    static PullRecyclerExtends focusTab(FindFragment find) throws Exception {
        ((TabLayout) find.getView().findViewById(R.id.tabs_tl)).getTabAt(1).select();
        // After the tab switch, FocusFragment is one of the find fragment's children, which child
        // looks up.
        final PullRecyclerExtends posts = child(find, FocusFragment.class).getRecyclerView();
        TestBackend.until(() -> posts.dataSet.size() > 1);
        return posts;
    }

    /**
     * The publish menu that find_btn opens on the discover tab (the button takes one tap each
     * half second).
     */
    static View publishMenu(MainActivity main) throws InterruptedException {
        // 600 ms is longer than the half-second gap the button needs between taps, so the second
        // and third calls in one test still open the menu.
        Thread.sleep(600);
        main.findViewById(R.id.find_btn).performClick();
        AndroidHost.idle(300);
        // The menu is a popup window, so it is read from the application's latest popup rather
        // than from the activity's views.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Taps the view, which asks the system for a file (ACTION_GET_CONTENT), and hands the file
     * back as the user picks it.
     */
    static void pickFile(Activity screen, int id, File file) {
        screen.findViewById(id).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The chosen file comes back as a file Uri in the result data, with RESULT_OK.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * The items of a feed: a recommend item's title, a focus item's author and title or text,
     * the names of the recommended users in brackets, other rows' types in brackets.
     */
    static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            // A recommend item becomes the bracketed list of user names, for example [小满, 青禾].
            if (item instanceof FocusBean && ((FocusBean) item).content instanceof FocusRecommendBean) {
                List<String> names = new ArrayList<>();
                for (FocusRecommendBean.ContentBean person : ((FocusRecommendBean) ((FocusBean) item).content).getContent()) {
                    names.add(person.getUsername());
                }
                labels.add(names.toString());
            } else if (item instanceof FocusBean) {
                // Any other focus item becomes author, colon, text, for example 晚风: 分开以后，先照顾好自己.
                labels.add(((FocusBean) item).getUserName() + ": " + label(((FocusBean) item).content));
            } else {
                labels.add(label(item));
            }
        }
        return labels;
    }

    /**
     * Tries getTitle, then getContent, and returns the first non-empty String; an item with
     * neither, such as RecommendHeaderBean, becomes its simple class name in brackets.
     */
    static String label(Object item) {
        for (String getter : new String[]{"getTitle", "getContent"}) {
            try {
                Object value = item.getClass().getMethod(getter).invoke(item);
                if (value instanceof String && !((String) value).isEmpty()) {
                    return (String) value;
                }
            } catch (ReflectiveOperationException e) {
                // the item has no such text
            }
        }
        return "[" + item.getClass().getSimpleName() + "]";
    }

    /**
     * Returns the index of the first FocusBean whose content is of the given class; when there is
     * none, the AssertionError fails the test at the lookup rather than on a wrong row.
     */
    static int position(List<?> items, Class<?> content) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof FocusBean && content.isInstance(((FocusBean) items.get(i)).content)) {
                return i;
            }
        }
        throw new AssertionError("no " + content.getSimpleName());
    }

    /**
     * The row at the position, scrolled into view.
     */
    static View row(RecyclerView rows, int position) throws InterruptedException {
        // findViewByPosition returns only rows that are laid out, so the list scrolls there and
        // idles 300 ms first; a row that is still not laid out gives null.
        rows.scrollToPosition(position);
        AndroidHost.idle(300);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first child fragment of the type; the AssertionError names both the wanted class
     * and the parent's class.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in " + parent.getClass().getSimpleName());
    }

    /**
     * Each row is built fresh from the adapter with no recycled view; rows without tv_content,
     * such as the title header at 0, are skipped.
     */
    private static List<String> comments(MediaPlayerActivity radio) {
        List<String> comments = new ArrayList<>();
        ListView list = (ListView) radio.findViewById(R.id.lv_comment);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.tv_content) != null) {
                comments.add(text(row, R.id.tv_content));
            }
        }
        return comments;
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses; setAccessible
     * lets private fields be read.
     */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
