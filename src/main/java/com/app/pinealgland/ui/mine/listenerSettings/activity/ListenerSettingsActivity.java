/*
 * Screen where a listener views and edits their settings, backed by two presenters over one
 * DataManager. ListenerSettingsPresenter loads the settings and saves the three switches, and
 * ListenerSettingPresenter submits topics. The activity implements both view interfaces, so both
 * presenters call back into the same text views and check boxes. Topics are edited in
 * AddTopicActivity, which is started for a result with the current topics. The returned list is
 * submitted, and on success the settings are reloaded so the screen shows the saved state.
 */
package com.app.pinealgland.ui.mine.listenerSettings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.ui.mine.listenerSettings.presenter.ListenerSettingsPresenter;
import com.app.pinealgland.ui.mine.listenerSettings.view.ListenerSettingsView;
import com.app.pinealgland.ui.mine.presenter.ListenerSettingPresenter;
import com.app.pinealgland.ui.mine.view.AddTopicActivity;
import com.app.pinealgland.ui.mine.view.ListenerSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 倾听者设置，从个人中心以请求码 100 打开：话题（REQ_TOPIC 打开 AddTopicActivity，选好的话题由
 * ListenerSettingPresenter 提交）、标签、各项服务的价格，以及暂停接单、转单提醒、搜索屏蔽三个开关
 * （由 ListenerSettingsPresenter 保存到服务器）。
 */
public class ListenerSettingsActivity extends BaseActivity implements ListenerSettingsView, ListenerSettingView {
    /**
     * Loads and saves the settings; its loaded settings also supply the current topics for the
     * topic editor.
     */
    private ListenerSettingsPresenter presenter;
    /**
     * Submits the topics returned from AddTopicActivity and reports back through
     * showSubmitSuccess.
     */
    private ListenerSettingPresenter topicPresenter;
    private TextView tvTopic;
    private TextView tvTag;
    private TextView tvTextService;
    private TextView tvCallService;
    private TextView tvVideoService;
    private CheckBox cbRefuseOrder;
    private CheckBox cbTurnOrder;
    private CheckBox cbSearchShield;

    /**
     * A plain intent with no extras; the screen loads everything itself.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ListenerSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_settings);
        tvTopic = (TextView) findViewById(R.id.tv_topic);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvTextService = (TextView) findViewById(R.id.tv_text_service);
        tvCallService = (TextView) findViewById(R.id.tv_call_service);
        tvVideoService = (TextView) findViewById(R.id.tv_video_service);
        cbRefuseOrder = (CheckBox) findViewById(R.id.cb_refuse_order);
        cbTurnOrder = (CheckBox) findViewById(R.id.cb_turn_order);
        cbSearchShield = (CheckBox) findViewById(R.id.cb_search_shield);
        // Both presenters are built here over the app-wide DataManager and are not injected.
        presenter = new ListenerSettingsPresenter(AppApplication.getComponent().dataManager());
        topicPresenter = new ListenerSettingPresenter(AppApplication.getComponent().dataManager());
        // Both presenters must be attached before loadSettings, because its results call back into
        // this view.
        presenter.attachView(this);
        topicPresenter.attachView(this);
        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListenerSettingsActivity.this, AddTopicActivity.class);
                // The current topics are copied into an ArrayList, which
                // putParcelableArrayListExtra needs.
                intent.putParcelableArrayListExtra("topic", new ArrayList<>(presenter.getSettings().getNewTopic()));
                startActivityForResult(intent, REQ_TOPIC);
            }
        });
        // 开关先随点击改变，服务器保存成功后由 presenter 再设一次
        cbRefuseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled on click, so isChecked is the new state that is
                // requested.
                presenter.setChatOn(cbRefuseOrder.isChecked());
            }
        });
        cbTurnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setTransOrderRemind(cbTurnOrder.isChecked());
            }
        });
        cbSearchShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two switches, no state is passed; the presenter decides the new
                // value.
                presenter.toggleSearchScreen();
            }
        });
        presenter.loadSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or a missing intent does nothing.
        if (requestCode == REQ_TOPIC && resultCode == RESULT_OK && data != null) {
            List<TopicLabelBean> topics = data.getParcelableArrayListExtra(AddTopicActivity.INTENT_TOPIC);
            // Submits only the returned topics; on success showSubmitSuccess reloads the settings.
            topicPresenter.submitTopics(topics, null, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are detached so that late responses do not reach a destroyed screen.
        presenter.detachView();
        topicPresenter.detachView();
    }

    @Override
    public void showLoading() {
        showMainLoading(true);
    }

    @Override
    public void showLoading(String text) {
        // The text is ignored and the same loading overlay is shown.
        showMainLoading(true);
    }

    @Override
    public void hideLoading() {
        showMainLoading(false);
    }

    @Override
    public void updateTag(String type, String tag) {
        tvTag.setText(type);
    }

    @Override
    public void updateTagRedDot() {
    }

    @Override
    public void updateTextService(String textService) {
        tvTextService.setText(textService);
    }

    @Override
    public void updateCallService(String callService) {
        tvCallService.setText(callService);
    }

    @Override
    public void showVideoService(boolean isShow) {
        tvVideoService.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateVideoService(String videoService) {
        tvVideoService.setText(videoService);
    }

    @Override
    public void isTurnOrder(boolean isTurnOrder) {
        // Server state overrides whatever the user's click left in the box.
        cbTurnOrder.setChecked(isTurnOrder);
    }

    @Override
    public void isRefuseOrder(boolean isRefuseOrder) {
        cbRefuseOrder.setChecked(isRefuseOrder);
    }

    @Override
    public void isShowInternship(boolean isShowInternship) {
        // The internship label is looked up on each call because it is not kept in a field.
        findViewById(R.id.tv_internship).setVisibility(isShowInternship ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSearchShield(boolean isShow) {
        cbSearchShield.setChecked(isShow);
    }

    @Override
    public void updateListenerTopic(String topic) {
        tvTopic.setText(topic);
    }

    @Override
    public void updateCallPackage(String value) {
    }

    @Override
    public void onOffListenerSuccess() {
        // Reports RESULT_OK to the screen that started this one before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateTextPackage(String value) {
    }

    @Override
    public void setTaxRate(String invite) {
    }

    @Override
    public void showTopicSettings(List<TopicLabelBean> topics, List<TopicLabelBean> labels, String haveTopicAudit, String haveMoreAudit) {
        StringBuilder titles = new StringBuilder();
        for (TopicLabelBean topic : topics) {
            // Titles are joined with single spaces: A, B and C give "A B C", and an empty list
            // gives empty text.
            titles.append(titles.length() == 0 ? "" : " ").append(topic.getTitle());
        }
        tvTopic.setText(titles);
    }

    @Override
    public void showSubmitSuccess() {
        // After topics are saved, all settings are reloaded so every field matches the server.
        presenter.loadSettings();
    }
}
