package com.app.pinealgland;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BlackEntity;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.AddSharePackageActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboIntroActivity;
import com.app.pinealgland.ui.mine.view.AddTopicActivity;
import com.app.pinealgland.ui.mine.presenter.ListenerSettingPresenter;
import com.app.pinealgland.ui.mine.view.AddTopicLabelActivity;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomServiceActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import rx.Observable;

import static com.app.pinealgland.MineScreensJobsTest.click;
import static com.app.pinealgland.MineScreensJobsTest.edit;
import static com.app.pinealgland.MineScreensJobsTest.price;
import static com.app.pinealgland.MineScreensJobsTest.split;
import static com.app.pinealgland.OrderJobsTest.text;
import static com.app.pinealgland.MineScreensJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that jobs I2 to I5 rest on: the text prices' minimums and the deposit, the custom
 * packages' name, price and introduction, the topics and labels, the work room by level and
 * the split once a month, and the black list's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensRulesTest {
    private Backend backend;
    private DataManager dataManager;

    @Before
    public void stateOf10002() throws Exception {
        AndroidHost.bindableServices(RuntimeEnvironment.getApplication());
        backend = TestBackend.start();
        TestBackend.holdAccount("10002", TestBackend.TOKEN_10002);
        MineScreensJobsTest.app = RuntimeEnvironment.getApplication();
        dataManager = AppApplication.getComponent().dataManager();
        MineScreensJobsTest.clicksTaken();
    }

    @Test
    public void beforeTheDepositTheComboShowsNoTextPricesAndItsSaveAsksForTheDepositUnpaid() throws Exception {
        Activity combo = AndroidHost.open(ComboActivity.newTaxRateIntent(MineScreensJobsTest.app, 1f));
        assertEquals(0, ((RecyclerView) combo.findViewById(R.id.rv_text_combo)).getAdapter().getItemCount());
        click(combo.findViewById(R.id.tv_next));
        AndroidHost.idle(1000);
        Intent pay = shadowOf(combo).getNextStartedActivityForResult().intent;
        assertEquals(PaywayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("50.00 套餐保证金", pay.getStringExtra("danjia") + " " + pay.getStringExtra("name"));
    }

    @Test
    public void aPackageNeedsANameOfEighteenCharactersAtMostAPriceFromTheFloorAndAnIntroduction() throws Exception {
        Activity add = AndroidHost.open(new Intent(MineScreensJobsTest.app, AddSharePackageActivity.class));
        edit(add, R.id.package_name_ll, R.id.et_content, "一二三四五六七八九十一二三四五六七八九十");
        assertEquals("一二三四五六七八九十一二三四五六七八", text(add, R.id.tv_prompt_package_name));
        click(add.findViewById(R.id.service_charge_container_ll));
        Taps.answer(add, editor -> {
            ((EditText) editor.findViewById(R.id.et_content)).setText("1500");
            click(editor.findViewById(R.id.tv_save));
            assertEquals("不低于1998元", ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());
        });
        click(add.findViewById(R.id.tv_save));
        assertEquals("套餐类型不能为空", ShadowToast.getTextOfLatestToast());

        assertEquals("服务价格不能低于1998元", msg(dataManager.createCombo("减压", "90", "1500", "介绍", "3", "")));
        assertEquals("套餐名称为1到18个字", msg(dataManager.createCombo("一二三四五六七八九十一二三四五六七八九", "90", "2000", "介绍", "3", "")));
        assertEquals("套餐介绍不能为空", msg(dataManager.createCombo("减压", "90", "2000", "", "3", "")));
    }

    @Test
    public void aPackagesDeleteSendsItsIdUnderAnEmptiedKeySoTheServerFindsNoPackage() throws Exception {
        Activity combo = AndroidHost.open(ComboActivity.newTaxRateIntent(MineScreensJobsTest.app, 1f));
        click(((ViewGroup) combo.findViewById(R.id.lv_set_text)).getChildAt(0));
        Taps.answer(combo, edit -> {
            click(edit.findViewById(R.id.action_send_tv));
            try {
                AndroidHost.idle(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            assertEquals("套餐不存在", ShadowToast.getTextOfLatestToast());
        });
        assertTrue(texts(combo.findViewById(R.id.lv_set_text)).startsWith("走出失恋七日谈"));
    }

    @Test
    public void anIntroductionHasOneHundredToOneThousandCharacters() throws Exception {
        Activity intro = AndroidHost.open(new Intent(MineScreensJobsTest.app, ComboIntroActivity.class));
        EditText text = (EditText) intro.findViewById(R.id.et_intro);
        text.setText(repeat(99));
        click(intro.findViewById(R.id.tv_right));
        assertEquals("套餐介绍字数不能少于100字哦", ShadowToast.getTextOfLatestToast());
        text.setText(repeat(1001));
        click(intro.findViewById(R.id.tv_right));
        assertEquals("套餐介绍最多1000字", ShadowToast.getTextOfLatestToast());
        text.setText(repeat(100));
        click(intro.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertEquals(repeat(100), shadowOf(intro).getResultIntent().getStringExtra("intro"));
    }

    @Test
    public void topicsStopAtTwentyAndACustomLabelHasOneToFourNewCharacters() throws Exception {
        ArrayList<TopicLabelBean> twenty = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            TopicLabelBean topic = new TopicLabelBean();
            topic.setTitle("话题" + i);
            twenty.add(topic);
        }
        assertEquals("最多设置20个话题", await(dataManager.submitListenerSettings(
                ListenerSettingPresenter.toJsonArray(twenty).toString(), "", null, false)).getMsg());
        twenty.remove(20);
        Activity topics = AndroidHost.open(new Intent(MineScreensJobsTest.app, AddTopicActivity.class).putParcelableArrayListExtra("topic", twenty));
        ViewGroup badges = (ViewGroup) topics.findViewById(R.id.fl_topic);
        click(badges.getChildAt(badges.getChildCount() - 1));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最多存在20个话题"));

        ArrayList<TopicLabelBean> existing = new ArrayList<>(twenty.subList(0, 1));
        Activity label = AndroidHost.open(new Intent(MineScreensJobsTest.app, AddTopicLabelActivity.class).putParcelableArrayListExtra("labelList", existing));
        EditText title = (EditText) label.findViewById(R.id.badge_edit);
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
        click(service.findViewById(R.id.tv_new_work_room));
        AndroidHost.idle(1000);
        assertEquals(ApplyWorkRoomActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        TestBackend.holdAccount("10001", TestBackend.TOKEN_10001);
        click(service.findViewById(R.id.tv_new_work_room));
        AndroidHost.idle(1000);
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplitChangesInStepsOfTenOnceAMonth() throws Exception {
        Activity member = AndroidHost.open(WorkRoomMoreSettingsActivity.newIntent(MineScreensJobsTest.app, "m2001-2", "20006", "南风"));
        assertEquals("60%", text(member, R.id.tv_scale));
        split(member, "80%");
        assertEquals("80%", text(member, R.id.tv_scale));
        split(member, "30%");
        assertEquals("每个自然月只能调整一次分成比例", ShadowToast.getTextOfLatestToast());
        member.finish();
        member = AndroidHost.open(WorkRoomMoreSettingsActivity.newIntent(MineScreensJobsTest.app, "m2001-2", "20006", "南风"));
        assertEquals("80%", text(member, R.id.tv_scale));
    }

    @Test
    public void theBlackListComesTwentyAPage() throws Exception {
        List<BlackEntity> second = await(dataManager.getBlackList(2)).getData();
        assertEquals(2, second.size());
        assertEquals("米粒", second.get(0).getUsername());
        assertEquals(0, await(dataManager.getBlackList(3)).getData().size());
    }

    private static String msg(Observable<JSONObject> reply) throws Exception {
        return await(reply).optString("msg");
    }

    /**
     * What the observable gives (on the main thread, which runs meanwhile).
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> reply) throws Exception {
        final Object[] result = new Object[1];
        reply.subscribe(value -> result[0] = value);
        TestBackend.until(() -> result[0] != null);
        return (T) result[0];
    }

    private static String repeat(int length) {
        return new String(new char[length]).replace('\0', '字');
    }
}
