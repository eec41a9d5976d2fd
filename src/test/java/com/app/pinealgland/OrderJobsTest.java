/*
 * Runs order and payment flows end to end under Robolectric against the test backend: placing an
 * order from a chat and paying at the checkout, a recharge, the My orders list and detail, and a
 * refund rejection. Tests drive the screens, follow each started screen with AndroidHost.next, and
 * wait with TestBackend.until on toasts, finishing screens or list text. The static helpers below
 * are shared with other test classes. placeOrder and checkout chain from chat to order to
 * checkout. texts and rows flatten a view tree into one string for comparison. server and balance
 * call the backend directly over HTTP, as another app would, to set up or check the other side of
 * a job.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.mine.activity.RechargeSucActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders against the backend stand-in: an order placed from a listener's chat and paid at
 * the checkout, a top-up, My orders and a refund decision from the refund notices.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * One client is shared by every server call, so its connection pool is reused across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Test
    public void anOrderThatTheBalanceCoversIsPaidFromItWithTheCoupon() throws Exception {
        // The seeded user has a balance of 12.50 and 30 gold.
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001, "{\"users\": [{\"uid\": \"10001\", \"money\": \"12.50\", \"gold\": \"30\"}]}");
        Activity order = placeOrder();
        // the server's coupon (5 yuan) opens the text service: 30 minutes at 11.40
        assertEquals("11.40 6.4", text(order, R.id.tv_total_price) + " " + text(order, R.id.tv_discount_price));
        Activity pay = checkout(order);
        // The balance covers the order, so nothing is left for a channel and the label shows 0.00.
        assertEquals("￥0.00", text(pay, R.id.text_totalLabel));
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestBackend.until(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The balance after paying is 12.50 minus the 6.40 discounted price, which gives 6.10.
        assertEquals("6.10", balance("10001"));
    }

    @Test
    public void withTooLittleBalanceTheCheckoutOffersARechargeAndTheChannelLeavesTheOrderUnpaid() throws Exception {
        // No balance is seeded here, so confirming the order opens the recharge screen, whose
        // prompt quotes the 11.40 total.
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001);
        Activity order = placeOrder();
        order.findViewById(R.id.btn_confirm).performClick();
        Activity recharge = AndroidHost.next(order, 5);
        assertTrue(recharge instanceof RechargeActivity);
        assertEquals("余额不足11.40元，充值后可直接下单", text(recharge, R.id.tv_prompt));
        // Skipping the recharge goes on to the checkout.
        recharge.findViewById(R.id.tv_skip).performClick();
        Activity pay = AndroidHost.next(recharge, 5);
        // the text service with the coupon (6.40), all of it through Alipay
        assertEquals("￥6.4", text(pay, R.id.text_totalLabel));
        pay.findViewById(R.id.zhifuBtn).performClick();
        // The channel does not complete, so its toast shows. Answering the dialog that payment was
        // done asks the server, which reports the order unpaid, so the checkout stays open and the
        // balance is still 0.00.
        TestBackend.until(() -> "支付宝支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成支付");
        TestBackend.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("0.00", balance("10001"));
    }

    @Test
    public void aPackSkipWithNoPacksOpensTheOrderScreenOnItsCallTab() throws Exception {
        ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class);
        intent.putExtra("user", "{\"uid\": \"10002\", \"username\": \"深夜树洞\"}");
        // A skip of 0 with an empty pack list leaves the call tab showing; calls start at 15
        // minutes at 1.90 each, so the price is 15 × 1.90 = 28.50.
        intent.putExtra("member_set", "{\"skip\": \"0\", \"pack\": [], \"call\": {\"callPrice\": \"1.90\", \"showCallPrice\": \"1.90\", \"callFrom\": \"15\", \"callMaxTime\": \"120\"}}");
        Activity order = AndroidHost.open(intent);
        assertEquals("15 28.50", text(order, R.id.tv_call_num) + " " + text(order, R.id.tv_discount_price));
    }

    @Test
    public void aRechargeThroughAChannelStaysUnpaidAndOnlyAPaidAnswerShowsTheSuccessScreen() throws Exception {
        ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        Activity recharge = AndroidHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        GridView prices = (GridView) recharge.findViewById(R.id.myGridview_price);
        // The price grid fills from the server; the test waits for its five items before picking
        // the second, at index 1.
        TestBackend.until(() -> prices.getCount() == 5);
        shadowOf(prices).performItemClick(1);
        AndroidHost.idle(300);
        recharge.findViewById(R.id.confirmBtn).performClick();
        TestBackend.until(() -> "支付宝支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // started drains the queue of started screens, so each call sees only what started after
        // the previous call.
        assertFalse(started(recharge).contains(RechargeSucActivity.class.getName()));

        // the screen takes one tap in 3 s: tapped until it takes the one the test answers paid
        PayTask.answerNext("9000");
        try {
            TestBackend.until(() -> {
                recharge.findViewById(R.id.confirmBtn).performClick();
                return recharge.isFinishing();
            });
        } finally {
            // The finally clears the canned answer so it cannot leak into later tests, even if the
            // wait fails.
            PayTask.answerNext(null);
        }
        assertTrue(started(recharge).contains(RechargeSucActivity.class.getName()));
        // nothing confirmed the payment to the server
        assertEquals("0.00", balance("10001"));
    }

    @Test
    public void myOrdersRowsAndTheDetailPauseResumeCancelCompleteCommentAndDeleteTheOrders() throws Exception {
        ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        // give adds a paid text order to the backend for 10001 alongside the unpaid call order, so
        // the list starts with two rows.
        TestBackend.give(TestBackend.PAID_TEXT_ORDER);
        MyOrderActivity orders = myOrders();
        // rows joins every visible text with ' | ', so one string checks both rows with their
        // statuses and buttons in order.
        assertEquals("深夜树洞 | 文字30分钟 11.40元 服务中 | 暂停 | 结束订单 | 完成并评价 | 深夜树洞 | 通话15分钟 28.50元 待支付 | 取消订单", rows(orders));
        // Each tap is followed by a wait on the list text rather than a fixed idle. Pause shows
        // the paused row with resume, resume brings back the in-service row, and cancelling the
        // call order leaves it with a delete button once MyOrderActivity.clickAble is true again.
        Taps.text(orders.getPullRecycler(), "暂停");
        TestBackend.until(() -> rows(orders).contains("11.40元 已暂停 | 继续 | 结束订单"));
        Taps.text(orders.getPullRecycler(), "继续");
        TestBackend.until(() -> rows(orders).contains("11.40元 服务中 | 暂停"));
        Taps.text(orders.getPullRecycler(), "取消订单");
        TestBackend.until(() -> rows(orders).endsWith("深夜树洞 | 通话15分钟 28.50元 已取消 | 删除") && MyOrderActivity.clickAble);

        Taps.text(orders.getPullRecycler(), "文字30分钟 11.40元 服务中");
        Activity detail = AndroidHost.next(orders, 5);
        // The regex matches the order time by its digit pattern rather than by a fixed value.
        TestBackend.until(() -> texts(detail.findViewById(android.R.id.content)).matches(
                " \\| Order details \\| 倾听者：深夜树洞 \\| 服务：文字30分钟 \\| 价格：￥11.40 \\| 状态：服务中 \\| 下单时间：2024-05-0\\d \\d\\d:\\d\\d \\| 暂停服务"));
        // btn_switch toggles the service; after the pause its label turns to resume.
        detail.findViewById(R.id.btn_switch).performClick();
        TestBackend.until(() -> texts(detail.findViewById(android.R.id.content)).contains("状态：已暂停 | 下单时间：2024-05-0"));
        assertEquals("继续服务", text(detail, R.id.btn_switch));
        detail.finish();

        // Completing and evaluating finishes the list and starts ServiceEstimateActivity; a fresh
        // list then shows the order as completed.
        Taps.text(orders.getPullRecycler(), "完成并评价");
        TestBackend.until(orders::isFinishing);
        assertTrue(started(orders).toString().contains("ServiceEstimateActivity"));
        MyOrderActivity again = myOrders();
        Taps.text(again.getPullRecycler(), "文字30分钟 11.40元 已完成");
        Activity done = AndroidHost.next(again, 5);
        TestBackend.until(() -> done.findViewById(R.id.ll_comment).isShown());
        ((TextView) done.findViewById(R.id.et_comment)).setText("谢谢你陪我聊天");
        // The comment is posted and then checked twice: on the screen's comment text and in the
        // server's order view for o1002.
        done.findViewById(R.id.btn_comment).performClick();
        TestBackend.until(() -> "评论：谢谢你陪我聊天".equals(text(done, R.id.tv_comment)));
        assertEquals("谢谢你陪我聊天", server("newOrder/orderView", "10001", "orderId", "o1002").getJSONObject("data").getString("comment"));
        done.finish();
        // Deleting the completed order leaves only the cancelled call row.
        Taps.text(again.getPullRecycler(), "删除");
        TestBackend.until(() -> rows(again).equals("深夜树洞 | 通话15分钟 28.50元 已取消 | 删除"));
    }

    @Test
    public void aRefundDecisionNeedsAReasonAndReachesTheServer() throws Exception {
        ChatJobsTest.messagesOf("10002", TestBackend.TOKEN_10002);
        TestBackend.give(TestBackend.PAID_TEXT_ORDER);
        // As 10001, the test asks the server to finish the paid order and expects code 0; the
        // notice then reaches 10002 as an unread message in the conversation with 10001.
        assertEquals(0, server("newOrder/applyFinishOrder", "10001", "orderId", "o1002").getInt("code"));
        TestBackend.until(() -> com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("10001") != null
                && com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("10001").getUnreadMsgCount() > 0);
        Activity notices = AndroidHost.open(SystemMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "10001", "退款通知"));
        // The notice list loads asynchronously, so the test waits for the reject button before
        // reading the texts.
        TestBackend.until(() -> notices.findViewById(R.id.action_reject_btn_tv) != null);
        assertTrue(OrderJobsTest.texts(notices.getWindow().getDecorView()).contains("林间小鹿申请取消文字30分钟订单，退款11.40元"));
        notices.findViewById(R.id.action_reject_btn_tv).performClick();
        RefundReasonActivity reason = (RefundReasonActivity) AndroidHost.next(notices, 5);
        AndroidHost.idle(300);
        // The submit button stays disabled for an empty or blank reason and is enabled once real
        // text is entered.
        assertFalse(reason.findViewById(R.id.content_limit_tv).isEnabled());
        ((TextView) reason.findViewById(R.id.content_et)).setText("   ");
        assertFalse(reason.findViewById(R.id.content_limit_tv).isEnabled());
        ((TextView) reason.findViewById(R.id.content_et)).setText("服务已经进行了一半，可以继续聊");
        assertTrue(reason.findViewById(R.id.content_limit_tv).isEnabled());
        reason.findViewById(R.id.content_limit_tv).performClick();
        TestBackend.until(reason::isFinishing);
        // The server's view of the order, fetched as 10002, must still show it in service, with
        // the reason stored.
        JSONObject order = server("newOrder/orderView", "10002", "orderId", "o1002").getJSONObject("data");
        assertEquals("服务中 服务已经进行了一半，可以继续聊", order.getString("statusName") + " " + order.getString("refundReason"));
    }

    /**
     * The order screen, opened from the chat with 深夜树洞 (10002), with whom 10001 has an order.
     */
    static Activity placeOrder() throws Exception {
        SingleChatAcitity chat = ChatJobsTest.openChat("10002");
        // the chat's order button opens the order screen once the chat has loaded: 406 (马上下单), or
        // 407 (继续下单) with an open order
        java.lang.reflect.Field status = com.app.pinealgland.ui.songYu.chat.view.ChatActivity.class.getDeclaredField("placeOrderStatus");
        status.setAccessible(true);
        TestBackend.until(() -> status.getInt(chat) == 406 || status.getInt(chat) == 407);
        chat.findViewById(R.id.tv_place_order).performClick();
        Activity order = AndroidHost.next(chat, 5);
        // The order screen counts as ready once its prompt member is set, so callers read prices
        // from a loaded screen.
        TestBackend.until(() -> member(order, "prompt") != null);
        return order;
    }

    static Activity checkout(Activity order) throws InterruptedException {
        // Confirming must lead to the checkout; the assertion fails if it leads elsewhere, such as
        // to the recharge screen when the balance is short.
        order.findViewById(R.id.btn_confirm).performClick();
        Activity pay = AndroidHost.next(order, 5);
        assertTrue(pay instanceof PaywayActivity);
        return pay;
    }

    static MyOrderActivity myOrders() throws Exception {
        MyOrderActivity orders = (MyOrderActivity) AndroidHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        // The list counts as ready once the adapter has rows and the static clickAble flag is set,
        // and the tests tap only after that.
        TestBackend.until(() -> orders.adapter.getItemCount() > 0 && MyOrderActivity.clickAble);
        return orders;
    }

    static String rows(MyOrderActivity orders) {
        // texts starts every entry with ' | ', so the first separator is stripped: texts a and b
        // give ' | a | b', which becomes 'a | b'.
        return texts(orders.getPullRecycler()).replaceFirst("^ \\| ", "");
    }

    /**
     * The screen's injected member (its presenter).
     */
    @SuppressWarnings("unchecked")
    static <T> T member(Object screen, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the screen's own class, so a member declared on a
        // superclass throws NoSuchFieldException; the cast is unchecked, so a wrong T fails where
        // the caller uses the value.
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    /**
     * The screens that the screen started since it was last asked.
     */
    static java.util.List<String> started(Activity screen) {
        java.util.List<String> started = new java.util.ArrayList<>();
        // Calling getNextStartedActivity until it returns null empties the shadow's queue; an
        // intent with no component is recorded by its action.
        for (android.content.Intent intent; (intent = shadowOf(screen).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return started;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The server's balance of uid.
     */
    static String balance(String uid) throws Exception {
        return server("property/getMoney", uid, "uid", uid).getJSONObject("data").getString("money");
    }

    /**
     * A request to the backend stand-in as the app of uid sends it (the other side of a job).
     */
    static JSONObject server(String path, String uid, String... params) throws Exception {
        // deviceUid is sent as uid so the request reads as that app's. params are name and value
        // pairs, and an odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
        FormBody.Builder form = new FormBody.Builder().add("deviceUid", uid);
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(NetworkBase.getHost() + path).post(form.build()).build();
        // The call is synchronous, and try-with-resources closes the response after its body has
        // been parsed as JSON.
        try (Response response = CLIENT.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with all its children, so gone or invisible
        // rows and buttons never appear in the text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is added, each entry prefixed with ' | '; children are visited in
        // index order, which gives a depth-first reading order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
