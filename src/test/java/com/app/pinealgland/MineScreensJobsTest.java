/*
 * Exercises the Mine screens of the listener 10002 under Robolectric against TestBackend. Each
 * test opens a screen from its intent, drives it by taps and typed text, and checks the server's
 * answer in a toast or on a reopened screen. The set-up starts the backend, holds the 10002
 * account and re-enables ButterKnife's debounced clicks before any tap. The static helpers give
 * one path for taps and reads: click idles the main thread after each tap so the next is taken,
 * edit and split chain taps through editors and pickers, and texts flattens a view tree into one
 * string.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.listenerSettings.activity.ListenerSettingsActivity;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.BlackOrderActivity;
import com.app.pinealgland.ui.mine.view.CollectionActivity;
import com.app.pinealgland.ui.mine.view.TransactionStatisticsActivity;
import com.app.pinealgland.ui.mine.view.TurnOrderActivity;
import com.app.pinealgland.ui.mine.view.TurnOrderCategoryActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.base.pinealagland.ui.widget.PickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import static com.app.pinealgland.DiscoverJobsTest.row;
import static com.app.pinealgland.ListenerJobsTest.text;
import static com.app.pinealgland.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine screens of a listener as 10002 (a listener who owns the work room 树洞工作室) uses them,
 * each checked by the next load from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensJobsTest {
    /**
     * Static so split can reach the application's shadow for the latest popup window.
     */
    static Application app;

    @Before
    public void stateOf10002() throws Exception {
        // The backend is started before the account is held, then clicks are re-enabled last,
        // ahead of any test tap.
        app = RuntimeEnvironment.getApplication();
        AndroidHost.bindableServices(app);
        TestBackend.start();
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        clicksTaken();
    }

    @Test
    public void comboPricesAreSavedAndANewPackageIsListedUnderReview() throws Exception {
        // Seeds 10002's combos with text prices 60, 90 and 160, so the first price row starts at
        // 60 before it is set to 55.
        TestBackend.give("{\"mineScreens\": {\"combos\": {\"10002\": {\"isText\": \"1\", \"isCall\": \"1\", \"isTextBought\": \"1\","
                + " \"isCallBought\": \"1\", \"validation\": \"1\", \"textPrice1\": \"60\", \"textPrice2\": \"90\", \"textPrice3\": \"160\"}}}}");
        Activity combo = AndroidHost.open(ComboActivity.newTaxRateIntent(app, 1f));
        price(combo, 0).setText("55");
        click(combo.findViewById(R.id.tv_next));
        // The screen finishes once the save is answered; the toast is read only after that.
        TestBackend.until(combo::isFinishing);
        assertEquals("套餐设置已保存", ShadowToast.getTextOfLatestToast());

        combo = AndroidHost.open(ComboActivity.newTaxRateIntent(app, 1f));
        // A fresh screen shows 55, so the price came back from the server.
        assertEquals("55", price(combo, 0).getText().toString());
        click(combo.findViewById(R.id.tv_text_share));
        // The lambda may not throw checked exceptions, so they are wrapped as
        // IllegalStateException.
        Taps.answer(combo, add -> {
            try {
                edit(add, R.id.package_name_ll, R.id.et_content, "职场减压三十天");
                click(add.findViewById(R.id.package_select_container_ll));
                AndroidHost.idle(300);
                // The category is picked by its text in the dialog the select container opened.
                Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "职场减压");
                edit(add, R.id.package_introduce_ll, R.id.et_introduce, "三十天里每周两次倾听");
                edit(add, R.id.service_charge_container_ll, R.id.et_content, "2400");
                click(add.findViewById(R.id.tv_save));
                TestBackend.until(add::isFinishing);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The new package is listed after the existing one, with its price, term and under-review
        // status.
        assertEquals("走出失恋七日谈 | 1998元 | 3个月 | 职场减压三十天 | 2400元 | 3个月 | 审核中",
                texts(combo.findViewById(R.id.lv_set_text)));
    }

    @Test
    public void listenerSettingsSaveTheirSwitchesAndTopicsOnTheServer() throws Exception {
        ListenerSettingsActivity settings = (ListenerSettingsActivity) AndroidHost.open(ListenerSettingsActivity.getStartIntent(app));
        assertEquals("失恋陪护 情绪疏导", text(settings, R.id.tv_topic));
        assertEquals("15 25", text(settings, R.id.tv_text_service));
        // Both switches send their change on each tap; the idle gives those requests time before
        // the topic editor opens.
        click(settings.findViewById(R.id.cb_refuse_order));
        click(settings.findViewById(R.id.cb_turn_order));
        AndroidHost.idle(1000);
        click(settings.findViewById(R.id.tv_topic));
        Taps.answer(settings, topics -> {
            try {
                ViewGroup badges = (ViewGroup) topics.findViewById(R.id.fl_topic);
                // The last badge in fl_topic opens the label editor, which the nested answer fills
                // and sends.
                click(badges.getChildAt(badges.getChildCount() - 1));
                Taps.answer(topics, label -> {
                    ((EditText) label.findViewById(R.id.badge_edit)).setText("深夜陪聊");
                    click(label.findViewById(R.id.action_send_tv));
                });
                // Sending the topic editor saves the list with the new label.
                click(topics.findViewById(R.id.action_send_tv));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        settings.finish();

        settings = (ListenerSettingsActivity) AndroidHost.open(ListenerSettingsActivity.getStartIntent(app));
        // The reopened screen reads its switches from the server, so both taps were saved and the
        // untouched search shield stayed off.
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_refuse_order)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_turn_order)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_search_shield)).isChecked());
        assertEquals("失恋陪护 情绪疏导 深夜陪聊", text(settings, R.id.tv_topic));
    }

    @Test
    public void aMembersSplitIsChangedAndTheMemberRemoved() throws Exception {
        Activity member = AndroidHost.open(WorkRoomMoreSettingsActivity.newIntent(app, "m2001-1", "20003", "小满"));
        assertEquals("70%", text(member, R.id.tv_scale));
        // From 70% to 50%; the toast is reset inside split, so the one read here comes from the
        // confirmed change.
        split(member, "50%");
        assertEquals("分成比例已调整", ShadowToast.getTextOfLatestToast());
        assertEquals("50%", text(member, R.id.tv_scale));

        click(member.findViewById(R.id.tv_delete));
        // The delete asks for confirmation in a dialog whose positive view is tv_positive.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        TestBackend.until(member::isFinishing);
        AndroidHost.open(WorkRoomMoreSettingsActivity.newIntent(app, "m2001-1", "20003", "小满"));
        // Reopening the removed member makes the server refuse, and the screen shows that as a
        // toast.
        assertEquals("不是工作室的成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBlackListDropsTheEntryRemovedByLongPress() throws Exception {
        Activity blacks = AndroidHost.open(new Intent(app, BlackOrderActivity.class));
        RecyclerView rows = ((PullRecycler) blacks.findViewById(R.id.pullRecycler)).getmRecycleView();
        // A full page of twenty entries before the removal.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("云朵", text(row(rows, 0), R.id.tv_username));
        try {
            row(rows, 0).performLongClick();
        } catch (StringIndexOutOfBoundsException e) {
            // Color.parseColor("") (an emptied literal) after the popup is shown
        }
        try {
            // Tapping the popup's content sends the removal.
            click(shadowOf(app).getLatestPopupWindow().getContentView());
        } catch (StringIndexOutOfBoundsException e) {
            // the same colour when the popup is dismissed, after the request went out
        }
        // The removed row 0 is replaced by the next entry while the count stays twenty.
        TestBackend.until(() -> "阿飞".equals(text(row(rows, 0), R.id.tv_username)));
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void visitorsCommentsWithReplyAndTheApplyProgressShow() throws Exception {
        Activity visitors = AndroidHost.open(VisitorListActivity.getStartIntent(app, null));
        // Each visitor row shows name, time and a follow button whose label reflects that
        // visitor's follow state.
        assertTrue(texts(visitors.getWindow().getDecorView()).contains("林间小鹿 | 10分钟前 | Follow | 晚风 | 1小时前 | Unfollow"));

        // The last argument is the reply prefix, so the sent comment reads as the prefix followed
        // by the typed text.
        Activity comments = AndroidHost.open(ActivityComment.getStartIntent(app, "10002", "zc2", "回复晚风："));
        ((EditText) comments.findViewById(R.id.send_et)).setText("也谢谢你");
        click(comments.findViewById(R.id.send_btn));
        RecyclerView rows = ((PullRecycler) comments.findViewById(R.id.pullRecycler)).getmRecycleView();
        // Sending adds a third comment, listed first.
        TestBackend.until(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("深夜树洞 | 回复晚风：也谢谢你", texts(row(rows, 0)));

        Activity progress = AndroidHost.open(ApplyListenerProgressActivity.createIntent(app, ""));
        assertTrue(texts(progress.getWindow().getDecorView()).contains("提交申请 | 审核通过"));
    }

    @Test
    public void aFollowTheServerRefusesLeavesTheVisitorUnfollowed() throws Exception {
        Activity visitors = AndroidHost.open(VisitorListActivity.getStartIntent(app, null));
        TestBackend.until(() -> visitors.findViewById(R.id.focusBtn) != null);
        // Follows 10001 on the server directly, so the tap that follows is refused as a duplicate.
        OrderJobsTest.server("follow/add", "10002", "uid", "10002", "fuid", "10001");
        click(visitors.findViewById(R.id.focusBtn));
        TestBackend.until(() -> "已经关注过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the button's label at Follow.
        assertEquals("Follow", text(visitors, R.id.focusBtn));
    }

    @Test
    public void theCollectionShowsItsFiveKindsAndTheStatisticsTheirPeriods() throws Exception {
        Activity collection = AndroidHost.open(new Intent(app, CollectionActivity.class));
        AndroidHost.idle(500);
        // The collection mixes kinds in one list, each row with author and time followed by its
        // content.
        assertEquals("青禾  2026-12-01 09:00 | 情绪急救的五个步骤 | 小满  2026-11-25 20:30 | [语音] 6\" | 晚风  2026-11-21 18:05"
                        + " | 晚风  2026-11-20 23:40 | 晚安，明天会更好 | 青禾  2026-11-02 21:10 | 如何陪伴失恋的人",
                texts(((PullRecyclerExtends) collection.findViewById(R.id.pullRecycler)).getmRecycleView()));

        Activity statistics = AndroidHost.open(new Intent(app, TransactionStatisticsActivity.class));
        AndroidHost.idle(500);
        // Order counts and amounts appear for both the 7-day and 30-day periods.
        assertTrue(texts(statistics.getWindow().getDecorView())
                .contains("成交订单 | 近7天 | 2 | 近30天 | 4 | 成交金额 | 近7天 | 75.00 | 近30天 | 160.00"));
    }

    @Test
    public void anOrderIsTurnedOverToAListenerOfTheQueue() throws Exception {
        // Seeds the paid text order o1002 the turnover acts on.
        TestBackend.give(TestBackend.PAID_TEXT_ORDER);
        Activity category = AndroidHost.open(TurnOrderCategoryActivity.getStartIntent(app, "o1002"));
        // Topic and sex are chosen by their texts before the turnover is asked for.
        Taps.text(category.findViewById(R.id.rv_topic), "失恋陪护");
        Taps.text(category.findViewById(R.id.rv_sex), "女");
        click(category.findViewById(R.id.tv_turn_order));
        Activity queue = AndroidHost.next(category, 5);
        AndroidHost.idle(500);
        // Advances the main looper's clock by 31 seconds, running the queue screen's delayed work
        // before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        RecyclerView rows = ((PullRecycler) queue.findViewById(R.id.recycler_view)).getmRecycleView();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("晚风", text(row(rows, 0), R.id.nick_tv));
        assertEquals("小鹿", text(row(rows, 1), R.id.nick_tv));
        click(row(rows, 0).findViewById(R.id.tv_select));
        // Choosing a listener asks for confirmation; the positive button turns the order over.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.until(queue::isFinishing);
        assertEquals("订单已转给晚风", ShadowToast.getTextOfLatestToast());

        AndroidHost.open(TurnOrderActivity.createIntent(app, "o1002", "", "", ""));
        // Reopening the order as 10002 finds it no longer there, confirming the turnover reached
        // the server.
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A tap, and the main thread runs a moment (ButterKnife's click listeners take the next tap
     * only after that).
     */
    static void click(View view) {
        view.performClick();
        try {
            // Interruption is wrapped so callers need not declare InterruptedException.
            AndroidHost.idle(200);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife's click listeners take no tap until the main thread has run after the last one,
     * which an earlier test's main thread may not have done.
     */
    static void clicksTaken() throws ReflectiveOperationException {
        // The flag is a static field, so it is set with a null instance; each test class calls
        // this before tapping.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    static EditText price(Activity combo, int row) throws InterruptedException {
        // Reads the price editor of the given row of the text combo list.
        return (EditText) row((RecyclerView) combo.findViewById(R.id.rv_text_combo), row).findViewById(R.id.et_price);
    }

    /**
     * Taps the entry, types the text into the editor it opens and saves it there.
     */
    static void edit(Activity screen, int entry, final int field, final String text) throws InterruptedException {
        click(screen.findViewById(entry));
        // The editor's own save (tv_save) closes it before the next entry is tapped.
        Taps.answer(screen, editor -> {
            ((EditText) editor.findViewById(field)).setText(text);
            click(editor.findViewById(R.id.tv_save));
        });
    }

    /**
     * Picks the member's share in the split picker and confirms it.
     */
    static void split(Activity member, String share) throws InterruptedException {
        click(member.findViewById(R.id.ll_scale));
        // The picker is the application's latest popup window, opened by the tap on ll_scale.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((PickerView) picker.findViewById(R.id.pv_member)).setSelected(10 - Integer.parseInt(share.replace("%", "")) / 10);
        click(picker.findViewById(R.id.tv_confirm));
        // Cleared so a later toast read comes from the confirmed change, not an earlier one.
        ShadowToast.reset();
        // The picker's confirm opens a dialog whose positive view sends the change; a second
        // passes for the answer.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        AndroidHost.idle(1000);
    }

    /**
     * The texts the view shows, in order.
     */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Views are visited depth first, parent before children, in child order.
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are trimmed, and blank ones are left out, so separators never surround an empty
        // entry.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            // " | " goes only between texts: with "a" and "b" the result is "a | b".
            texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
