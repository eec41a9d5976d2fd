/*
 * Robolectric tests for the Mine tab's forms, run as account 10002. Before each test, the backend
 * is started, the launch prefs are set, the account is held with TOKEN and old toasts are cleared.
 * A test opens its screen either through fromMineTab or directly by intent, acts on it, waits with
 * TestBackend.until for the expected toast or text, and then reads the server's own state through
 * OrderJobsTest.server to confirm that the change was stored. Helpers pick a top-up package,
 * capture the payType of a recharge order, and draw patterns on the gesture lock.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.GuideActivity;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.ui.mine.account.view.AccountSettingActivity;
import com.app.pinealgland.ui.mine.account.view.FindAccountActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeTopUpActivity;
import com.app.pinealgland.ui.mine.view.ActivityDebitRecords;
import com.app.pinealgland.ui.mine.view.ActivityPersonInfo;
import com.app.pinealgland.ui.mine.view.AddExperienceActivity;
import com.app.pinealgland.ui.mine.view.FastServiceActivity;
import com.app.pinealgland.ui.mine.view.GuestureLockActivity;
import com.app.pinealgland.ui.mine.view.NewCustomerSystemActivity;
import com.base.pinealagland.util.file.SharePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.app.pinealgland.OrderJobsTest.server;
import static com.app.pinealgland.OrderJobsTest.text;
import static com.app.pinealgland.OrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's forms of the listener 10002: feedback, new customers, profile, peak service,
 * settings, gesture lock, coupons, coin records and top-up, debit records, experiences and the
 * person info editor, each checked by the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFormsJobsTest {
    /**
     * The token under which 10002 is held. It is also sent back to the login endpoint to check the
     * stored name and the logout.
     */
    private static final String TOKEN = TestBackend.TOKEN_10002;
    private Application app;
    /**
     * Only fromMineTab sets this, so tests that open screens directly leave it null.
     */
    private MainActivity main;

    @Before
    public void stateOf10002() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.bindableServices(app);
        TestBackend.start();
        SharePref.getInstance().setLong("first_enter_time", 1L);
        SharePref.getInstance().setBoolean("my_gesturelock_check", false);
        TestBackend.holdAccount("10002", TOKEN);
        // Reset so that getTextOfLatestToast can only see toasts from this test.
        ShadowToast.reset();
    }

    @Test
    public void aFeedbackIsSentFromTheMineTab() throws Exception {
        Activity feedback = fromMineTab(R.id.suggestion_feedback_btn);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能按话题筛选倾诉者");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Sending the feedback closes the screen, and a thank-you toast must follow.
        TestBackend.until(feedback::isFinishing);
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewCustomerServiceShowsTheCustomersAndIsSwitchedOff() throws Exception {
        // One paid text order is given first, so the new-customer list has exactly one customer
        // and non-zero earnings to show.
        TestBackend.give(TestBackend.PAID_TEXT_ORDER);
        // the Mine tab sets its entry's click listener after its stop (README, Known stops)
        Activity customers = AndroidHost.open(NewCustomerSystemActivity.getStartIntent(app));
        TestBackend.until(() -> texts(customers.getWindow().getDecorView()).contains("林间小鹿"));
        assertEquals(" | 新客体系 | 接待新客户 | 新客户 1 位 | 新客收益 11.40 元 | 林间小鹿 | 本月收益 0.00 元",
                texts(customers.getWindow().getDecorView()));
        customers.findViewById(R.id.cb_flow_service).performClick();
        TestBackend.until(() -> "已关闭新客服务".equals(ShadowToast.getTextOfLatestToast()));
        // Switching the service off must be stored on the server, whose flowService then reads
        // "0".
        assertEquals("0", server("property/winCustomerView", "10002").getJSONObject("data").getString("flowService"));
    }

    @Test
    public void theProfileTakesANewNameAndCoverAndTheTabShowsTheName() throws Exception {
        Activity profile = fromMineTab(R.id.iv_edit);
        // Waits until the profile has loaded its topics, so the edits below are not overwritten by
        // the first load.
        TestBackend.until(() -> "话题：失恋陪护 情绪疏导".equals(text(profile, R.id.tv_topic)));
        Taps.pick(profile, profile.findViewById(R.id.iv_cover), Taps.image("cover.png"));
        TestBackend.until(() -> "封面已更新".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) profile.findViewById(R.id.et_username)).setText("树洞夜话");
        profile.findViewById(R.id.btn_save).performClick();
        TestBackend.until(() -> "昵称已修改".equals(ShadowToast.getTextOfLatestToast()));
        try {
            // Delivers the profile screen's result code to the main screen, as a return from
            // startActivityForResult would. The intent was only peeked in fromMineTab, so it can
            // still be taken here.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                    shadowOf(profile).getResultCode(), null);
        } catch (RuntimeException stop) {
            // refreshUserInfo sets the header, then stops on Color.parseColor("") (README, Known stops)
        }
        assertEquals("树洞夜话", text(main, R.id.name_tv));
        // The name is checked twice: in the Mine tab's header and in the server's login answer for
        // the same token.
        assertEquals("树洞夜话", server("newUser/login", "10002", "stoken", TOKEN).getJSONObject("data").getString("username"));
    }

    @Test
    public void peakPricesAndHoursAreSavedOnTheServer() throws Exception {
        // the Mine tab's status picker, which leads here, stops (README, Known stops)
        Activity peak = AndroidHost.open(new Intent(app, FastServiceActivity.class));
        // Waits for the loaded call price, so the other prices asserted below are the server's
        // values and not empty fields.
        TestBackend.until(() -> "3.00".equals(text(peak, R.id.et_call_price)));
        assertEquals("37.50 2.85 7.50", text(peak, R.id.et_text_price) + " " + text(peak, R.id.et_text_number_price)
                + " " + text(peak, R.id.et_video_price));
        ((EditText) peak.findViewById(R.id.et_call_price)).setText("4");
        peak.findViewById(R.id.btn_save_price).performClick();
        TestBackend.until(() -> "高峰期价格已保存".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the server's peak call price must be the typed "4". The value is read back
        // through its own query.
        assertEquals("4", server("newUser/getFastigiumPrice", "10002", "multiple", "1.5").getJSONObject("data").getString("fastCallPrice"));

        // Ticking the box turns peak hours on, so the start time is saved together with the on
        // flag. The server must then report the flag "1" and the start "1800".
        peak.findViewById(R.id.cb_fast_time).performClick();
        ((EditText) peak.findViewById(R.id.et_start_time)).setText("1800");
        peak.findViewById(R.id.btn_save_time).performClick();
        TestBackend.until(() -> "高峰时段已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 1800", server("newUser/checkStatus", "10002").getJSONObject("data").getJSONObject("fast").getString("fastigium_time_on")
                + " " + server("newUser/checkStatus", "10002").getJSONObject("data").getJSONObject("fast").getString("fastStartTime"));
    }

    @Test
    public void settingsOpenTheAccountAndTheGuideAndLogOut() throws Exception {
        Activity settings = fromMineTab(R.id.setting_btn);
        settings.findViewById(R.id.tv_account_setting).performClick();
        assertEquals(AccountSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.tv_guide).performClick();
        Intent guide = shadowOf(settings).getNextStartedActivity();
        // The guide must be opened with fromSetting set to true.
        assertTrue(guide.getBooleanExtra("fromSetting", false) && GuideActivity.class.getName().equals(guide.getComponent().getClassName()));

        settings.findViewById(R.id.btn_logout).performClick();
        TestBackend.until(settings::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(FindAccountActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Account.getInstance().getLoginBean().isLogout());
        // After logout, both the local login bean and the server treat the token as expired.
        assertEquals("登录已失效，请重新登录", server("newUser/login", "10002", "stoken", TOKEN).getString("msg"));
    }

    @Test
    public void aLaunchWithTheGestureLockTakesTheRightPatternOnly() throws Exception {
        // Opens the lock in set-up mode. Drawing cells 0, 1, 2, 5 and 8 stores that pattern,
        // finishes the screen and turns the launch check on.
        Activity setUp = AndroidHost.open(GuestureLockActivity.createIntent(app, "", false));
        draw(setUp, 0, 1, 2, 5, 8);
        assertTrue(setUp.isFinishing() && SharePref.getInstance().getBoolean("my_gesturelock_check"));

        // With the check on, the next launch lands on the lock screen. A wrong pattern leaves four
        // tries, and the right one goes on to MainActivity.
        Activity lock = AndroidHost.next(AndroidHost.launch(), 5);
        draw(lock, 0, 3, 6, 7, 8);
        assertEquals("手势密码错误，还可以再试4次", text(lock, R.id.tv_tip));
        draw(lock, 0, 1, 2, 5, 8);
        assertEquals(MainActivity.class, AndroidHost.next(lock, 5).getClass());
    }

    @Test
    public void fiveWrongPatternsLockTheCheckForFiveMinutes() throws Exception {
        // "01258" is the concatenation of the cells drawn by draw(lock, 0, 1, 2, 5, 8), so the
        // last drawing below matches the stored key.
        SharePref.getInstance().saveString("my_gesturelock_key", "01258");
        Activity lock = AndroidHost.open(GuestureLockActivity.createIntent(app, "", true));
        // Five wrong patterns lock the check. After that even the right pattern is answered with
        // the wait message, and the lock screen stays open.
        for (int i = 0; i < 5; i++) {
            draw(lock, 0, 3, 6);
        }
        draw(lock, 0, 1, 2, 5, 8);
        assertEquals("错误次数过多，请5分钟后再试", text(lock, R.id.tv_tip));
        assertTrue(!lock.isFinishing());
    }

    @Test
    public void myCouponsAreListedAndOneIsPickedForAPromotionTopUp() throws Exception {
        Activity coupons = fromMineTab(R.id.tv_coupon);
        TestBackend.until(() -> texts(coupons.findViewById(R.id.ll_coupons)).equals(" | 10元优惠券  满100元可用"));

        // Package 1 costs 100. The only coupon takes 10 off and needs 100, so it applies: the
        // discount reads -10元 and the price becomes 100 - 10 = ￥90.
        Activity topUp = topUpPackage(1);
        topUp.findViewById(R.id.ll_omit).performClick();
        // The picker screen is handled by the callback. It waits until the single coupon row is
        // shown and then taps it.
        Taps.answer(topUp, picker -> {
            try {
                TestBackend.until(() -> ((android.view.ViewGroup) picker.findViewById(R.id.ll_coupons)).getChildCount() == 1);
                ((android.view.ViewGroup) picker.findViewById(R.id.ll_coupons)).getChildAt(0).performClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("-10元", text(topUp, R.id.tv_omit));
        assertEquals("￥90", text(topUp, R.id.tv_money));
    }

    @Test
    public void aCouponUnderThePackagesPriceIsRefused() throws Exception {
        // Package 0 costs 50, which is below the coupon's minimum of 100. The choice is refused
        // with a toast, and the discount field stays empty.
        Activity topUp = topUpPackage(0);
        topUp.findViewById(R.id.ll_omit).performClick();
        Taps.answer(topUp, picker -> {
            try {
                TestBackend.until(() -> ((android.view.ViewGroup) picker.findViewById(R.id.ll_coupons)).getChildCount() == 1);
                ((android.view.ViewGroup) picker.findViewById(R.id.ll_coupons)).getChildAt(0).performClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("条件不符合，无法使用优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(topUp, R.id.tv_omit));
    }

    @Test
    public void aPromotionTopUpConfirmedBeforeItsPackagesArriveStaysOpen() throws Exception {
        final Activity topUp;
        // the server answers nothing while its lock is held, so no package has arrived
        synchronized (TestBackend.start()) {
            topUp = AndroidHost.open(new Intent(app, GeneralizeTopUpActivity.class));
            topUp.findViewById(R.id.confirmBtn).performClick();
        }
        TestBackend.until(() -> ((GridView) topUp.findViewById(R.id.gv_content)).getCount() == 3);
        assertTrue(!topUp.isFinishing());
    }

    @Test
    public void theCoinRecordsListTopUpsAndSpending() throws Exception {
        Activity recharge = AndroidHost.open(new Intent(app, RechargeActivity.class));
        recharge.findViewById(R.id.recharge_list).performClick();
        // The records link opens ExpandListActivity, which lists top-ups and spending under
        // separate headings.
        Activity records = AndroidHost.next(recharge, 5);
        assertEquals(ExpandListActivity.class, records.getClass());
        TestBackend.until(() -> texts(records.getWindow().getDecorView()).contains("快速匹配"));
        assertEquals(" | 果币记录 | 充值记录 | +200果币  20.00元  2026-02-03 21:10 | +100果币  10.00元  2026-01-15 20:05"
                + " | 消费记录 | 快速匹配  -20果币  2026-02-05 22:40", texts(records.getWindow().getDecorView()));
    }

    @Test
    public void aReopenedRechargeSendsItsOwnAlipayChannelNotTheEarlierScreensWechat() throws Exception {
        // The earlier screen selects WeChat and is closed. A fresh screen must still send its own
        // default, "1", and not the earlier choice.
        Activity earlier = AndroidHost.open(new Intent(app, RechargeActivity.class));
        earlier.findViewById(R.id.weicheckBox).performClick();
        earlier.finish();
        assertEquals("1", payTypeSent(AndroidHost.open(new Intent(app, RechargeActivity.class))));
    }

    @Test
    public void aRechargeWithWechatConfiguredFirstSendsTheWechatChannel() throws Exception {
        // paymentModeOrder is static, so it is restored in finally and later tests see the
        // configured order. With "2_1_3", the first entry decides the channel, and "2" is sent.
        String configured = AppApplication.paymentModeOrder;
        AppApplication.paymentModeOrder = "2_1_3";
        try {
            assertEquals("2", payTypeSent(AndroidHost.open(new Intent(app, RechargeActivity.class))));
        } finally {
            AppApplication.paymentModeOrder = configured;
        }
    }

    @Test
    public void aTypedRechargeAmountStaysWhenItsCellIsTappedAgain() throws Exception {
        Activity recharge = AndroidHost.open(new Intent(app, RechargeActivity.class));
        GridView prices = (GridView) recharge.findViewById(R.id.myGridview_price);
        TestBackend.until(() -> prices.getCount() > 1);
        // The last cell of the price grid holds the custom-amount input.
        int custom = prices.getCount() - 1;
        EditText amount = (EditText) prices.getChildAt(custom).findViewById(R.id.et_input);
        amount.requestFocus();
        AndroidHost.idle(300);
        amount.setText("50");
        // Tapping the custom cell after typing must not clear the amount: the total stays at 50.
        shadowOf(prices).performItemClick(custom);
        AndroidHost.idle(300);
        assertEquals("50", text(recharge, R.id.tv_money));
    }

    @Test
    public void aCoinTopUpGoesToThePaymentAndStaysUnpaid() throws Exception {
        // the quick match's 去充值 opens it (ListenerRulesTest)
        Activity topUp = AndroidHost.open(new Intent(app, GuoBiTopUpActivity.class));
        ((EditText) topUp.findViewById(R.id.et_number)).setText("100");
        // Typing 100 coins prices them at 10.00元, that is, 10 coins per yuan in this example.
        assertEquals("10.00元", text(topUp, R.id.tv_price));
        topUp.findViewById(R.id.btn_pay).performClick();
        Activity pay = AndroidHost.next(topUp, 5);
        assertEquals("果币充值 100", text(pay, R.id.text_yuzi) + " " + text(pay, R.id.text_time));
        // The payment is left unpaid, so the server's coin balance must stay at "0".
        ChatScreensJobsTest.unpaid(pay);
        assertEquals("0", server("property/getMoney", "10002", "uid", "10002").getJSONObject("data").getString("gold"));
    }

    @Test
    public void theDebitRecordsAreListed() throws Exception {
        // nothing in the code opens it
        Activity debits = AndroidHost.open(new Intent(app, ActivityDebitRecords.class));
        TestBackend.until(() -> texts(debits.findViewById(R.id.pullRecycler)).contains("超时未回复"));
        // Both debit records are shown, newest first, each with its reason, amount and time.
        assertEquals(" | 订单退款 | -12.00元 | 2026-02-12 23:05 | 超时未回复 | -2.00元 | 2026-01-20 01:10",
                texts(debits.findViewById(R.id.pullRecycler)));
    }

    @Test
    public void anExperienceIsAddedToTheListenersCard() throws Exception {
        // nothing in the code opens it
        Activity add = AndroidHost.open(new Intent(app, AddExperienceActivity.class));
        TestBackend.until(() -> texts(add.findViewById(R.id.ll_labels)).contains("异地恋"));
        Taps.text(add.findViewById(R.id.ll_labels), "异地恋");
        TestBackend.until(() -> "经历已添加".equals(ShadowToast.getTextOfLatestToast()));
        // The experience is read back as 10001 asking for 10002, which shows that it is visible to
        // other users.
        assertTrue(server("newUser/getUserUndergo", "10001", "uid", "10002").toString().contains("异地恋"));
    }

    @Test
    public void thePersonInfoEditorSavesTheIntroduction() throws Exception {
        // The term pref is set beforehand, so the editor opens straight to the form.
        SharePref.getInstance().setBoolean(ActivityPersonInfo.PREF_USER_INFO_TERM, true);
        // nothing in the code opens it
        Activity person = AndroidHost.open(ActivityPersonInfo.getStartIntent(app));
        ((EditText) person.findViewById(R.id.et_introduce)).setText("夜里睡不着的时候，来找我聊聊");
        person.findViewById(R.id.btn_save).performClick();
        TestBackend.until(() -> "简介已修改".equals(ShadowToast.getTextOfLatestToast()));
        // A search run as 10001 for a word from the new introduction must find 10002, whose name
        // is 深夜树洞.
        assertTrue(server("search/searchSynV4", "10001", "q", "睡不着").toString().contains("深夜树洞"));
    }

    /**
     * The payType of the order a recharge of the first amount asks for (the answer is no JSON, so
     * no order is made).
     */
    private static String payTypeSent(Activity recharge) throws Exception {
        // A one-element array lets the lambda store the param, since locals captured by a lambda
        // cannot be reassigned.
        final String[] sent = new String[1];
        // Returning null sends no JSON, so no order is created. The returned Runnable removes this
        // handler, and running it in finally keeps the handler from reaching other tests.
        Runnable own = TestBackend.answer(HttpUrl.POST_CreateOrder, request -> {
            sent[0] = request.param("payType");
            return null;
        });
        try {
            GridView prices = (GridView) recharge.findViewById(R.id.myGridview_price);
            TestBackend.until(() -> prices.getCount() > 1);
            // Picks the first amount, so the order is for a fixed price and only the channel
            // differs between tests.
            shadowOf(prices).performItemClick(0);
            AndroidHost.idle(300);
            recharge.findViewById(R.id.confirmBtn).performClick();
            TestBackend.until(() -> sent[0] != null);
        } finally {
            own.run();
        }
        return sent[0];
    }

    /**
     * The main screen of 10002, its Mine tab (which stops, see README), the entry tapped and the
     * screen it starts opened.
     */
    private Activity fromMineTab(int entry) throws Exception {
        // Every call launches again and waits until the account's name has loaded, so the Mine tab
        // shows 10002's data.
        main = (MainActivity) AndroidHost.next(AndroidHost.launch(), 5);
        TestBackend.until(() -> "深夜树洞".equals(Account.getInstance().getUsername()));
        try {
            main.findViewById(R.id.rb_my).performClick();
            AndroidHost.idle(500);
        } catch (RuntimeException stop) {
            // onViewCreated stops on Color.parseColor("") after the click listeners are set
        }
        // The entry is clicked in the MineFragment's own view, because the tab's setup stops only
        // after the click listeners are in place.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                fragment.getView().findViewById(entry).performClick();
            }
        }
        // The intent is peeked and not taken, so it stays queued for the profile test to read
        // again.
        Activity opened = AndroidHost.open(shadowOf(main).peekNextStartedActivity());
        AndroidHost.idle(500);
        return opened;
    }

    /**
     * The promotion's top-up screen with the package at position picked (50, 100, 300).
     */
    private static Activity topUpPackage(int position) throws Exception {
        Activity topUp = AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), GeneralizeTopUpActivity.class));
        GridView packages = (GridView) topUp.findViewById(R.id.gv_content);
        TestBackend.until(() -> packages.getCount() == 3);
        AndroidHost.idle(300);
        // The child view, its position and the same number as the id are passed, as a real tap on
        // that cell would pass them.
        packages.performItemClick(packages.getChildAt(position), position, position);
        return topUp;
    }

    /**
     * The finger goes through the centres of the cells (0 to 8, by rows) of the lock's grid.
     */
    static void draw(Activity lock, int... cells) throws InterruptedException {
        View grid = lock.findViewById(R.id.lock_view);
        // The lock view is treated as a 3×3 grid of equal cells. Cell c sits in column c % 3 and
        // row c / 3, so cell 5 is touched at (2.5 × size, 1.5 × size).
        float size = grid.getWidth() / 3f;
        for (int i = 0; i < cells.length; i++) {
            // The first cell starts the gesture with DOWN and each later cell extends it with
            // MOVE. The final UP ends the pattern.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cells[i] % 3 + 0.5f) * size, (cells[i] / 3 + 0.5f) * size, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Gives the lock time to check the pattern before the caller reads its tip.
        AndroidHost.idle(300);
    }
}
