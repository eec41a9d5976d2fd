/*
 * Runs listener 10002's income screens under Robolectric against the test backend. Each test first
 * opens that user's home through ListenerJobsTest.openHome, so the account and the backend are in
 * place before any screen starts. Screens are then started directly by intent through open.
 * Assertions read joined view texts and server replies with helpers imported from OrderJobsTest.
 * The earnings test walks months 3, 2 and 1 of the month grid. The promotion test goes from an
 * unset promotion through its settings, start, top-up, log and green channel. The upgrade test
 * uploads two certificate images and submits.
 */
package com.app.pinealgland;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.app.pinealgland.mine.activity.UpgradeVipActivity;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsActivity;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeDetailsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeSettingsActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeTopUpActivity;
import com.app.pinealgland.ui.mine.generalize.activity.PromotionHistoryActivity;
import com.app.pinealgland.ui.mine.generalize.view.GreenAisleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.app.pinealgland.OrderJobsTest.server;
import static com.app.pinealgland.OrderJobsTest.started;
import static com.app.pinealgland.OrderJobsTest.text;
import static com.app.pinealgland.OrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The income of a listener (10002) against the backend stand-in: the earnings by month, the
 * promotion and the upgrade to VIP listener.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {

    /**
     * Month 3 holds one unsettled row of 45.00. tv_balance and its confirmation move it to the
     * balance, which is checked by the toast and by OrderJobsTest.balance for 10002.
     */
    @Test
    public void earningsOfAMonthMoveToTheBalanceOrAreWithdrawnAndShowTheirProgressAndDetails() throws Exception {
        ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        Activity earnings = open(EarningsActivity.class);
        TestBackend.until(() -> texts(earnings.findViewById(R.id.tv_year)).contains("2026"));
        month(earnings, 3);
        TestBackend.until(() -> " | ￥45.00 | 未结算".equals(texts(earnings.findViewById(R.id.rv_content))));
        earnings.findViewById(R.id.tv_balance).performClick();
        confirm();
        TestBackend.until(() -> texts(earnings.findViewById(R.id.rv_content)).contains("已结算"));
        assertEquals("已转入余额45.00元", ShadowToast.getTextOfLatestToast());
        assertEquals("45.00", OrderJobsTest.balance("10002"));

        // Month 2 is withdrawn through tv_confirm instead, and its row turns to the in-progress
        // state. Tapping the row opens BalanceProgressActivity, whose text must match the pattern
        // with the 80.00 amount and the month's label.
        month(earnings, 2);
        earnings.findViewById(R.id.tv_confirm).performClick();
        confirm();
        TestBackend.until(() -> texts(earnings.findViewById(R.id.rv_content)).contains("结算中"));
        row(earnings).performClick();
        Activity progress = AndroidHost.next(earnings, 5);
        assertTrue(progress instanceof BalanceProgressActivity);
        TestBackend.until(() -> texts(progress.getWindow().getDecorView()).matches(".* 80.00 .* 申请提现 .* 2026年2月收益"));

        // Month 1's row opens EarningsDetailsActivity rather than the progress screen, showing its
        // 120.00.
        month(earnings, 1);
        row(earnings).performClick();
        Activity details = AndroidHost.next(earnings, 5);
        assertTrue(details instanceof EarningsDetailsActivity);
        TestBackend.until(() -> texts(details.getWindow().getDecorView()).contains("￥120.00"));
    }

    @Test
    public void aPromotionIsSetStartedToppedUpThroughAChannelThatStaysUnpaidAndItsLogAndGreenChannelShow() throws Exception {
        ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        // Gives 10002 a promotion balance of 20.00. promotion() waits for that amount, so it must
        // be given before the screen opens.
        TestBackend.give("{\"promotions\": {\"10002\": {\"money\": \"20.00\"}}}");
        GeneralizeActivity promotion = promotion();
        // Before any settings are saved, the start button only raises a dialog asking for the
        // promotion's information.
        promotion.findViewById(R.id.tv_generalize).performClick();
        AndroidHost.idle(300);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先设置推广所需信息"));

        Activity settings = open(GeneralizeSettingsActivity.class);
        // A bid of 0.7 is expected to rank 2nd among the running promotions. The budget switch is
        // turned on with a price of 10 before saving.
        bid(settings, "0.7");
        // the bid's rank among the running promotions shows before it
        TestBackend.until(() -> texts(settings.getWindow().getDecorView()).contains(" | 2 | 0.7 | "));
        ((android.widget.CheckBox) settings.findViewById(R.id.cb_switch_budget)).setChecked(true);
        ((android.widget.EditText) settings.findViewById(R.id.et_price)).setText("10");
        settings.findViewById(R.id.btn_save).performClick();
        TestBackend.until(() -> "推广设置已保存".equals(ShadowToast.getTextOfLatestToast()));

        // The promotion screen is reopened so that it loads the settings that were just saved.
        promotion = promotion();
        // The first tap starts the promotion. ShadowDialog.reset clears the latest dialog, so the
        // dialog checked next can only come from the second tap, which refuses a pause within the
        // first half hour.
        promotion.findViewById(R.id.tv_generalize).performClick();
        TestBackend.until(() -> "推广已开始".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.reset();
        promotion.findViewById(R.id.tv_generalize).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开始推广半小时后可暂停推广"));

        // The top-up grid offers 3 amounts. Confirming goes through the Alipay channel, which
        // reports the payment unfinished. Claiming it finished in the dialog makes the server
        // answer that the order is unpaid, and the screen stays open.
        Activity topUp = open(GeneralizeTopUpActivity.class);
        TestBackend.until(() -> ((GridView) topUp.findViewById(R.id.gv_content)).getCount() == 3);
        topUp.findViewById(R.id.confirmBtn).performClick();
        TestBackend.until(() -> "支付宝支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成支付");
        TestBackend.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!topUp.isFinishing());

        // The log shows a charge of -3.20, and the details of item l1 show 4 clicks at 0.80 each,
        // which is the same 3.20.
        Activity history = open(PromotionHistoryActivity.class);
        TestBackend.until(() -> texts(history.getWindow().getDecorView()).contains("-3.20"));
        Activity details = AndroidHost.open(GeneralizeDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "l1"));
        TestBackend.until(() -> texts(details.getWindow().getDecorView()).contains("点击 4 次，每次0.80元"));

        // After the introduction is sent, the server's myPromotion for 10002 must report
        // isGreenAudit as "1".
        GreenAisleActivity green = open(GreenAisleActivity.class);
        ((android.widget.EditText) green.findViewById(R.id.et_introduce)).setText("做了三年深夜倾听，想申请推广");
        green.findViewById(R.id.action_send_tv).performClick();
        TestBackend.until(() -> "1".equals(server("promotion/myPromotion", "10002").getJSONObject("data").getString("isGreenAudit")));
    }

    @Test
    public void theUpgradeScreenUploadsBothCertificatesAndIsSubmittedOnlyWithBoth() throws Exception {
        ListenerJobsTest.openHome("10002", TestBackend.TOKEN_10002);
        UpgradeVipActivity upgrade = open(UpgradeVipActivity.class);
        Taps.pick(upgrade, upgrade.findViewById(R.id.iv_pic1), Taps.image("certificate1.png"));
        TestBackend.until(() -> server("newUser/UploadIdentityPicV3Action", "10002", "action", "list").getJSONArray("data").toString()
                .equals("[{\"type\":\"vip2\"}]"));
        // Submitting with only one certificate shows a tip asking for the second one, and the
        // screen stays open.
        upgrade.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传证件二", text(upgrade, R.id.tv_tip));
        // Once the second upload brings the list to 2 entries, submitting finishes the screen.
        Taps.pick(upgrade, upgrade.findViewById(R.id.iv_pic2), Taps.image("certificate2.png"));
        TestBackend.until(() -> server("newUser/UploadIdentityPicV3Action", "10002", "action", "list").getJSONArray("data").length() == 2);
        upgrade.findViewById(R.id.btn_submit).performClick();
        assertTrue(upgrade.isFinishing());
    }

    /**
     * The bid typed into the dialog of the settings' price.
     */
    static void bid(Activity settings, String price) throws InterruptedException {
        // tv_price opens the input dialog, so the latest dialog is that input. The 1000 ms idle
        // lets the request behind the positive button answer before the caller reads the settings.
        settings.findViewById(R.id.tv_price).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.et_input)).setText(price);
        input.findViewById(R.id.tv_positive).performClick();
        AndroidHost.idle(1000);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T opened = (T) AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), screen));
        AndroidHost.idle(1000);
        return opened;
    }

    /**
     * The promotion screen with the server's promotion shown.
     */
    private static GeneralizeActivity promotion() throws Exception {
        // Returns only once the 20.00 balance is shown, so it needs the promotion given by
        // TestBackend.give, or the wait cannot succeed.
        final GeneralizeActivity promotion = open(GeneralizeActivity.class);
        TestBackend.until(() -> texts(promotion.getWindow().getDecorView()).contains("推广余额￥20.00"));
        return promotion;
    }

    /**
     * Grid positions start at 0, so month 3 is a click on position 2. The 300 ms idle lets the
     * month's rows load.
     */
    private static void month(Activity earnings, int month) throws InterruptedException {
        GridView months = (GridView) earnings.findViewById(R.id.gv_month);
        shadowOf(months).performItemClick(month - 1);
        AndroidHost.idle(300);
    }

    private static android.view.View row(Activity earnings) {
        // The first laid-out child of the earnings list, or null when the list shows no rows.
        return ((RecyclerView) earnings.findViewById(R.id.rv_content)).getChildAt(0);
    }

    private static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AndroidHost.idle(500);
    }
}
