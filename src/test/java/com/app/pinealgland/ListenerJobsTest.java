/*
 * Exercises user 10001's home tab under Robolectric against the test backend, and provides
 * openHome, fragment, row, text, tap and brief to the other test classes. Before each test,
 * openHome starts the backend, sets four SharePref values, stores the account and launches the
 * app. It then waits until the login bean has been replaced and the home list holds more than one
 * entry. The tests drive the FragmentIndex list, a listener card, a topic screen, the quick match
 * and the listener application wizard. They read results from dataSet names, SharePref, the disk
 * and memory caches of MockListenerListActivityPresenter and the weex http adapter.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.listener.view.FragmentListenerExperienceDialog;
import com.app.pinealgland.ui.listener.view.QuickMatchResultActivity;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.utils.AppUtils;
import com.app.pinealgland.widget.dialog.InternshipDialog;
import com.base.pinealagland.util.audio.record.VoiceRecorder;
import com.base.pinealagland.util.file.SharePref;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of 10001 (not a listener), against the backend stand-in: the
 * home list, a listener's card, a topic's list, the quick match and the application to become a
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerJobsTest {
    /**
     * Set afresh before every test by homeOf10001, so no screen state carries from one test to the
     * next.
     */
    private MainActivity main;
    private FragmentIndex index;

    @Before
    public void homeOf10001() throws Exception {
        main = openHome();
        index = fragment(main, FragmentIndex.class);
    }

    @Test
    public void theHomeListPagesOnScrollAndShowsItsCachedFirstPageBeforeTheNetworkAnswers() throws Exception {
        final PullRecyclerExtends list = index.getPullRecycler();
        // Page one has 13 entries: the header at position 0, ten listeners, and quick-match cards
        // at positions 4 and 12.
        assertEquals(Arrays.asList("[FragmentListenerHeader]", "晚风", "老周", "小满", "[QuickMatchBean]", "阿杰", "青禾", "南风",
                "苏苏", "大海", "小鹿", "木子", "[QuickMatchBean]"), Taps.names(list.dataSet));
        // A 300 pixel scroll reaches the end of the list and loads page two's five listeners,
        // bringing the total to 18 entries.
        list.getmRecycleView().scrollBy(0, 300);
        TestBackend.until(() -> list.dataSet.size() == 18);
        assertEquals(Arrays.asList("阿宁", "七七", "老杨", "一禾", "深夜树洞"), Taps.names(list.dataSet).subList(13, 18));
        // Page two is also written to the disk cache under the key for (1000, 2). Its first
        // username must be the first name page two added to the list. The cache is closed after
        // reading.
        DiskLruCache cache = MockListenerListActivityPresenter.buildCache(main);
        JSONObject page2 = new JSONObject(cache.get(MockListenerListActivityPresenter.buildLocalJSONKey(1000, 2)).getString(0));
        cache.close();
        assertEquals("阿宁", page2.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("username"));

        // the next start: the splash reads page one from the disk cache, and a new home list
        // shows it before its own request answers (without the quick-match cards)
        final String page1 = MockListenerListActivityPresenter.buildLocalJSONKey(1000, 1);
        // Evicting the memory cache first means that page one reappearing there can only come from
        // the relaunch.
        MockListenerListActivityPresenter.mLruCache.evictAll();
        AndroidHost.launch();
        TestBackend.until(() -> MockListenerListActivityPresenter.mLruCache.get(page1) != null);
        // its prefetch of the weex home page's list answers that page's request
        assertEquals(Arrays.asList("晚风", "老周", "小满", "阿杰", "青禾", "南风", "苏苏", "大海", "小鹿", "木子"), prefetchedHomeList());
        // A fresh MainActivity shows 11 entries, the header and the ten cached listeners, without
        // the two quick-match cards of the loaded page.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).create().start().get();
        List<String> shown = Taps.names(fragment(next, FragmentIndex.class).getPullRecycler().dataSet);
        assertEquals(Arrays.asList("[FragmentListenerHeader]", "晚风", "老周", "小满", "阿杰", "青禾", "南风", "苏苏", "大海", "小鹿", "木子"), shown);
    }

    @Test
    public void aHomeListPageThatFailedToLoadComesOnTheNextScroll() throws Exception {
        final PullRecyclerExtends list = index.getPullRecycler();
        final AtomicBoolean asked = new AtomicBoolean();
        // the answer is no JSON, so the app's request for page 2 fails
        Runnable answering = TestBackend.answer("listener/indexListenerList", request -> {
            asked.set(true);
            return null;
        });
        try {
            list.getmRecycleView().scrollBy(0, 300);
            TestBackend.until(asked::get);
            AndroidHost.idle(1000);
        } finally {
            answering.run();
        }
        // The failed page adds nothing, and the 13 entries of page one stay.
        assertEquals(13, list.dataSet.size());
        // Scrolling up and back down reaches the end again, which asks for page two once more.
        // This time it gets the normal answer, bringing the list to 18.
        list.getmRecycleView().scrollBy(0, -100);
        list.getmRecycleView().scrollBy(0, 100);
        TestBackend.until(() -> list.dataSet.size() == 18);
        assertEquals(Arrays.asList("阿宁", "七七", "老杨", "一禾", "深夜树洞"), Taps.names(list.dataSet).subList(13, 18));
    }

    @Test
    public void aCardPlaysTheVoiceShowsTheExperienceAndScoreDialogsAndOpensTheChat() throws Exception {
        // Position 1 is the first listener card, because position 0 is the header.
        View card = row(index.getPullRecycler(), 1);
        final String voice = ((FragmentListenerItem) index.getPullRecycler().dataSet.get(1)).getUserIntroVoice().getVoiceIntro();
        // The shadow player needs media info registered for a data source before it can prepare
        // it, here 8000 ms long. The audio service keys each item's state by the URL's hashCode.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(8000, 0));
        card.findViewById(R.id.voice_container_fl).performClick();
        TestBackend.until(() -> main.mAudioService.getMediaItemState(voice.hashCode()) == AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE);

        // The experience dialog is opened and the first experience is praised through follow_tv.
        // The dialog is then dismissed and reopened. The new dialog must show a count of 1 and no
        // click listener, so the same experience cannot be praised twice.
        card.findViewById(R.id.undergo_fl).performClick();
        AndroidHost.idle(1000);
        FragmentListenerExperienceDialog experiences = fragment(main, FragmentListenerExperienceDialog.class);
        assertEquals("走出过一段七年的感情", text(firstPage(experiences), R.id.content_tv));
        firstPage(experiences).findViewById(R.id.follow_tv).performClick();
        AndroidHost.idle(1000);
        experiences.dismiss();
        AndroidHost.idle(500);
        card.findViewById(R.id.undergo_fl).performClick();
        AndroidHost.idle(1000);
        View praised = firstPage(fragment(main, FragmentListenerExperienceDialog.class)).findViewById(R.id.follow_tv);
        assertEquals("1", ((TextView) praised).getText().toString());
        assertFalse(praised.hasOnClickListeners());

        // The rating area opens a dialog with its introduction shown. A tap on the card itself
        // starts SingleChatAcitity with uid 20001.
        card.findViewById(R.id.user_reply_rating_ll).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.introduce_tv).isShown());
        card.performClick();
        android.content.Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChatAcitity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("uid"));
    }

    @Test
    public void aTopicOfTheHeaderListsItsListenersPagedByScrollIdAndItsTabNarrowsThem() throws Exception {
        // Tapping the header's topic text opens the topic screen, which lists 11 entries, a
        // quick-match card first.
        Taps.text(row(index.getPullRecycler(), 0), "情绪疏导");
        final TopicCategoryActivity topic = (TopicCategoryActivity) AndroidHost.next(main, 5);
        TestBackend.until(() -> topic.getRecycler().dataSet.size() == 11);
        assertEquals(Arrays.asList("[QuickMatchBean]", "小满", "阿杰", "青禾", "南风", "大海", "小鹿", "木子", "阿宁", "七七", "一禾"),
                Taps.names(topic.getRecycler().dataSet));
        // A scroll loads one more listener, so the next page is requested after the ones already
        // shown.
        topic.getRecycler().getmRecycleView().scrollBy(0, 300);
        TestBackend.until(() -> topic.getRecycler().dataSet.size() == 12);
        assertEquals("深夜树洞", Taps.names(topic.getRecycler().dataSet).get(11));

        ((TabLayout) topic.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestBackend.until(() -> Taps.names(topic.getRecycler().dataSet).equals(Arrays.asList("[QuickMatchBean]", "青禾", "木子", "深夜树洞")));
    }

    @Test
    public void aQuickMatchFindsAListenerThatFitsTheFiltersAndKeepsThemAsTheDraft() throws Exception {
        // The chosen topic and sex must lead to the expected listener. They are also saved as JSON
        // under action_quick_match_draft.
        row(index.getPullRecycler(), 0).findViewById(R.id.tv_quick_match).performClick();
        Activity match = AndroidHost.next(main, 5);
        Taps.text(match.findViewById(R.id.rv_topic), "失恋陪护");
        Taps.text(match.findViewById(R.id.rv_sex), "女");
        match.findViewById(R.id.tv_confirm).performClick();
        Activity result = AndroidHost.next(match, 5);
        assertTrue(result instanceof QuickMatchResultActivity);
        assertTrue(text(result.getWindow().getDecorView(), R.id.tv_result).endsWith("晚风"));
        JSONObject draft = new JSONObject(SharePref.getInstance().getString("action_quick_match_draft"));
        assertEquals("失恋陪护", draft.getString("topicType"));
        assertEquals("女", draft.getString("sex"));
    }

    @Test
    public void aQuickMatchFromTheDraftKeepsItsCity() throws Exception {
        // openHome has already cleared the draft, so this saved draft is the only one. Confirming
        // without touching any filter must still use its city and match a different listener than
        // the filters of the previous test.
        SharePref.getInstance().saveString("action_quick_match_draft", "{\"topicType\": \"人际关系\", \"city\": \"北京\"}");
        row(index.getPullRecycler(), 0).findViewById(R.id.tv_quick_match).performClick();
        Activity match = AndroidHost.next(main, 5);
        match.findViewById(R.id.tv_confirm).performClick();
        Activity result = AndroidHost.next(match, 5);
        assertTrue(text(result.getWindow().getDecorView(), R.id.tv_result).endsWith("阿宁"));
    }

    @Test
    public void aCompleteApplicationWithItsUploadsPassesAndOpensTheInternshipTasks() throws Exception {
        // The VIP prompt becomes visible only after the home screen's data arrives, so the test
        // waits before tapping it.
        TestBackend.until(() -> index.getView().findViewById(R.id.fl_prompt_vip).getVisibility() == View.VISIBLE);
        index.getView().findViewById(R.id.prompt_vip_iv).performClick();
        Activity apply = AndroidHost.next(main, 5);
        ((CheckBox) apply.findViewById(R.id.protocol_cb)).setChecked(true);
        tap(apply, R.id.continue_tv);
        tap(apply, R.id.tv_next);
        Taps.pick(apply, apply.findViewById(R.id.iv_avatar), Taps.image("avatar.png"));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        Taps.pick(apply, apply.findViewById(R.id.tv_certificate), Taps.image("certificate.png"));
        assertEquals("证书已上传", text(apply.getWindow().getDecorView(), R.id.tv_certificate));
        recordVoice(apply);
        assertEquals("语音已上传", text(apply.getWindow().getDecorView(), R.id.tv_voice));
        brief(apply, "新倾听者");
        tap(apply, R.id.tv_next);
        ((EditText) apply.findViewById(R.id.et_introduce)).setText("愿意倾听每一个深夜的故事");
        tap(apply, R.id.tv_next);
        Taps.text(apply.findViewById(R.id.fl_topic), "失恋陪护");
        // The bean before submitting is kept. Seeing a different instance shows that the account
        // was reloaded, and the reloaded account must be a listener.
        final LoginBean before = Account.getInstance().getLoginBean();
        tap(apply, R.id.btn_sumbit);

        // Submitting shows InternshipDialog. Its confirm button opens SimpleWebActivity and
        // finishes the wizard.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InternshipDialog);
        TestBackend.until(() -> Account.getInstance().getLoginBean() != before);
        assertTrue(Account.getInstance().isListener());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertTrue(apply.isFinishing());
    }

    /**
     * The main screen of 10001 (stored uid and token), on its home tab with the list's first page.
     */
    static MainActivity openHome() throws Exception {
        // Opens the main screen as 10001 with TestBackend.TOKEN_10001 and no given data.
        return openHome("10001", TestBackend.TOKEN_10001);
    }

    /**
     * The main screen of the user (stored uid and token), on its home tab with the list's first
     * page.
     */
    static MainActivity openHome(String uid, String token, String... given) throws Exception {
        // Each string in given is handed to TestBackend.give after the backend starts and before
        // launch, so the first screens already see it.
        AndroidHost.bindableServices(RuntimeEnvironment.getApplication());
        TestBackend.start();
        for (String paid : given) {
            TestBackend.give(paid);
        }
        // Four values are set before launch. The draft is emptied, so no quick-match draft carries
        // over from another test.
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
        SharePref.getInstance().saveString("action_quick_match_draft", "");
        SharePref.getInstance().setBoolean("action_show_quick_match", true);
        TestBackend.holdAccount(uid, token);
        // The stored bean is kept, so the wait below can tell when login has replaced it.
        final LoginBean stored = Account.getInstance().getLoginBean();
        // The screen launched through AndroidHost must lead to MainActivity within 5, or the cast
        // fails. The wait then requires a replaced login bean and more than one list entry,
        // because the header alone is one.
        final MainActivity main = (MainActivity) AndroidHost.next(AndroidHost.launch(), 5);
        TestBackend.until(() -> Account.getInstance().getLoginBean() != stored
                && fragment(main, FragmentIndex.class).getPullRecycler().dataSet.size() > 1);
        return main;
    }

    /**
     * The wizard's brief step filled in (name, female, birthday) and left with its next button.
     */
    static void brief(Activity apply, String name) throws InterruptedException {
        ((EditText) apply.findViewById(R.id.et_nickname)).setText(name);
        ((RadioButton) apply.findViewById(R.id.rb_female)).setChecked(true);
        ((EditText) apply.findViewById(R.id.et_birthday)).setText("1995-06-01");
        // The next button is pressed after the nickname, female choice and birthday are filled in.
        tap(apply, R.id.tv_next);
    }

    /**
     * Records the voice introduction: tap, the microphone writes the clip (Robolectric's
     * MediaRecorder records nothing), tap again, which uploads it.
     */
    private static void recordVoice(Activity apply) throws Exception {
        // The first tap starts recording. The private voiceRecorder of FragmentBrief is read by
        // reflection to get its file path, and a few bytes are written there, so a file exists
        // when the second tap stops recording and uploads it.
        tap(apply, R.id.tv_voice);
        Field recorder = FragmentBrief.class.getDeclaredField("voiceRecorder");
        recorder.setAccessible(true);
        String clip = ((VoiceRecorder) recorder.get(fragment((FragmentActivity) apply, FragmentBrief.class))).getFilePath();
        Files.write(new File(clip).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0x3c, 0x48});
        tap(apply, R.id.tv_voice);
    }

    /**
     * Every tap idles 1000 ms, so requests started by the click can answer before the next step.
     */
    static void tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AndroidHost.idle(1000);
    }

    static String text(View root, int id) {
        // Throws a ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The row at the position of the list, scrolled into view.
     */
    static View row(PullRecyclerExtends list, int position) throws InterruptedException {
        // Scrolling first makes the row laid out, and the 500 ms idle lets layout run. The result
        // is null if the position still has no view.
        RecyclerView recycler = list.getmRecycleView();
        recycler.scrollToPosition(position);
        AndroidHost.idle(500);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    private static View firstPage(FragmentListenerExperienceDialog dialog) {
        // The view of the first fragment held by the dialog's child fragment manager.
        return dialog.getChildFragmentManager().getFragments().get(0).getView();
    }

    /**
     * The weex home page's list request through the engine's http adapter, to the address that
     * the splash prefetches (LoadingActivity.preloadWeexPage): the listeners of the answer once
     * the prefetch gives it at once (on the calling thread), null if it does not within 5 s.
     */
    static List<String> prefetchedHomeList() throws Exception {
        // The URL is built from the app's version, the current uid and the apk version, so it
        // matches the address the splash fetched.
        Application app = RuntimeEnvironment.getApplication();
        WXRequest request = new WXRequest();
        request.url = String.format("https://www3.app-host.example/listener/userListV26&device=3&undergoType=0&userType=1&version=%s"
                + "&deviceUid=%s&topicType=0&apkVersion=%s&sortType=7&callPrice=0&page=1", AppUtils.getVersion(app),
                Account.getInstance().getUid(), AppUtils.getApkVersion(app));
        final Thread caller = Thread.currentThread();
        final WXResponse[] answer = new WXResponse[1];
        // Up to 50 tries with a 100 ms idle each, 5 s in all. A response is kept only if
        // onHttpFinish runs on the calling thread, so only an answer given at once from the
        // prefetch counts. A later network answer on another thread is ignored.
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            AndroidHost.idle(100);
            WXSDKEngine.getIWXHttpAdapter().sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
                public void onHttpStart() {
                }

                public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
                }

                public void onHttpFinish(WXResponse response) {
                    answer[0] = Thread.currentThread() == caller ? response : answer[0];
                }
            });
        }
        // After 50 tries with no direct answer, the result is null.
        if (answer[0] == null) {
            return null;
        }
        // The body is decoded as UTF-8, and the username of each entry in data.list is collected
        // in order.
        JSONArray list = new JSONObject(new String(answer[0].originalData, "UTF-8")).getJSONObject("data").getJSONArray("list");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            names.add(list.getJSONObject(i).getString("username"));
        }
        return names;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched. The first one of the type is
        // returned, or null if there is none. Nested fragments need their parent's child manager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
