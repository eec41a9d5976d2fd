/*
 * Drives the listener's Mine screens under Robolectric against the test backend, with account
 * 10002 held before each test, and checks each screen's input rules. Each test opens its own
 * screen with AndroidHost.open and acts through the click and edit helpers of MineScreensJobsTest
 * and the Taps helpers. It then reads the outcome back from the latest toast, the latest dialog's
 * texts, a result intent or the next started activity. The static app assigned in setup is the
 * context that every intent and the ring view are built from, so it must be set before any test
 * runs.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.AddSharePackageActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.view.AddTopicActivity;
import com.app.pinealgland.ui.mine.view.AddTopicLabelActivity;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomServiceActivity;
import com.app.pinealgland.widget.CircleProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.app.pinealgland.MineScreensJobsTest.click;
import static com.app.pinealgland.MineScreensJobsTest.edit;
import static com.app.pinealgland.OrderJobsTest.text;
import static com.app.pinealgland.MineScreensJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that a listener's Mine screens rest on: the text prices' minimums and the deposit, the custom
 * packages' name, price, type and introduction, the topics and labels, and the work room
 * by level.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensRulesTest {

    /**
     * Runs before each test: the helpers in MineScreensJobsTest read the static app, so it is
     * assigned here before any screen is opened.
     */
    @Before
    public void stateOf10002() throws Exception {
        AndroidHost.bindableServices(RuntimeEnvironment.getApplication());
        TestBackend.start();
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        MineScreensJobsTest.app = RuntimeEnvironment.getApplication();
        MineScreensJobsTest.clicksTaken();
    }

    @Test
    public void beforeTheDepositTheComboShowsNoTextPricesAndItsSaveAsksForTheDepositUnpaid() throws Exception {
        // A tax rate of 1 is passed in; with no deposit paid, the text combo list has no rows, so
        // the item count is 0.
        Activity combo = AndroidHost.open(ComboActivity.newTaxRateIntent(MineScreensJobsTest.app, 1f));
        assertEquals(0, ((RecyclerView) combo.findViewById(R.id.rv_text_combo)).getAdapter().getItemCount());
        // Saving goes through a backend request; idling 1000 ms lets its reply arrive before the
        // started activity is read.
        click(combo.findViewById(R.id.tv_next));
        AndroidHost.idle(1000);
        // The checkout is started for a result, so it is read from the for-result queue; its
        // danjia and name extras carry the deposit amount and label, joined with a space so one
        // assertion checks both.
        Intent pay = shadowOf(combo).getNextStartedActivityForResult().intent;
        assertEquals(PaywayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("50.00 套餐保证金", pay.getStringExtra("danjia") + " " + pay.getStringExtra("name"));
    }

    @Test
    public void aPackageNeedsANameOfEighteenCharactersAtMostAPriceFromTheFloorAndAnIntroduction() throws Exception {
        Activity add = AndroidHost.open(new Intent(MineScreensJobsTest.app, AddSharePackageActivity.class));
        // Twenty characters are typed and the prompt keeps only the first eighteen, so the
        // expected text is the input without its last two characters.
        edit(add, R.id.package_name_ll, R.id.et_content, "一二三四五六七八九十一二三四五六七八九十");
        assertEquals("一二三四五六七八九十一二三四五六七八", text(add, R.id.tv_prompt_package_name));
        click(add.findViewById(R.id.service_charge_container_ll));
        // Tapping the charge row opens the price editor; 1500 is below the 1998 floor, so saving
        // shows the floor toast and the editor does not finish.
        Taps.answer(add, editor -> {
            ((EditText) editor.findViewById(R.id.et_content)).setText("1500");
            click(editor.findViewById(R.id.tv_save));
            assertEquals("不低于1998元", ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());
        });
        // The saves fail on one field at a time: with no type the type toast shows, and once a
        // type is picked from the dialog the missing introduction is reported, so the type is
        // checked before the introduction.
        click(add.findViewById(R.id.tv_save));
        assertEquals("套餐类型不能为空", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.package_select_container_ll));
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "职场减压");
        click(add.findViewById(R.id.tv_save));
        assertEquals("套餐介绍不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListedPackageOpensForEditingWithItsDelete() throws Exception {
        Activity combo = AndroidHost.open(ComboActivity.newTaxRateIntent(MineScreensJobsTest.app, 1f));
        // Tapping the first row of the set list opens its editor, whose name, price and delete
        // label are joined with spaces for one comparison.
        click(((ViewGroup) combo.findViewById(R.id.lv_set_text)).getChildAt(0));
        Taps.answer(combo, edit -> {
            assertEquals("走出失恋七日谈 1998 删除", text(edit, R.id.tv_prompt_package_name) + " "
                    + text(edit, R.id.tv_prompt_service_charge) + " " + text(edit, R.id.action_send_tv));
            // the delete sends the id under an emptied key (README, Known stops): the server keeps it
            ShadowToast.reset();
            click(edit.findViewById(R.id.action_send_tv));
        });
        // ShadowToast was reset just before the delete, so any toast now means the delete's reply
        // came back.
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Opening the combo screen again reloads the list, so the check reads what the backend now
        // holds rather than the old screen's rows.
        combo = AndroidHost.open(ComboActivity.newTaxRateIntent(MineScreensJobsTest.app, 1f));
        assertTrue(texts(combo.findViewById(R.id.lv_set_text)).startsWith("走出失恋七日谈"));
    }

    @Test
    public void anIntroductionHasOneHundredToOneThousandCharacters() throws Exception {
        Activity intro = AndroidHost.open(new Intent(MineScreensJobsTest.app, ComboIntroActivity.class));
        EditText text = (EditText) intro.findViewById(R.id.et_intro);
        // The limits are checked at both edges: 99 characters is one short of the minimum, 1001 is
        // one over the maximum, and 100 passes on to a confirmation dialog.
        text.setText(repeat(99));
        click(intro.findViewById(R.id.tv_right));
        assertEquals("套餐介绍字数不能少于100字哦", ShadowToast.getTextOfLatestToast());
        text.setText(repeat(1001));
        click(intro.findViewById(R.id.tv_right));
        assertEquals("套餐介绍最多1000字", ShadowToast.getTextOfLatestToast());
        text.setText(repeat(100));
        click(intro.findViewById(R.id.tv_right));
        // Confirming the dialog sets the result intent, whose intro extra must hold the accepted
        // text unchanged.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertEquals(repeat(100), shadowOf(intro).getResultIntent().getStringExtra("intro"));
    }

    @Test
    public void topicsStopAtTwentyAndACustomLabelHasOneToFourNewCharacters() throws Exception {
        // Twenty titled topics fill the list to its limit; the badge tapped is the last child of
        // the badge layout, and the dialog that follows must mention the twenty-topic limit.
        ArrayList<TopicLabelBean> twenty = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TopicLabelBean topic = new TopicLabelBean();
            topic.setTitle("话题" + i);
            twenty.add(topic);
        }
        Activity topics = AndroidHost.open(new Intent(MineScreensJobsTest.app, AddTopicActivity.class).putParcelableArrayListExtra("topic", twenty));
        ViewGroup badges = (ViewGroup) topics.findViewById(R.id.fl_topic);
        click(badges.getChildAt(badges.getChildCount() - 1));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最多存在20个话题"));

        // A copy holding only the first topic is passed as the existing labels, so only that title
        // counts as taken.
        ArrayList<TopicLabelBean> existing = new ArrayList<>(twenty.subList(0, 1));
        Activity label = AndroidHost.open(new Intent(MineScreensJobsTest.app, AddTopicLabelActivity.class).putParcelableArrayListExtra("labelList", existing));
        EditText title = (EditText) label.findViewById(R.id.badge_edit);
        // Five characters leave the send button disabled; the three-character title 话题0 enables it
        // but is refused by toast as an existing label, and a new four-character title finishes
        // the screen.
        title.setText("深夜陪聊者");
        assertFalse(label.findViewById(R.id.action_send_tv).isEnabled());
        title.setText("话题0");
        assertTrue(label.findViewById(R.id.action_send_tv).isEnabled());
        click(label.findViewById(R.id.action_send_tv));
        assertEquals("不能自定义已经存在标签", ShadowToast.getTextOfLatestToast());
        title.setText("深夜陪聊");
        click(label.findViewById(R.id.action_send_tv));
        assertTrue(label.isFinishing());
    }

    @Test
    public void aWorkRoomIsCreatedOnItsOwnScreenAtLevelTwoAndOnTheWebPageElse() throws Exception {
        Activity service = AndroidHost.open(new Intent(MineScreensJobsTest.app, WorkRoomServiceActivity.class));
        // The same button leads to a different screen depending on the held account: with 10002
        // the apply screen starts, and after the held account switches to 10001 the web page
        // starts; each tap is followed by a 1000 ms idle so the check's reply arrives first.
        click(service.findViewById(R.id.tv_new_work_room));
        AndroidHost.idle(1000);
        assertEquals(ApplyWorkRoomActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        click(service.findViewById(R.id.tv_new_work_room));
        AndroidHost.idle(1000);
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    private static String repeat(int length) {
        // A new char array of the given length holds only '\0', so the replace yields exactly that
        // many 字; repeat(100) is one hundred characters.
        return new String(new char[length]).replace('\0', '字');
    }

    @Test
    public void theTurnOrderTimersRingTellsItsCompletionOnceHoweverOftenItIsDrawn() {
        CircleProgressView ring = new CircleProgressView(MineScreensJobsTest.app);
        // A one-element array lets the listener lambda count its calls, since a captured local
        // must be effectively final.
        int[] completions = {0};
        ring.setOnProgressListener(() -> completions[0]++);
        ring.setMax(60);
        // Progress equal to max completes the ring; it is then drawn twice on a 200 by 200 bitmap
        // canvas, and the count must stay 1, so completion is reported once rather than on every
        // draw.
        ring.setProgress(60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ring.draw(canvas);
        assertEquals(1, completions[0]);
    }
}
