package com.app.pinealgland;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.alipay.AlipayError;
import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.bankpay.BankCardPayHelper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenter;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.weixinpay.WeixinPayHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.app.pinealgland.OrderJobsTest.server;
import static com.app.pinealgland.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the order jobs rest on: the checkout's split between the balance and a channel, the
 * coupon and the coins, the checks that decide "paid" (which answer unpaid here) and the order's
 * state changes.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Test
    public void theCheckoutTakesWhatTheBalanceCoversAndTheRestThroughTheChannel() throws Exception {
        ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        Account.getInstance().setMoney(20);
        Activity pay = checkout(50f);
        assertEquals("￥30.00", text(pay, R.id.text_totalLabel));
        assertTrue(((CheckBox) pay.findViewById(R.id.yuecheckBox)).isChecked());

        pay = checkout(12.5f);
        assertEquals("￥0.00", text(pay, R.id.text_totalLabel));
        // choosing a channel while the balance covers the order takes all of it through the channel
        ((ListView) pay.findViewById(R.id.lv_content)).performItemClick(null, 1, 1);
        assertFalse(((CheckBox) pay.findViewById(R.id.yuecheckBox)).isChecked());
        assertEquals("￥12.5", text(pay, R.id.text_totalLabel));
    }

    @Test
    public void theCoinsComeOffThePriceInsteadOfTheCouponAndThePaymentTakesThem() throws Exception {
        ChatJobsTest.messagesOf("10001", TestBackend.TOKEN_10001);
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
        assertEquals("4.10 0", money.getString("money") + " " + money.getString("gold"));

        // the server makes the price itself: a split that does not add up, or a coupon or coins
        // the buyer does not have, are refused
        assertEquals("订单金额不正确，应付28.50元", create("balancePayMoney", "1", "thirdPayMoney", "20").getString("msg"));
        assertEquals("优惠券不可用", create("promoCodeId", "8", "balancePayMoney", "0", "thirdPayMoney", "23.50").getString("msg"));
        assertEquals("果币不足", create("demandGold", "30", "balancePayMoney", "0", "thirdPayMoney", "25.50").getString("msg"));
    }

    @Test
    public void theChecksThatDecidePaidAnswerUnpaid() throws Exception {
        ListenerJobsTest.openHome("10001", TestBackend.TOKEN_10001);
        Activity screen = AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        final List<String> results = new ArrayList<>();
        new AlipayHelper(screen, new AlipayHelper.AlipayCallback() {
            public void onSuccess() {
                results.add("alipay paid");
            }

            public void onFailure(AlipayError error) {
                results.add("alipay " + error.getMessage());
            }
        }).pay("o1003", "28.50", "", "", screen);
        new BankCardPayHelper(screen, new BankCardPayHelper.PayCallback() {
            public void onSuccess() {
                results.add("bank paid");
            }

            public void onFailure(String msg) {
                results.add("bank unpaid");
            }
        }).pay2("", "10001", "28.50", "o1003", "0");
        TestBackend.until(() -> results.size() == 2);
        assertTrue(results.contains("alipay 支付宝支付未完成") && results.contains("bank unpaid"));
        assertFalse(new WeixinPayHelper(screen).isWxAppAvailable());
        Account.getInstance().setMoney(1);
        assertEquals(0, GuobiPayHelper.getInstance().hudgePay(100));
        assertEquals("订单未支付", server("newOrder/checkOrderPayStatus", "10001", "orderId", "o1003").getString("msg"));
    }

    @Test
    public void anOrderChangesStateOnlyAsItsStatusAllows() throws Exception {
        ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        MyOrderActivity seller = (MyOrderActivity) AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        Map<String, String> price = new HashMap<>();
        price.put("orderId", "o1003");
        price.put("price", "20");
        OrderJobsTest.presenter(seller).submitOrder(price);
        AndroidHost.idle(1000);
        assertEquals("20.00", server("newOrder/orderView", "10002", "orderId", "o1003").getJSONObject("data").getString("price"));

        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        MyOrderActivity orders = OrderJobsTest.myOrders();
        MyOrderPresenter presenter = OrderJobsTest.presenter(orders);
        assertEquals("只有服务中的订单可以暂停", toast(() -> presenter.updateOrderStatus("o1003", false)));
        assertEquals("已支付的订单请申请退款", toast(() -> presenter.completeOrder("o1002")));
        assertEquals("订单未结束，不能删除", toast(() -> presenter.deleteOrder("o1002")));
        presenter.completeOrder("o1003");
        TestBackend.until(() -> OrderJobsTest.rows(orders).contains("20.00元 已取消"));

        // a paid order asks for its money back, which the listener gives: the balance and the
        // order's coins return to the buyer
        presenter.cancelOrder("o1002");
        TestBackend.until(() -> OrderJobsTest.rows(orders).contains("11.40元 退款中"));
        assertEquals("已同意退款", server("newOrder/refundVerify", "10002", "id", "o1002", "isAgree", "1", "reason", "好的").getString("msg"));
        assertEquals("23.90", OrderJobsTest.balance("10001"));
    }

    private static String toast(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        AndroidHost.idle(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject create(String... params) throws Exception {
        String[] all = new String[params.length + 10];
        String[] order = {"orderType", "1", "serve_uid", "10002", "service_type", "1", "duration", "15", "payType", "1"};
        System.arraycopy(order, 0, all, 0, order.length);
        System.arraycopy(params, 0, all, order.length, params.length);
        return server("order/createOrder", "10001", all);
    }

    private static Activity checkout(float price) throws InterruptedException {
        return AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), PaywayActivity.class)
                .putExtra("type", "2").putExtra("needmoney", price).putExtra("fuWuId", "10002").putExtra("time", "30"));
    }
}
