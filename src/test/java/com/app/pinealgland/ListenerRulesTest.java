/*
 * Robolectric tests that check the home tab's rules. Each test starts from the home screen that
 * ListenerJobsTest.openHome returns, drives real screens against TestBackend, and waits with
 * TestBackend.until or AndroidHost.idle before asserting. Where a test cannot reach state through
 * the UI, it uses reflection: it writes the presenter's static lastRefreshTime and reads the topic
 * presenter's private queryParams map. The shared helpers fragment, row and tap come from
 * ListenerJobsTest, and Taps picks views by their text or feeds images to pickers.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.listener.presenter.MockListenerListActivityPresenter;
import com.app.pinealgland.ui.listener.presenter.TopicCategoryPresenter;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.listener.view.FragmentApplyListenerWeb;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.listener.view.TopicCategoryActivity;
import com.base.pinealagland.ui.PicUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static com.app.pinealgland.ListenerJobsTest.fragment;
import static com.app.pinealgland.ListenerJobsTest.row;
import static com.app.pinealgland.ListenerJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the home tab's screens rest on: when the home list reloads, how the topic list's drawer
 * builds its request, the switch to the paid search order once the free quick matches are used,
 * and the application wizard's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerRulesTest {
    /**
     * Set again before every test, so no test inherits the screen of another.
     */
    private MainActivity main;

    @Before
    public void homeOf10001() throws Exception {
        main = ListenerJobsTest.openHome();
    }

    @Test
    public void backOnTheHomeTabTheListReloadsOnlyWhenItsLastLoadIsFiveMinutesOld() throws Exception {
        // Scrolling loads more rows until the list holds 18. A true reload later brings it back to
        // the first page's 13, so the count shows whether a reload happened and that it replaced
        // the rows rather than appending to them.
        PullRecyclerExtends list = fragment(main, FragmentIndex.class).getPullRecycler();
        list.getmRecycleView().scrollBy(0, 300);
        TestBackend.until(() -> list.dataSet.size() == 18);
        // the last load's time is the real clock's, which the test cannot move on: it is set back
        Field lastRefresh = MockListenerListActivityPresenter.class.getDeclaredField("lastRefreshTime");
        lastRefresh.setAccessible(true);
        // setLong gets a null receiver, so the field is static and stays shared across screens. At
        // four minutes old the reselect must leave all 18 rows in place.
        lastRefresh.setLong(null, System.currentTimeMillis() - 4 * 60 * 1000);
        reselectHomeTab();
        assertEquals(18, list.dataSet.size());

        // At exactly five minutes old the reselect reloads, so the threshold counts a
        // five-minute-old load as stale.
        lastRefresh.setLong(null, System.currentTimeMillis() - 5 * 60 * 1000);
        reselectHomeTab();
        TestBackend.until(() -> list.dataSet.size() == 13);
    }

    @Test
    public void aCoverLoadedAgainBeforeTheFirstArrivesShowsOnce() throws Exception {
        // The same cover URL is loaded twice into one FrameLayout before the first answer arrives.
        // After the first view appears, an extra second of idling gives the second load time to
        // land, and the container must still hold a single child.
        final byte[] png = Files.readAllBytes(Taps.image("cover.png").toPath());
        // Every name under covers/ is served the same PNG bytes, so any cover URL resolves.
        TestBackend.start().routeFiles("covers/", name -> png);
        FrameLayout cover = new FrameLayout(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(cover);
        // The URL is built on the server base that the system property holds, so the request
        // reaches TestBackend.
        String url = System.getProperty(NetworkBase.SERVER_PROPERTY) + "covers/1.png";
        PicUtils.loadCover(cover, url, R.drawable.kongbai);
        PicUtils.loadCover(cover, url, R.drawable.kongbai);
        TestBackend.until(() -> cover.getChildCount() > 0);
        AndroidHost.idle(1000);
        assertEquals(1, cover.getChildCount());
    }

    /**
     * The home tab is left for the messages tab and then clicked again, so its reselect path runs.
     * The idles let the fragment switches settle before the list is checked.
     */
    private void reselectHomeTab() throws InterruptedException {
        main.findViewById(R.id.rb_im).performClick();
        AndroidHost.idle(300);
        main.findViewById(R.id.rb_home_page).performClick();
        AndroidHost.idle(1000);
    }

    @Test
    public void theDrawerSendsSexAndAgeAsCodesSeveralChoicesJoinedAndThePriceAsItsValue() throws Exception {
        // Opens the topic list for one topic, expands its filter drawer, chooses a price, a sex,
        // an age range and two education levels, then confirms.
        final TopicCategoryActivity topic = (TopicCategoryActivity) AndroidHost.open(TopicCategoryActivity.intentForTopic(main, "情绪疏导"));
        tap(topic, R.id.tv_expand_filter);
        Taps.text(topic.findViewById(R.id.gv_price), "1-2元/分钟");
        Taps.text(topic.findViewById(R.id.gv_sex), "女");
        Taps.text(topic.findViewById(R.id.gv_age), "22岁～30岁");
        Taps.text(topic.findViewById(R.id.gv_school), "本科");
        Taps.text(topic.findViewById(R.id.gv_school), "硕士");
        tap(topic, R.id.action_ok_tv);

        // Reads the map that the presenter will send, straight after OK. The price choice is sent
        // as the value "2", and the sex and age choices as the codes "2". The two education levels
        // are joined by "、", and the family filter, never touched, is sent as an empty string.
        Map<String, String> request = queryParams(topic);
        assertEquals("情绪疏导", request.get("topicType"));
        assertEquals("2", request.get("callPrice"));
        assertEquals("2", request.get("sex"));
        assertEquals("2", request.get("age"));
        assertEquals("本科、硕士", request.get("education"));
        assertEquals("", request.get("family"));
        // After the request, the result list holds the quick-match header row followed by the one
        // matching listener.
        TestBackend.until(() -> Taps.names(topic.getRecycler().dataSet).equals(Arrays.asList("[QuickMatchBean]", "小鹿")));
    }

    @Test
    public void pastTheFreeQuickMatchesConfirmGoesToTheSearchOrderWhichStaysUnpaid() throws Exception {
        // The first quick match, started from the first home row, is confirmed and uses up the
        // free match.
        row(fragment(main, FragmentIndex.class).getPullRecycler(), 0).findViewById(R.id.tv_quick_match).performClick();
        Activity match = AndroidHost.next(main, 5);
        tap(match, R.id.tv_confirm);
        // The second quick match screen must show a remaining count of 0, formatted through the
        // same string resource the app uses.
        row(fragment(main, FragmentIndex.class).getPullRecycler(), 0).findViewById(R.id.tv_quick_match).performClick();
        match = AndroidHost.next(main, 5);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.quick_match_time, 0),
                ListenerJobsTest.text(match.getWindow().getDecorView(), R.id.tv_time));

        tap(match, R.id.tv_confirm);
        // Choosing not to be reminded again dismisses the first dialog. An AlertDialog about the
        // unpaid search order must then be showing.
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认，以后不再提醒");
        AndroidHost.idle(1000);
        AlertDialog unpaid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(unpaid.isShowing());
        unpaid.dismiss();
        // After the reset, getLatestDialog can only return a dialog opened after this point.
        ShadowDialog.reset();
        // Drains the started-activity queue, so that the later assertion sees the activity the
        // dialog starts and not an earlier one.
        while (shadowOf(match).getNextStartedActivity() != null) {
            // the result screen of the free match
        }
        // With reminders off, confirming goes straight to the unpaid dialog, and its positive
        // button must start GuoBiTopUpActivity.
        tap(match, R.id.tv_confirm);
        unpaid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(unpaid.getButton(DialogInterface.BUTTON_POSITIVE));
        unpaid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AndroidHost.idle(300);
        assertEquals(GuoBiTopUpActivity.class.getName(), shadowOf(match).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWizardStopsOnTheProtocolANameTheServerRefusesAndAMissingIntroductionThenSendsItForReview() throws Exception {
        // The wizard is walked forward step by step. At each check it must show a toast and keep
        // the current step.
        Activity apply = AndroidHost.open(ActivityApplyListener.getStartIntent(main));
        // Continuing without ticking the protocol box is refused, and the web step stays on
        // screen.
        tap(apply, R.id.continue_tv);
        assertEquals("请同意服务协议", ShadowToast.getTextOfLatestToast());
        assertTrue(step(apply) instanceof FragmentApplyListenerWeb);
        ((CheckBox) apply.findViewById(R.id.protocol_cb)).setChecked(true);
        tap(apply, R.id.continue_tv);
        tap(apply, R.id.tv_next);
        Taps.pick(apply, apply.findViewById(R.id.iv_avatar), Taps.image("avatar.png"));
        // The server refuses this nickname, so the brief step stays and a second, free name is
        // entered.
        ListenerJobsTest.brief(apply, "晚风");
        assertEquals("昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertTrue(step(apply) instanceof FragmentBrief);
        ListenerJobsTest.brief(apply, "新倾听者");
        tap(apply, R.id.tv_next);
        tap(apply, R.id.tv_next);
        Taps.text(apply.findViewById(R.id.fl_topic), "失恋陪护");
        // Submitting with no introduction is refused with a toast.
        tap(apply, R.id.btn_sumbit);
        assertEquals("请填写自我介绍", ShadowToast.getTextOfLatestToast());

        // Going back one step returns to the introduction field, so it can be filled before going
        // forward again.
        apply.onBackPressed();
        AndroidHost.idle(500);
        ((EditText) apply.findViewById(R.id.et_introduce)).setText("愿意倾听每一个深夜的故事");
        tap(apply, R.id.tv_next);
        Taps.text(apply.findViewById(R.id.fl_topic), "失恋陪护");
        // Cleared so that get(0) below is the broadcast sent by this submission.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        tap(apply, R.id.btn_sumbit);
        // A successful submission marks the account as applying and broadcasts the "checking"
        // action. After the dialog is confirmed, the wizard finishes and the account is still not
        // a listener.
        assertTrue(Account.getInstance().isApplying());
        assertEquals("checking", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AndroidHost.idle(300);
        assertTrue(apply.isFinishing());
        assertFalse(Account.getInstance().isListener());
    }

    /**
     * The wizard's step on screen.
     */
    private static Fragment step(Activity apply) {
        // The wizard's steps replace one another in the activity_apply_listener container, so the
        // fragment found there is the current step.
        return ((FragmentActivity) apply).getSupportFragmentManager().findFragmentById(R.id.activity_apply_listener);
    }

    /**
     * The parameters that the screen's presenter sends with its next request.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, String> queryParams(TopicCategoryActivity topic) throws Exception {
        // Both fields are private, so the presenter is first read from the activity and then its
        // map is read from the presenter. The map is returned as is, not copied.
        Field presenter = TopicCategoryActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field params = TopicCategoryPresenter.class.getDeclaredField("queryParams");
        params.setAccessible(true);
        return (Map<String, String>) params.get(presenter.get(topic));
    }
}
