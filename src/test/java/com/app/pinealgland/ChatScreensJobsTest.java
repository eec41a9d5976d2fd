/*
 * Walks chat-related screens against TestBackend and checks the text, toasts and activities each
 * step produces. Most payment flows end in unpaid, which picks the first pay way, lets Alipay
 * answer not paid and confirms the checkout stays open. The group gift instead primes PayTask with
 * a paid answer so the checkout finishes. Screens opened for a result are driven by taking the
 * recorded intent-for-result and handing the child's result code back with receiveResult. The
 * @After step clears group g3's stored announcement time after each test.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.app.pinealgland.activity.GiftPlayTourActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.AddTopicActivity;
import com.app.pinealgland.ui.mine.view.EncourageActivity;
import com.app.pinealgland.ui.songYu.chat.view.GroupChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.base.pinealagland.util.file.SharePref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.app.pinealgland.OrderJobsTest.text;
import static com.app.pinealgland.OrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's screens against the backend stand-in: the gift window and the group's
 * gift screen, the reward of an encouragement, writing an encouragement, the live application,
 * a zone comment on its own screen and a topic's declaration.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensJobsTest {
    /**
     * Set in host() before each test; it is used to read the latest popup window and to build
     * intents.
     */
    private Application app;

    @Before
    public void host() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MineScreensJobsTest.clicksTaken();
    }

    /**
     * The group chat keeps when it last showed the group's announcement; the other tests' group
     * chats show it again.
     */
    @After
    public void announcementUnseen() {
        // The key is the group number g3 followed by announceTime, which is the group the
        // group-gift test opens.
        SharePref.getInstance().setLong("g3announceTime", 0L);
    }

    @Test
    public void aGiftOfTheChatsWindowGoesToItsPaymentAndStaysUnpaid() throws Exception {
        ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        SingleChatAcitity chat = ChatJobsTest.openChat("20001");
        // Polling until the icon is shown keeps the click from landing on a view that is not yet
        // visible.
        TestBackend.until(() -> chat.messageFragment.ivGift.isShown());
        chat.messageFragment.ivGift.performClick();
        AndroidHost.idle(300);
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        // laid out as the system lays out a shown window
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Without measure and layout the GridView has no child views, so getChildAt(1) below would
        // return null.
        window.layout(0, 0, 480, window.getMeasuredHeight());
        GridView gifts = (GridView) window.findViewById(R.id.gv_gift);
        // Position 1 is the second gift, priced 6.6; the checkout below must show its name and the
        // amount ￥6.60 with two decimals.
        assertEquals(" | 玫瑰 1元 | 热咖啡 6.6元 | 拥抱 9.9元", texts(gifts));
        gifts.performItemClick(gifts.getChildAt(1), 1, 1);
        Activity pay = AndroidHost.next(chat, 5);
        assertEquals("表心意 感谢：热咖啡 ￥6.60", text(pay, R.id.text_yuzi) + " " + text(pay, R.id.text_time) + " " + text(pay, R.id.text_pay_total));
        unpaid(pay);
        // The gift window is still open after the checkout starts, so it is closed here.
        shadowOf(app).getLatestPopupWindow().dismiss();
    }

    @Test
    public void aGiftInTheGroupGoesToAPickedMemberAndPlaysInTheChatOnceItsPaymentIsPaid() throws Exception {
        MainActivity main = ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        ActivityIntentHelper.toGroupChatActivity(main, "g3", "深夜树洞群", "");
        // toGroupChatActivity starts the group chat, and next() returns that started screen.
        GroupChatActivity group = (GroupChatActivity) AndroidHost.next(main, 5);
        TestBackend.until(() -> group.messageFragment.ivGift.isShown());
        group.messageFragment.ivGift.performClick();
        Activity members = AndroidHost.next(group, 5);
        ListView names = (ListView) members.findViewById(R.id.lv_members);
        // The member list fills asynchronously; one member is expected, and it is 20003, the uid
        // the payment intent later carries as fuWuId.
        TestBackend.until(() -> names.getCount() == 1);
        names.performItemClick(names.getChildAt(0), 0, 0);
        // Robolectric does not deliver a finished screen's result by itself, so the member
        // picker's result code and intent are handed to the group chat by hand.
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, shadowOf(members).getResultCode(),
                shadowOf(members).getResultIntent());
        Activity gifts = AndroidHost.next(group, 5);
        assertTrue(gifts instanceof GiftPlayTourActivity);
        GridView grid = (GridView) gifts.findViewById(R.id.gv_gift);
        TestBackend.until(() -> grid.getCount() == 3);
        // A null view still reaches the grid's item listener; item 0 is the gift whose unit price
        // the intent carries as danjia 1.
        grid.performItemClick(null, 0, 0);
        // The checkout is started for a result, so its intent is taken from the record and opened
        // directly.
        ShadowActivity.IntentForResult paying = shadowOf(gifts).getNextStartedActivityForResult();
        Activity pay = AndroidHost.open(paying.intent);
        assertEquals("20003 1", paying.intent.getStringExtra("fuWuId") + " " + paying.intent.getStringExtra("danjia"));

        // the test's own call: Alipay answers paid
        PayTask.answerNext("9000");
        try {
            ((ListView) pay.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
            pay.findViewById(R.id.zhifuBtn).performClick();
            TestBackend.until(pay::isFinishing);
        } finally {
            // Resetting to null in finally keeps the paid answer from reaching a later Alipay
            // call.
            PayTask.answerNext(null);
        }
        // Only the result code is passed back, with no data; the gift screen must then finish and
        // show a popup whose content is an ImageView.
        shadowOf(gifts).receiveResult(paying.intent, shadowOf(pay).getResultCode(), null);
        AndroidHost.idle(300);
        assertTrue(gifts.isFinishing());
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView() instanceof ImageView);
    }

    @Test
    public void aRewardOfAnEncouragementNeedsAnAmountAndStaysUnpaid() throws Exception {
        ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        Activity encourage = AndroidHost.open(EncourageActivity.getStartIntent(app, "20001", "晚风", "谢谢你愿意说出来", "勇敢"));
        // The four values given to getStartIntent appear on the screen in the same order, ahead of
        // the reward button.
        assertEquals(" | 晚风 | 谢谢你愿意说出来 | 勇敢 | 去打赏", texts(encourage.findViewById(android.R.id.content)));
        encourage.findViewById(R.id.tv_reward).performClick();
        Activity pay = AndroidHost.next(encourage, 5);
        pay.findViewById(R.id.zhifuBtn).performClick();
        // With no amount typed, the checkout refuses to pay and shows a toast; this checkout is
        // closed before the second attempt.
        TestBackend.until(() -> "金额不正确".equals(ShadowToast.getTextOfLatestToast()));
        pay.finish();

        ((EditText) encourage.findViewById(R.id.et_money)).setText("20");
        encourage.findViewById(R.id.tv_reward).performClick();
        pay = AndroidHost.next(encourage, 5);
        // The 20 typed into et_money reaches the checkout as ￥20.00.
        assertEquals("感谢：晚风 ￥20.00", text(pay, R.id.text_time) + " " + text(pay, R.id.text_pay_total));
        unpaid(pay);
        // An unpaid reward leaves the encouragement screen open.
        assertFalse(encourage.isFinishing());
    }

    @Test
    public void theListenerWritesAnEncouragementToTheBuyerOfAShownOrder() throws Exception {
        ChatJobsTest.messagesOf("10002", TestBackend.TOKEN_10002);
        TestBackend.give(TestBackend.PAID_TEXT_ORDER);
        JSONObject info = new JSONObject().put("orderId", "o1002").put("buyer", "林间小鹿").put("buy_uid", "10001").put("url", "");
        // A second IM account sends show_my_order to 10002 with the order's buyer, whose name the
        // write screen then shows.
        ImPeer.login("10001", "im10001").command("10002", "show_my_order", new JSONObject().put("info", info).toString());
        Intent[] started = new Intent[1];
        TestBackend.until(() -> {
            // passes over the permission requests that the system answers
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Intents without a component are skipped, and the last one that has a component is
            // kept; the one-element array lets the lambda assign to it.
            started[0] = intent != null && intent.getComponent() != null ? intent : started[0];
            return started[0] != null;
        });
        Activity write = AndroidHost.open(started[0]);
        assertEquals("林间小鹿", text(write, R.id.tv_buyer));
        write.findViewById(R.id.tv_submit).performClick();
        // An empty submit only shows a toast and keeps the screen open; the second submit, with
        // detail and tag filled, finishes it.
        TestBackend.until(() -> "请写下鼓励的话".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) write.findViewById(R.id.et_detail)).setText("谢谢你愿意说出来，你比自己想的更勇敢");
        ((EditText) write.findViewById(R.id.et_tag)).setText("勇敢");
        write.findViewById(R.id.tv_submit).performClick();
        TestBackend.until(write::isFinishing);
        assertEquals("鼓励已送出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLiveApplicationTakesItsTimeAndFeeAndGoesToTheTopUpWhenTheCoinsFallShort() throws Exception {
        MainActivity main = ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        // as the web page's gotoLiveApply opens it
        ActivityIntentHelper.toAppLiveActivity(main, "");
        Activity apply = AndroidHost.next(main, 5);
        apply.findViewById(R.id.et_time).performClick();
        // Tapping the time field opens two dialogs in turn, and each is accepted through its
        // positive button; the accepted values give a time ending in 19:30.
        for (int dialog = 0; dialog < 2; dialog++) {
            AndroidHost.idle(300);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AndroidHost.idle(300);
        assertTrue(text(apply, R.id.et_time).endsWith("19:30"));
        ((GridView) apply.findViewById(R.id.gv_fee)).performItemClick(null, 5, 5);
        assertEquals("108果币", text(apply, R.id.tv_fee));
        // 10001 has neither coins nor balance
        apply.findViewById(R.id.tv_submit).performClick();
        // With 108 coins due and none held, submit opens RechargeActivity instead of sending the
        // application.
        assertTrue(AndroidHost.next(apply, 5) instanceof RechargeActivity);
    }

    @Test
    public void aZoneCommentWrittenOnItsOwnScreenIsStoredAndTheListReloads() throws Exception {
        TestBackend.start();
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        // The comment screen is opened on its own here, without the main screen.
        Activity comments = AndroidHost.open(ActivityComment.getStartIntent(app, "10002"));
        comments.findViewById(R.id.container_input_ll).performClick();
        ShadowActivity.IntentForResult request = shadowOf(comments).getNextStartedActivityForResult();
        // The write screen must be started with REQUEST_CODE_WRITE_COMMENT; the list reloads only
        // after that result is handed back below.
        assertEquals(ActivityComment.REQUEST_CODE_WRITE_COMMENT, request.requestCode);
        Activity write = AndroidHost.open(request.intent);
        write.findViewById(R.id.tv_send).performClick();
        TestBackend.until(() -> "评论不能为空".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) write.findViewById(R.id.et_content)).setText("谢谢你一直在");
        write.findViewById(R.id.tv_send).performClick();
        TestBackend.until(write::isFinishing);
        shadowOf(comments).receiveResult(request.intent, shadowOf(write).getResultCode(), null);
        RecyclerView rows = ((PullRecycler) comments.findViewById(R.id.pullRecycler)).getmRecycleView();
        // The new comment is expected in the first row, and it is polled for because the reload is
        // asynchronous.
        TestBackend.until(() -> texts(DiscoverJobsTest.row(rows, 0)).contains("谢谢你一直在"));
    }

    @Test
    public void aTopicsDeclarationComesBackToTheTopicEditorWithItsLabel() throws Exception {
        TestBackend.start();
        Activity topics = AndroidHost.open(new Intent(app, AddTopicActivity.class));
        ViewGroup badges = (ViewGroup) topics.findViewById(R.id.fl_topic);
        badges.getChildAt(0).performClick();
        // The first badge opens the declaration screen, which must show that badge's label; the
        // lambda fills the content and saves it.
        Taps.answer(topics, declaration -> {
            assertEquals("情感挽回", text(declaration, R.id.tv_label));
            ((EditText) declaration.findViewById(R.id.et_content)).setText("陪你把话说完");
            declaration.findViewById(R.id.tv_save).performClick();
        });
        // Saving a declaration marks its badge as selected.
        assertTrue(badges.getChildAt(0).isSelected());
        topics.findViewById(R.id.action_send_tv).performClick();
        // action_send_tv sets the result, whose first TopicLabelBean carries the label as its
        // title and the declaration as its content.
        TopicLabelBean topic = (TopicLabelBean) shadowOf(topics).getResultIntent()
                .getParcelableArrayListExtra(AddTopicActivity.INTENT_TOPIC).get(0);
        assertEquals("情感挽回 陪你把话说完", topic.getTitle() + " " + topic.getContent());
    }

    /**
     * Pays the checkout through Alipay, which answers unpaid; the checkout's question is
     * answered "已完成支付" and the server's order says it is not paid.
     */
    static void unpaid(Activity pay) throws Exception {
        assertTrue(pay instanceof PaywayActivity);
        ((ListView) pay.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestBackend.until(() -> "支付宝支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is answered as paid, so the checkout asks the server, whose order is unpaid,
        // and the screen stays open.
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成支付");
        TestBackend.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }
}
