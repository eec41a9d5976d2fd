/*
 * Checks three order rules end to end on Robolectric against the in-process backend. They are how
 * PaywayActivity splits a price between the account balance and a payment channel, how coins lower
 * an order's price in place of the coupon, and how a paid order that the buyer ends moves through
 * the refund to a cancellation. Each test logs in through helpers of the other job tests and
 * drives the screens. It then reads the outcome either from the views or from the server through
 * OrderJobsTest.server.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.pinealgland.OrderJobsTest.server;
import static com.app.pinealgland.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the order jobs rest on: the checkout's split between the balance and a channel, the
 * coupon and the coins, and the order's state changes.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Test
    public void theCheckoutTakesWhatTheBalanceCoversAndTheRestThroughTheChannel() throws Exception {
        ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        // Only the local Account balance is set to 20. At a price of 50 the checkout charges the
        // remaining 50 − 20 = 30 to the channel, shown as ￥30.00, and keeps the balance box
        // ticked.
        Account.getInstance().setMoney(20);
        Activity pay = checkout(50f);
        assertEquals("￥30.00", text(pay, R.id.text_totalLabel));
        assertTrue(((CheckBox) pay.findViewById(R.id.yuecheckBox)).isChecked());

        // At 12.5 the balance of 20 covers the whole price, so nothing is left for a channel and
        // the label reads ￥0.00.
        pay = checkout(12.5f);
        assertEquals("￥0.00", text(pay, R.id.text_totalLabel));
        // choosing a channel while the balance covers the order takes all of it through the channel
        ((ListView) pay.findViewById(R.id.lv_content)).performItemClick(null, 1, 1);
        assertFalse(((CheckBox) pay.findViewById(R.id.yuecheckBox)).isChecked());
        // With the balance unticked the whole price goes to the channel. It prints as ￥12.5, not
        // with two decimals as the balance split does.
        assertEquals("￥12.5", text(pay, R.id.text_totalLabel));
    }

    @Test
    public void theCoinsComeOffThePriceInsteadOfTheCouponAndThePaymentTakesThem() throws Exception {
        // The server's record of 10001 is given 12.50 in money and 30 coins before the order
        // screen opens, so both results below start from these numbers.
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001, "{\"users\": [{\"uid\": \"10001\", \"money\": \"12.50\", \"gold\": \"30\"}]}");
        Activity order = OrderJobsTest.placeOrder();
        order.findViewById(R.id.btn_gold_switch).performClick();
        TabLayout tabs = (TabLayout) order.findViewById(R.id.tl_server_type);
        tabs.getTabAt(1).select();
        // 30 minutes of text (11.40) less 30 coins (3.00); the coupon is dropped
        assertEquals("8.40", text(order, R.id.tv_discount_price));
        Activity pay = OrderJobsTest.checkout(order);
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestBackend.until(pay::isFinishing);
        JSONObject money = server("property/getMoney", "10001", "uid", "10001").getJSONObject("data");
        // Paying 8.40 out of 12.50 leaves 12.50 − 8.40 = 4.10, and all 30 coins are spent, so the
        // two values read back as "4.10 0".
        assertEquals("4.10 0", money.getString("money") + " " + money.getString("gold"));
    }

    @Test
    public void aPaidOrderThatTheBuyerEndsWaitsForItsRefundWithNoActionThenIsCancelledWithTheMoneyBack() throws Exception {
        ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        // The backend is given an already paid text order of 10001, which My orders then lists
        // with the end-order action that the next step taps.
        TestBackend.give(TestBackend.PAID_TEXT_ORDER);
        MyOrderActivity orders = OrderJobsTest.myOrders();
        Taps.text(orders.getPullRecycler(), "结束订单");
        TestBackend.until(() -> OrderJobsTest.rows(orders).startsWith("深夜树洞 | 文字30分钟 11.40元 退款中 | 深夜树洞"));
        // the listener gives the money back (its side played by a request)
        assertEquals(0, server("newOrder/refundVerify", "10002", "id", "o1002", "isAgree", "1", "reason", "好的").getInt("code"));
        MyOrderActivity again = OrderJobsTest.myOrders();
        assertTrue(OrderJobsTest.rows(again).startsWith("深夜树洞 | 文字30分钟 11.40元 已取消 | 删除"));
        // After the refund, the server balance of 10001 reads 11.40, the price of the cancelled
        // order.
        assertEquals("11.40", OrderJobsTest.balance("10001"));
    }

    /**
     * Opens the checkout with the extras the tests need: type "2", the price as a float under
     * needmoney, the seller 10002 and time "30". Only needmoney differs between the calls.
     */
    private static Activity checkout(float price) throws InterruptedException {
        return AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), PaywayActivity.class)
                .putExtra("type", "2").putExtra("needmoney", price).putExtra("fuWuId", "10002").putExtra("time", "30"));
    }
}
